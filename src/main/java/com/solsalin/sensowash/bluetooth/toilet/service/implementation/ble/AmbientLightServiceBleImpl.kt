/*
 * Reads and writes a toilet's ambient light state through a single GATT characteristic, and passes
 * state-change listeners on to a notification handler. Only createInstance can fill in the
 * characteristic, because the constructor leaves it null, so a working instance must come from
 * there. Both read and write queue a request on the Bluetooth manager, decode the bytes given to
 * the success handler to an int, map that int through LightState.getByValue, and report through
 * the caller's callback. A missing characteristic, a failed request or an int with no matching
 * LightState all end in fail.
 */
package com.solsalin.sensowash.bluetooth.toilet.service.implementation.ble

import android.util.Log
import com.solsalin.sensowash.bluetooth.BluetoothConstants
import com.solsalin.sensowash.bluetooth.adapter.IBluetoothGattCharacteristic
import com.solsalin.sensowash.bluetooth.adapter.IBluetoothGattService
import com.solsalin.sensowash.bluetooth.extensions.decodeToInt
import com.solsalin.sensowash.bluetooth.extensions.encoded
import com.solsalin.sensowash.bluetooth.manager.IBluetoothManager
import com.solsalin.sensowash.bluetooth.toilet.service.AmbientLightService
import com.solsalin.sensowash.bluetooth.toilet.service.callback.ReadCallback
import com.solsalin.sensowash.bluetooth.toilet.service.callback.WriteCallback
import com.solsalin.sensowash.bluetooth.toilet.service.callback.notification.AmbientLightServiceNotificationCallback
import com.solsalin.sensowash.bluetooth.toilet.service.implementation.ble.notification.AmbientLightServiceNotificationHandler
import com.solsalin.sensowash.bluetooth.toilet.service.model.LightState

class AmbientLightServiceBleImpl(
        private val bluetoothManager: IBluetoothManager,
        private val notificationHandler: AmbientLightServiceNotificationHandler = AmbientLightServiceNotificationHandler()) : AmbientLightService {

    /**
     * Set only by createInstance, and null when the service lacks the ambient light
     * characteristic; in that case every read and write fails at once.
     */
    private var ambientLightStateCharacteristic: IBluetoothGattCharacteristic? = null

    /**
     * Lets callers check whether the service exposed the characteristic, and so whether reads and
     * writes can get past the first check.
     */
    fun hasAmbientLightState(): Boolean =
            ambientLightStateCharacteristic != null

    override fun readAmbientLightState(callback: ReadCallback<LightState>) {
        if (ambientLightStateCharacteristic != null) {
            // Copied to a local so that the log and the request below use one non-null reference.
            val characteristic = ambientLightStateCharacteristic!!
            Log.d(this.javaClass.simpleName, "Reading characteristic: $characteristic.")
            bluetoothManager.read(characteristic)
                    .success {
                        Log.d(this.javaClass.simpleName, "Reading characteristic successful.")
                        // The bytes given to the success handler are decoded to an int; if
                        // getByValue finds no LightState for it, the read is reported as fail even
                        // though the request itself succeeded.
                        val value = it.decodeToInt()
                        val ambientLightState = LightState.getByValue(value)
                        if (ambientLightState != null) {
                            Log.d(this.javaClass.simpleName, "Read value decoded successfully: $ambientLightState")
                            callback.success(ambientLightState)
                        } else {
                            Log.e(this.javaClass.simpleName, "Read value decoded unsuccessfully.")
                            callback.fail()
                        }
                    }
                    .fail {
                        Log.e(this.javaClass.simpleName, "Reading characteristic unsuccessful.")
                        callback.fail()
                    }.enqueue()
        } else {
            // Fails within this call, before any request is queued, when createInstance found no
            // matching characteristic.
            Log.e(this.javaClass.simpleName, "Characteristic not found on service.")
            callback.fail()
        }
    }

    override fun writeAmbientLightState(lightState: LightState, callback: WriteCallback<LightState>) {
        if (ambientLightStateCharacteristic != null) {
            val characteristic = ambientLightStateCharacteristic!!
            Log.d(this.javaClass.simpleName, "Writing characteristic: $characteristic.")

            // The requested state is sent as its int value, encoded to bytes.
            bluetoothManager.write(characteristic, lightState.value.encoded())
                    .success {
                        Log.d(this.javaClass.simpleName, "Writing characteristic successful.")
                        // The handler decodes the value it is given instead of echoing lightState,
                        // so the callback reports the state that came back with the write, and
                        // fails if that value maps to no LightState.
                        val value = it.decodeToInt()
                        val ambientLightState = LightState.getByValue(value)
                        if (ambientLightState != null) {
                            Log.d(this.javaClass.simpleName, "Written value decoded successfully: $ambientLightState")
                            callback.success(ambientLightState)
                        } else {
                            Log.e(this.javaClass.simpleName, "Written value decoded unsuccessfully.")
                            callback.fail()
                        }
                    }
                    .fail {
                        Log.e(this.javaClass.simpleName, "Writing characteristic unsuccessful.")
                        callback.fail()
                    }.enqueue()
        } else {
            Log.e(this.javaClass.simpleName, "Characteristic not found on service.")
            callback.fail()
        }
    }

    /**
     * Listener registration is handed to the notification handler; this class never calls the
     * listeners itself.
     */
    override fun registerNotificationCallback(callback: AmbientLightServiceNotificationCallback) =
            notificationHandler.register(callback)

    override fun unregisterNotificationCallback(callback: AmbientLightServiceNotificationCallback) =
            notificationHandler.unregister(callback)

    companion object {
        fun createInstance(bluetoothManager: IBluetoothManager, service: IBluetoothGattService): AmbientLightServiceBleImpl {
            // Relies on the default parameter, so each call builds a new notification handler for
            // the new instance.
            val instance = AmbientLightServiceBleImpl(bluetoothManager)

            // Every characteristic is checked without stopping at a match, so a repeated UUID
            // leaves the last one stored, and no match leaves the field null.
            for (characteristic in service.characteristics) {
                if (characteristic.uuid == BluetoothConstants.ambientLightStateCharacteristicUUID) {
                    instance.ambientLightStateCharacteristic = characteristic
                }
            }

            return instance
        }
    }
}
