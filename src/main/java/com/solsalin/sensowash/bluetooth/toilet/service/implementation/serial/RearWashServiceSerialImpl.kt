/*
 * Controls the rear wash of a toilet by sending serial packets over one Bluetooth write
 * characteristic. Reads are answered from the settings stored for this MAC address in
 * DeviceSettingsRepository, not from the device. Each setting write sends a packet and updates the
 * stored value only after the write succeeds. Starting a wash takes three steps: it asks for the
 * toilet state, then sends a packet built from the stored settings, then polls the state every
 * second until the wash ends. When the wash ends, every registered notification callback is told
 * OFF.
 */
package com.solsalin.sensowash.bluetooth.toilet.service.implementation.serial

import android.content.Context
import android.util.Log

import com.solsalin.sensowash.bluetooth.adapter.IBluetoothGattCharacteristic
import com.solsalin.sensowash.bluetooth.manager.IBluetoothManager
import com.solsalin.sensowash.bluetooth.toilet.service.WashComfortService
import com.solsalin.sensowash.bluetooth.toilet.service.callback.ReadCallback
import com.solsalin.sensowash.bluetooth.toilet.service.callback.WriteCallback
import com.solsalin.sensowash.bluetooth.toilet.service.callback.notification.WashComfortServiceNotificationCallback
import com.solsalin.sensowash.bluetooth.toilet.service.implementation.serial.notificationrequesthandler.SerialNotificationRequestHandler
import com.solsalin.sensowash.bluetooth.toilet.service.implementation.serial.notificationrequesthandler.SerialObserveRequest
import com.solsalin.sensowash.bluetooth.toilet.service.implementation.serial.notificationrequesthandler.SerialReadRequest
import com.solsalin.sensowash.bluetooth.toilet.service.model.NozzlePosition
import com.solsalin.sensowash.bluetooth.toilet.service.model.OnOffState
import com.solsalin.sensowash.bluetooth.toilet.service.model.ToiletState
import com.solsalin.sensowash.bluetooth.toilet.service.model.WashComfortType
import com.solsalin.sensowash.bluetooth.toilet.service.model.WaterFlow
import com.solsalin.sensowash.bluetooth.toilet.service.model.WaterTemperature
import com.solsalin.sensowash.bluetooth.toilet.utility.serial.DeviceSettingsRepository
import com.solsalin.sensowash.bluetooth.toilet.utility.serial.SerialPacketFactory

import java.util.ArrayList

/**
 * Every write in this class goes to writeCharacteristic. Toilet state requests, responses and
 * polling are routed through notificationRequestHandler.
 */
