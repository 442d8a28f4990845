/*
 * Receives characteristic-change events and keeps only those for the stop-state characteristic.
 * The payload is decoded to an integer and mapped to an OnOffState, and that state goes to each
 * registered callback in registration order.
 */
package com.solsalin.sensowash.bluetooth.toilet.service.implementation.ble.notification

import com.solsalin.sensowash.bluetooth.BluetoothConstants
import com.solsalin.sensowash.bluetooth.adapter.IBluetoothGattCharacteristic
import com.solsalin.sensowash.bluetooth.extensions.decodeToInt
import com.solsalin.sensowash.bluetooth.manager.BluetoothManagerNotificationCallback
import com.solsalin.sensowash.bluetooth.toilet.service.callback.notification.StopServiceNotificationCallback
import com.solsalin.sensowash.bluetooth.toilet.service.model.OnOffState

/**
 * Handles notifications of the [StopService] and delegates them to all registered callbacks.
 */
class StopServiceNotificationHandler : BluetoothManagerNotificationCallback {

    /** Callbacks to be notified */
    private val notificationCallbacks = mutableListOf<StopServiceNotificationCallback>()

    /** Registers the given [callback] object */
    fun register(callback: StopServiceNotificationCallback) {
        // Duplicates are not checked, so a callback registered twice is called twice per
        // notification.
        this.notificationCallbacks.add(callback)
    }

    /** Unregisters the given [callback] object */
    fun unregister(callback: StopServiceNotificationCallback) {
        // Removes only the first matching entry, so a callback added twice needs two unregister
        // calls.
        this.notificationCallbacks.remove(callback)
    }

    override fun notifyCharacteristicChanged(characteristic: IBluetoothGattCharacteristic, value: ByteArray) {
        when (characteristic.uuid) {
            BluetoothConstants.stopStateCharacteristicUUID -> {
                // When getByValue returns null for the decoded integer, the notification is
                // dropped and no callback runs. Any other UUID is ignored by the when.
                OnOffState.getByValue(value.decodeToInt())?.let { state ->
                    notificationCallbacks.forEach { callback -> callback.onStopStateChanged(state) }
                }
            }
        }
    }
}
