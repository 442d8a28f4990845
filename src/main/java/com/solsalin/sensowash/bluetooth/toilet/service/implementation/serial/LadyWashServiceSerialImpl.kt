/*
 * Controls the lady wash of a toilet by sending serial packets through an IBluetoothManager write
 * characteristic, while keeping the lady wash settings in DeviceSettingsRepository under this
 * device's macAddress. Reads never query the device; they answer from the stored settings. Setting
 * writes send one packet and store the new value only after the write succeeds, so the stored
 * settings track what the device accepted. Starting the wash takes three steps in order: a
 * one-shot toilet state read through the SerialNotificationRequestHandler, a seated check, then a
 * packet built from all stored lady settings. After that, a periodic observer tells the registered
 * callbacks when the wash has ended.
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

class LadyWashServiceSerialImpl(
    private val context: Context,
    private val bluetoothManager: IBluetoothManager,
    private val macAddress: String,
    private val writeCharacteristic: IBluetoothGattCharacteristic,
    private val notificationRequestHandler: SerialNotificationRequestHandler
) : WashComfortService {

    /**
     * Receivers of wash state changes, filled by registerNotificationCallback and read by the
     * observer in observeWashState. ArrayList allows the same callback to be added twice, and
     * remove drops only its first occurrence.
     */
    private var callbacks = arrayListOf<WashComfortServiceNotificationCallback>()

    override val washComfortType: WashComfortType
        get() = WashComfortType.LADY

    /**
     * The lady wash on/off state has no stored setting and no device read here, so the callback
     * always fails.
     */
    override fun readWashState(callback: ReadCallback<OnOffState>) {
        // is not available for lady wash
        callback.fail()
    }

    /**
     * The value comes from DeviceSettingsRepository and not from the device. It reflects the last
     * successful writeComfortWashState.
     */
    override fun readComfortWashState(callback: ReadCallback<OnOffState>) {
        DeviceSettingsRepository.fetchSettings(context, macAddress, onComplete = { settings ->
            callback.success(settings.washComfortWash)
        })
    }

    override fun readWaterFlow(callback: ReadCallback<WaterFlow>) {
        DeviceSettingsRepository.fetchSettings(context, macAddress, onComplete = { settings ->
            callback.success(settings.ladyWashWaterFlow)
        })
    }

    override fun readNozzlePosition(callback: ReadCallback<NozzlePosition>) {
        DeviceSettingsRepository.fetchSettings(context, macAddress, onComplete = { settings ->
            callback.success(settings.ladyWashNozzlePosition)
        })
    }

    override fun readWaterTemperature(callback: ReadCallback<WaterTemperature>) {
        DeviceSettingsRepository.fetchSettings(context, macAddress, onComplete = { settings ->
            callback.success(settings.ladyWashWaterTemperature)
        })
    }

    /**
     * Only ON does any work. OFF and every other state fail at once, and no packet is sent.
     */
    override fun writeWashState(state: OnOffState, callback: WriteCallback<OnOffState>) {
        when (state) {
            OnOffState.ON -> {
                checkSeatedState {
                    // A null state means the read failed or the response could not be parsed. It
                    // counts as not seated, so the wash is refused.
                    val isSeated = it?.isSeated ?: false

                    if (isSeated) {
                        Log.v(javaClass.simpleName, "Toilet is seated. Writing lady wash state on.")
                        writeWashStateOn(callback)
                    } else {
                        Log.e(javaClass.simpleName, "Toilet State shows that toilet is not seated. Cannot start Lady Wash.")
                        callback.fail()
                    }
                }
            }
            else -> callback.fail()
        }
    }

    /**
     * Queues a one-shot request sent with opcode 82 and answered by a packet with opcode 83. The
     * completion receives the parsed ToiletState, or null if the request fails or parsing returns
     * null.
     */
    private fun checkSeatedState(completion: (ToiletState?) -> Unit) {
        val request = SerialReadRequest(
            requestOpCode = 82.toByte(),
            responseOpCode = 83.toByte(),
            completionHandler = { _, serialPacket ->
                completion.invoke(SerialPacketFactory.createToiletStateResponse(serialPacket))
            },
            failHandler = { completion.invoke(null) })
        notificationRequestHandler.add(request)
    }

    /**
     * Builds one packet from all four stored lady settings (flow, nozzle, comfort wash,
     * temperature). The wash therefore starts with the values saved by the earlier successful
     * writes.
     */
    private fun writeWashStateOn(callback: WriteCallback<OnOffState>) {
        DeviceSettingsRepository.fetchSettings(context, macAddress, onComplete = { settings ->
            bluetoothManager.write(
                characteristic = writeCharacteristic,
                value = SerialPacketFactory.createLadyWashPacket(
                    waterFlow = settings.ladyWashWaterFlow,
                    nozzlePosition = settings.ladyWashNozzlePosition,
                    comfortWash = settings.washComfortWash,
                    waterTemperature = settings.ladyWashWaterTemperature
                ).toByteArray()
            ).success {
                // The caller learns of success before observing begins; the later OFF reaches only
                // registered notification callbacks.
                callback.success(OnOffState.ON)

                observeWashState()
            }.fail {
                callback.fail()
            }.enqueue()
        })
    }

    /**
     * Every 1000 ms the observer sends a toilet state request and handles responses with opcode
     * 83, the same opcode that checkSeatedState expects. Each successful ON write starts its own
     * observer.
     */
    private fun observeWashState() {
        val request = SerialObserveRequest(
            observeOpCode = 83.toByte(),
            requestPacket = SerialPacketFactory.createToiletStateRequestPacket(),
            bluetoothManager = bluetoothManager,
            writeCharacteristic = writeCharacteristic,
            timerInterval = 1000L,
            observerHandler = { request, response ->
                val toiletState = SerialPacketFactory.createToiletStateResponse(response)

                if (toiletState != null && (!toiletState.isComfortWashWashing || !toiletState.isSeated)) {
                    // The observer ends on the first parsed state showing comfort wash not washing
                    // or the user not seated. A response that fails to parse is ignored, and
                    // observing goes on. Only OFF is ever sent to callbacks from here.
                    notificationRequestHandler.stopObserver(request)
                    callbacks.forEach { callback ->
                        callback.onWashStateChanged(OnOffState.OFF)
                    }
                }
            }
        )
        notificationRequestHandler.startObserver(request)
    }

    /**
     * The repository is updated only in the success branch, so after a failed write the stored
     * value, and with it readComfortWashState and the next wash start, stays unchanged.
     */
    override fun writeComfortWashState(state: OnOffState, callback: WriteCallback<OnOffState>) {
        bluetoothManager.write(
            characteristic = writeCharacteristic,
            value = SerialPacketFactory.createComfortWashPacket(state).toByteArray()
        ).success {
            DeviceSettingsRepository.updateComfortWashState(context, macAddress, state)
            callback.success(state)
        }.fail {
            callback.fail()
        }.enqueue()
    }

    /**
     * Stored as the lady-specific flow, which readWaterFlow returns and writeWashStateOn puts into
     * its start packet; a failed write stores nothing.
     */
    override fun writeWaterFlow(waterFlow: WaterFlow, callback: WriteCallback<WaterFlow>) {
        bluetoothManager.write(
            characteristic = writeCharacteristic,
            value = SerialPacketFactory.createWaterFlowPacket(waterFlow).toByteArray()
        ).success {
            DeviceSettingsRepository.updateLadyWaterFlow(context, macAddress, waterFlow)
            callback.success(waterFlow)
        }.fail {
            callback.fail()
        }.enqueue()
    }

    /**
     * Same write-then-store order as writeWaterFlow, using the lady nozzle position setting.
     */
    override fun writeNozzlePosition(nozzlePosition: NozzlePosition, callback: WriteCallback<NozzlePosition>) {
        bluetoothManager.write(
            characteristic = writeCharacteristic,
            value = SerialPacketFactory.createNozzlePositionPacket(nozzlePosition).toByteArray()
        ).success {
            DeviceSettingsRepository.updateLadyNozzlePosition(context, macAddress, nozzlePosition)
            callback.success(nozzlePosition)
        }.fail {
            callback.fail()
        }.enqueue()
    }

    /**
     * Same write-then-store order, using the lady water temperature that the start packet carries.
     */
    override fun writeWaterTemperature(waterTemperature: WaterTemperature, callback: WriteCallback<WaterTemperature>) {
        bluetoothManager.write(
            characteristic = writeCharacteristic,
            value = SerialPacketFactory.createWaterTemperaturePacket(waterTemperature).toByteArray()
        ).success {
            DeviceSettingsRepository.updateLadyWaterTemperature(context, macAddress, waterTemperature)
            callback.success(waterTemperature)
        }.fail {
            callback.fail()
        }.enqueue()
    }

    /**
     * Duplicates are not checked, so a callback registered twice gets each OFF twice.
     */
    override fun registerNotificationCallback(callback: WashComfortServiceNotificationCallback) {
        callbacks.add(callback)
    }

    override fun unregisterNotificationCallback(callback: WashComfortServiceNotificationCallback) {
        callbacks.remove(callback)
    }

}