class RearWashServiceSerialImpl(
    private val context: Context,
    private val bluetoothManager: IBluetoothManager,
    private val macAddress: String,
    private val writeCharacteristic: IBluetoothGattCharacteristic,
    private val notificationRequestHandler: SerialNotificationRequestHandler,
) : WashComfortService {

    override val washComfortType: WashComfortType get() {
        return WashComfortType.REAR
    }

    /**
     * The rear wash on/off state is never read; the callback fails at once.
     */
    override fun readWashState(callback: ReadCallback<OnOffState>) {
        callback.fail()
    }

    override fun readComfortWashState(callback: ReadCallback<OnOffState>) {
        // The stored value is returned without contacting the toilet. The write methods below keep
        // it in step after each successful write.
        DeviceSettingsRepository.fetchSettings(context, macAddress) {
            callback.success(it.washComfortWash)
        }
    }

    override fun readWaterFlow(callback: ReadCallback<WaterFlow>) {
        DeviceSettingsRepository.fetchSettings(context, macAddress) {
            callback.success(it.rearWashWaterFlow)
        }
    }

    override fun readNozzlePosition(callback: ReadCallback<NozzlePosition>) {
        DeviceSettingsRepository.fetchSettings(context, macAddress) {
            callback.success(it.rearWashNozzlePosition)
        }
    }

    override fun readWaterTemperature(callback: ReadCallback<WaterTemperature>) {
        DeviceSettingsRepository.fetchSettings(context, macAddress) {
            callback.success(it.rearWashWaterTemperature)
        }
    }

    override fun writeWashState(state: OnOffState, callback: WriteCallback<OnOffState>) {
        if (state != OnOffState.ON) {
            // Only starting the rear wash is supported
            callback.fail()
            return
        }
        // checkSeatedState yields null when its request fails, so the null-safe check treats a
        // failed or unparsed state the same as not seated.
        checkSeatedState {
            if (it?.isSeated == true) {
                Log.v(javaClass.simpleName, "Toilet is seated. Writing rear wash state on.")
                writeWashStateOn(callback)
            } else {
                Log.e(javaClass.simpleName, "Toilet State shows that toilet is not seated. Cannot start rear wash.")
                callback.fail()
            }
        }
    }

    /**
     * The request pairs request opcode 82 with response opcode 83. The completion receives
     * whatever createToiletStateResponse returns for the packet, which may be null, or null from
     * the fail handler.
     */
    private fun checkSeatedState(completion: (ToiletState?) -> Unit) {
        val request = SerialReadRequest(
            requestOpCode = COMMAND_TOILET_STATE_REQUEST,
            responseOpCode = COMMAND_TOILET_STATE_RESPONSE,
            completionHandler = { _, packet ->
                val response = SerialPacketFactory.createToiletStateResponse(packet)
                completion.invoke(response)
            },
            failHandler = {
                completion.invoke(null)
            }
        )
        notificationRequestHandler.add(request)
    }

    private fun writeWashStateOn(callback: WriteCallback<OnOffState>) {
        DeviceSettingsRepository.fetchSettings(context, macAddress) {
            // The start packet carries all four stored rear settings. The wash therefore starts
            // with the last stored flow, nozzle position, comfort wash and temperature, not with
            // values passed in.
            val packet = SerialPacketFactory.createRearWashPacket(
                it.rearWashWaterFlow,
                it.rearWashNozzlePosition,
                it.washComfortWash,
                it.rearWashWaterTemperature,
            )
            // The success and fail handlers are attached before enqueue. The caller hears success
            // only after the packet is written, and polling starts only then.
            bluetoothManager.write(writeCharacteristic, packet.toByteArray())
                .success {
                    callback.success(OnOffState.ON)
                    // Poll the toilet state to notice when the wash has ended
                    observeWashState()
                }
                .fail { callback.fail() }
                .enqueue()
        }
    }

    /**
     * A toilet state request packet is written every 1000 ms, and each response with opcode 83
     * reaches observerHandler. A null response is ignored and polling continues. For example, a
     * response with seated true and washing true keeps polling. A response with seated false, or
     * washing false, ends the wash.
     */
    private fun observeWashState() {
        val request = SerialObserveRequest(
            observeOpCode = COMMAND_TOILET_STATE_RESPONSE,
            requestPacket = SerialPacketFactory.createToiletStateRequestPacket(),
            bluetoothManager = bluetoothManager,
            writeCharacteristic = writeCharacteristic,
            timerInterval = 1_000L,
            observerHandler = { request, packet ->
                val response = SerialPacketFactory.createToiletStateResponse(packet)
                if (response != null &&
                    (!response.isComfortWashWashing || !response.isSeated)
                ) {
                    // The observer is stopped before the callbacks run, so later responses do not
                    // trigger another OFF notification for this wash.
                    notificationRequestHandler.stopObserver(request)
                    callbacks.forEach {
                        it.onWashStateChanged(OnOffState.OFF)
                    }
                }
            }
        )
        notificationRequestHandler.startObserver(request)
    }

    override fun writeComfortWashState(state: OnOffState, callback: WriteCallback<OnOffState>) {
        // The comfort wash packet carries only the requested state. If the write fails, the stored
        // state keeps its previous value.
        val packet = SerialPacketFactory.createComfortWashPacket(state)
        bluetoothManager.write(writeCharacteristic, packet.toByteArray())
            .success {
                DeviceSettingsRepository.updateComfortWashState(context, macAddress, state)
                callback.success(state)
            }
            .fail { callback.fail() }
            .enqueue()
    }


    override fun writeWaterFlow(waterFlow: WaterFlow, callback: WriteCallback<WaterFlow>) {
        // The rear water flow in the repository changes only after the write succeeds, so later
        // reads and the next wash start use the confirmed value.
        val packet = SerialPacketFactory.createWaterFlowPacket(waterFlow)
        bluetoothManager.write(writeCharacteristic, packet.toByteArray())
            .success {
                DeviceSettingsRepository.updateRearWaterFlow(context, macAddress, waterFlow)
                callback.success(waterFlow)
            }
            .fail { callback.fail() }
            .enqueue()
    }

    override fun writeNozzlePosition(nozzlePosition: NozzlePosition, callback: WriteCallback<NozzlePosition>) {
        // Like the water flow write, the stored rear nozzle position is updated only on success.
        // The next rear wash start packet uses it.
        val packet = SerialPacketFactory.createNozzlePositionPacket(nozzlePosition)
        bluetoothManager.write(writeCharacteristic, packet.toByteArray())
            .success {
                DeviceSettingsRepository.updateRearNozzlePosition(context, macAddress, nozzlePosition)
                callback.success(nozzlePosition)
            }
            .fail { callback.fail() }
            .enqueue()
    }

    override fun writeWaterTemperature(
        waterTemperature: WaterTemperature,
        callback: WriteCallback<WaterTemperature>
    ) {
        // Again, the stored rear water temperature changes only after the device write succeeds.
        // The failure path leaves it unchanged.
        val packet = SerialPacketFactory.createWaterTemperaturePacket(waterTemperature)
        bluetoothManager.write(writeCharacteristic, packet.toByteArray())
            .success {
                DeviceSettingsRepository.updateRearWaterTemperature(context, macAddress, waterTemperature)
                callback.success(waterTemperature)
            }
            .fail { callback.fail() }
            .enqueue()
    }

    /**
     * Holds the listeners that receive OFF when polling sees the wash end. ArrayList allows
     * duplicates, so a callback added twice is notified twice, and each unregister removes one
     * occurrence.
     */
    private var callbacks: ArrayList<WashComfortServiceNotificationCallback> = arrayListOf()

    override fun registerNotificationCallback(callback: WashComfortServiceNotificationCallback) {
        callbacks.add(callback)
    }

    override fun unregisterNotificationCallback(callback: WashComfortServiceNotificationCallback) {
        callbacks.remove(callback)
    }

    /**
     * Opcode 83 serves both as the one-off read response and as the opcode watched while polling.
     */
    private companion object {
        const val COMMAND_TOILET_STATE_REQUEST: Byte = 82
        const val COMMAND_TOILET_STATE_RESPONSE: Byte = 83
    }

}
