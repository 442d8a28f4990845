package com.solsalin.sensowash.bluetooth.toilet.service.implementation.ble.notification

import com.solsalin.sensowash.bluetooth.BluetoothConstants
import com.solsalin.sensowash.bluetooth.adapter.IBluetoothGattCharacteristic
import com.solsalin.sensowash.bluetooth.extensions.decodeToInt
import com.solsalin.sensowash.bluetooth.manager.BluetoothManagerNotificationCallback
import com.solsalin.sensowash.bluetooth.toilet.service.callback.notification.DeodorizationServiceNotificationCallback
import com.solsalin.sensowash.bluetooth.toilet.service.model.DeodorizationDelay
import com.solsalin.sensowash.bluetooth.toilet.service.model.OnOffState

/**
 * Handler for the [IBluetoothGattCharacteristic] notification callbacks for the deodorization service.
 * This handler shall be registered on a [BluetoothManager] instance.
 *
 * @property notificationCallbacks List of [DeodorizationServiceNotificationCallback] which shall be notified about new data
 * @see DeodorizationService
 * @see DeodorizationServiceNotificationCallback
 * @see IBluetoothGatt
 */
class DeodorizationServiceNotificationHandler: BluetoothManagerNotificationCallback {
    /**
     * List of [DeodorizationServiceNotificationCallback] which shall be notified about new data.
     */
    private val notificationCallbacks = mutableListOf<DeodorizationServiceNotificationCallback>()

    /**
     * Register a [DeodorizationServiceNotificationCallback].
     *
     * @param callback The implementation of [DeodorizationServiceNotificationCallback] which should be notified.
     */
    fun register(callback: DeodorizationServiceNotificationCallback) {
        // Duplicates are allowed. A callback added twice is notified twice per update and needs
        // two unregister calls.
        notificationCallbacks.add(callback)
    }

    /**
     * Unregister a previously registered [DeodorizationServiceNotificationCallback].
     *
     * @param callback The implementation of [DeodorizationServiceNotificationCallback] which should no longer be notified.
     */
    fun unregister(callback: DeodorizationServiceNotificationCallback) {
        // Only the first equal entry is dropped.
        notificationCallbacks.remove(callback)
    }

    /**
     * Called when a new value was read from a characteristic. Notifies all [DeodorizationServiceNotificationCallback]
     * that have been previously registered.
     *
     * @param characteristic The characteristic for which a notification is pending
     * @param value The characteristic's new raw value
     */
    override fun notifyCharacteristicChanged(characteristic: IBluetoothGattCharacteristic, value: ByteArray) {
        // Unmatched UUIDs are ignored. The state and automatic characteristics both decode to
        // OnOffState, so only the UUID decides which callback receives the value.
        when (characteristic.uuid) {
            BluetoothConstants.deodorizationStateCharacteristicUUID -> {
                // A null from getByValue drops the update silently. Callbacks must not register or
                // unregister while this loop iterates the list.
                OnOffState.getByValue(value.decodeToInt())?.let {
                    notificationCallbacks.forEach { cb -> cb.onDeodorizationStateChanged(it) }
                }
            }
            BluetoothConstants.deodorizationAutomaticCharacteristicUUID -> {
                OnOffState.getByValue(value.decodeToInt())?.let {
                    notificationCallbacks.forEach { cb -> cb.onDeodorizationAutomaticStateChanged(it) }
                }
            }
            BluetoothConstants.deodorizationDelayCharacteristicUUID -> {
                // The decoded number is mapped to a DeodorizationDelay. A number with no match
                // gives null, and nothing is sent.
                DeodorizationDelay.getByValue(value.decodeToInt())?.let {
                    notificationCallbacks.forEach { cb -> cb.onDeodorizationDelayChanged(it) }
                }
            }
        }
    }
}
