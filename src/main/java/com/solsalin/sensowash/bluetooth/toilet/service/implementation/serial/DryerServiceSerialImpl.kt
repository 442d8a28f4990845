/*
 * Controls the dryer of a serial-connected toilet by combining device reads, writes on the write
 * characteristic, and settings stored per MAC address in DeviceSettingsRepository. Starting the
 * dryer and changing its temperature both begin by reading the toilet state through
 * checkSeatedState. Each then runs as a chain of callbacks: the state read, an optional settings
 * fetch, then an enqueued Bluetooth write. After a successful start, an observer keeps requesting
 * the toilet state. Once the dryer has stopped or the seat is no longer occupied, the observer
 * ends itself and reports OFF to every registered notification callback. Dryer state reads and
 * turning the dryer off fail without any device traffic.
 */
package com.solsalin.sensowash.bluetooth.toilet.service.implementation.serial

import android.content.Context
import android.util.Log

import com.solsalin.sensowash.bluetooth.adapter.IBluetoothGattCharacteristic
import com.solsalin.sensowash.bluetooth.manager.IBluetoothManager
import com.solsalin.sensowash.bluetooth.toilet.service.DryerService
import com.solsalin.sensowash.bluetooth.toilet.service.callback.ReadCallback
import com.solsalin.sensowash.bluetooth.toilet.service.callback.WriteCallback
import com.solsalin.sensowash.bluetooth.toilet.service.callback.notification.DryerServiceNotificationCallback
import com.solsalin.sensowash.bluetooth.toilet.service.implementation.serial.notificationrequesthandler.SerialNotificationRequestHandler
import com.solsalin.sensowash.bluetooth.toilet.service.implementation.serial.notificationrequesthandler.SerialObserveRequest
import com.solsalin.sensowash.bluetooth.toilet.service.implementation.serial.notificationrequesthandler.SerialReadRequest
import com.solsalin.sensowash.bluetooth.toilet.service.model.DryerSpeed
import com.solsalin.sensowash.bluetooth.toilet.service.model.DryerTemperature
import com.solsalin.sensowash.bluetooth.toilet.service.model.OnOffState
import com.solsalin.sensowash.bluetooth.toilet.service.model.ToiletState
import com.solsalin.sensowash.bluetooth.toilet.utility.serial.DeviceSettingsRepository
import com.solsalin.sensowash.bluetooth.toilet.utility.serial.SerialPacketFactory

import java.util.ArrayList

/**
 * Only two writes reach the device: starting the dryer and setting the temperature of a running
 * dryer. The temperature read comes from stored settings.
 */
