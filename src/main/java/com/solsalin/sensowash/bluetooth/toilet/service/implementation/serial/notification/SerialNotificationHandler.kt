/*
 * Fans out raw characteristic notifications to registered listeners, choosing the callback method
 * by characteristic UUID. Bytes are passed through as received, with no parsing.
 */
package com.solsalin.sensowash.bluetooth.toilet.service.implementation.serial.notification

import android.util.Log
import com.solsalin.sensowash.bluetooth.BluetoothSerialConstants
import com.solsalin.sensowash.bluetooth.adapter.IBluetoothGattCharacteristic
import com.solsalin.sensowash.bluetooth.manager.BluetoothManagerNotificationCallback

class SerialNotificationHandler : BluetoothManagerNotificationCallback {

    /**
     * The list is not synchronized, so register and unregister must not run while a notification
     * is being dispatched.
     */
    private val notificationCallbacks = mutableListOf<SerialNotificationCallback>()

    fun register(callback: SerialNotificationCallback) {
        // Duplicates are allowed, and a listener added twice is called twice per notification.
        notificationCallbacks.add(callback)
    }

    fun unregister(callback: SerialNotificationCallback) {
        // Removes one matching entry; removing a listener that is not registered does nothing.
        notificationCallbacks.remove(callback)
    }

    override fun notifyCharacteristicChanged(
        characteristic: IBluetoothGattCharacteristic,
        value: ByteArray
    ) {
        Log.d(this::class.java.simpleName, "notification changed!")
        // Notifications from characteristics other than these three are ignored after logging.
        when(characteristic.uuid) {
            BluetoothSerialConstants.dataWriteCharacteristicUUID -> {
                notificationCallbacks.forEach {
                    it.didReceiveReadValue(value)
                }
            }
            BluetoothSerialConstants.dataRecvCharacteristicUUID -> {
                notificationCallbacks.forEach {
                    it.didReceiveWriteValue(value)
                }
            }
            BluetoothSerialConstants.shakeCharacteristicUUID -> {
                notificationCallbacks.forEach {
                    it.didReceiveShakeValue(value)
                }
            }
        }
    }
}
