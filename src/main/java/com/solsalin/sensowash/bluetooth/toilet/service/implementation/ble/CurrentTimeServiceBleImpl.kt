/*
 * Writes a date to a device's current-time characteristic. createInstance scans the given service
 * for the current-time UUID and stores the match. writeDate then encodes the date to bytes, queues
 * a write on the Bluetooth manager and reports the outcome through a WriteCallback.
 */
package com.solsalin.sensowash.bluetooth.toilet.service.implementation.ble

import android.util.Log
import com.solsalin.sensowash.bluetooth.BluetoothConstants
import com.solsalin.sensowash.bluetooth.adapter.IBluetoothGattCharacteristic
import com.solsalin.sensowash.bluetooth.adapter.IBluetoothGattService
import com.solsalin.sensowash.bluetooth.extensions.encoded
import com.solsalin.sensowash.bluetooth.manager.IBluetoothManager
import com.solsalin.sensowash.bluetooth.toilet.service.callback.WriteCallback
import java.util.Date

class CurrentTimeServiceBleImpl(private val bluetoothManager: IBluetoothManager) {

    /**
     * Set only by createInstance; it stays null when the service has no current-time
     * characteristic, which makes writeDate fail at once.
     */
    private var currentTimeCharacteristic: IBluetoothGattCharacteristic? = null

    fun writeDate(date: Date, callback: WriteCallback<Date>) {
        if (currentTimeCharacteristic != null) {
            val characteristic = currentTimeCharacteristic!!
            Log.d(this.javaClass.simpleName, "Writing characteristic: $characteristic.")

            bluetoothManager.write(characteristic, date.encoded())
                    .success {
                        Log.d(this.javaClass.simpleName, "Writing characteristic successful.")
                        // Success reports the date that was passed in; the bytes given to the
                        // handler are not decoded.
                        callback.success(date)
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

    companion object {
        fun createInstance(bluetoothManager: IBluetoothManager, service: IBluetoothGattService): CurrentTimeServiceBleImpl {
            val instance = CurrentTimeServiceBleImpl(bluetoothManager)
            for (characteristic in service.characteristics) {
                // The loop does not stop at a match, so a repeated UUID leaves the last one
                // stored.
                if (characteristic.uuid == BluetoothConstants.currentTimeCharacteristicUUID) {
                    instance.currentTimeCharacteristic = characteristic
                }
            }
            return instance
        }
    }
}