class DryerServiceSerialImpl(
    private val context: Context,
    private val bluetoothManager: IBluetoothManager,
    private val macAddress: String,
    private val writeCharacteristic: IBluetoothGattCharacteristic,
    private val notificationRequestHandler: SerialNotificationRequestHandler
) : DryerService {

    /**
     * Only observeDryerState notifies these listeners, and only of the dryer turning off; as a
     * plain list it accepts duplicates.
     */
    private var callbacks: ArrayList<DryerServiceNotificationCallback> = ArrayList()

    override fun readDryerState(callback: ReadCallback<OnOffState>) {
        // not supported
        callback.fail()
    }

    override fun readDryerSpeed(callback: ReadCallback<DryerSpeed>) {
        // not supported
    }

    override fun readDryerTemperature(callback: ReadCallback<DryerTemperature>) {
        // The temperature is the value last stored for this address, not one read from the device.
        DeviceSettingsRepository.fetchSettings(context, macAddress) { settings ->
            callback.success(settings.dryerTemperature)
        }
    }

    override fun writeDryerState(state: OnOffState, callback: WriteCallback<OnOffState>) {
        // Any value other than ON fails before the toilet is queried.
        if (state != OnOffState.ON) {
            // turn off not supported
            callback.fail()
            return
        }

        // A null state means the state read failed or could not be parsed; it is handled like not
        // seated, so the start fails.
        checkSeatedState { toiletState ->
            if (toiletState != null && toiletState.isSeated) {
                Log.v(this::class.java.simpleName, "Toilet is seated. Writing dryer state on.")
                writeDryerStateOn(callback)
            } else {
                Log.e(
                    this::class.java.simpleName,
                    "Toilet State shows that toilet is not seated. Cannot start dryer."
                )
                callback.fail()
            }
        }
    }

    /**
     * Passes the parsed toilet state to completion, or null when the failure lambda runs.
     */
    private fun checkSeatedState(completion: (ToiletState?) -> Unit) {
        val request = SerialReadRequest(0x52, 0x53,
            { _, serialPacket ->
                completion(SerialPacketFactory.createToiletStateResponse(serialPacket))
            },
            {
                completion(null)
            })

        notificationRequestHandler.add(request)
    }

    private fun writeDryerStateOn(callback: WriteCallback<OnOffState>) {
        // The stored temperature travels in the drying packet, so the dryer starts at the last
        // temperature saved by writeDryerTemperature.
        DeviceSettingsRepository.fetchSettings(context, macAddress) { settings ->
            val packet = SerialPacketFactory.createDryingPacket(settings.dryerTemperature)
            bluetoothManager.write(writeCharacteristic, packet.toByteArray())
                .success {
                    callback.success(OnOffState.ON)
                    // Observation starts only after the write succeeds, so a failed start leaves
                    // no observer running.
                    observeDryerState()
                }
                .fail {
                    callback.fail()
                }
                .enqueue()
        }
    }

    private fun observeDryerState() {
        val request =
            SerialObserveRequest(0x53, SerialPacketFactory.createToiletStateRequestPacket(), bluetoothManager, writeCharacteristic, 1000,
                { observeRequest, serialPacket ->
                    val toiletState = SerialPacketFactory.createToiletStateResponse(serialPacket)
                    if (toiletState != null) {
                        // Example: a reply with isDrying true but isSeated false still counts as
                        // stopped, so OFF is reported.
                        if (!toiletState.isDrying || !toiletState.isSeated) {
                            // The observer is stopped before the listeners are told, and OFF is
                            // reported only from this branch.
                            notificationRequestHandler.stopObserver(observeRequest)
                            callbacks.forEach {
                                it.onDryerStateChanged(OnOffState.OFF)
                            }
                        }
                    }
                })

        notificationRequestHandler.startObserver(request)
    }

    override fun writeDryerTemperature(
        temperature: DryerTemperature,
        callback: WriteCallback<DryerTemperature>
    ) {
        // The drying packet is the one that carries the temperature, and it starts a dryer that
        // is off. So only a running dryer is sent it; otherwise the temperature is just stored
        // for the next start.
        checkSeatedState { toiletState ->
            if (toiletState?.isDrying != true) {
                // A failed state read also lands here, so the new temperature is stored and
                // reported as a success without reaching the device.
                DeviceSettingsRepository.updateDryerTemperature(context, macAddress, temperature)
                callback.success(temperature)
                return@checkSeatedState
            }
            val packet = SerialPacketFactory.createDryingPacket(temperature)

            bluetoothManager.write(writeCharacteristic, packet.toByteArray())
                .success {
                    // The temperature is stored only after the device accepts it, so after a
                    // failed write the saved temperature stays as it was.
                    DeviceSettingsRepository.updateDryerTemperature(context, macAddress, temperature)
                    callback.success(temperature)
                }.fail {
                    callback.fail()
                }.enqueue()
        }
    }

    override fun writeDryerSpeed(dryerSpeed: DryerSpeed, callback: WriteCallback<DryerSpeed>) {
        // not supported
    }

    override fun registerNotificationCallback(callback: DryerServiceNotificationCallback) {
        callbacks.add(callback)
    }

    override fun unregisterNotificationCallback(callback: DryerServiceNotificationCallback) {
        callbacks.remove(callback)
    }
}
