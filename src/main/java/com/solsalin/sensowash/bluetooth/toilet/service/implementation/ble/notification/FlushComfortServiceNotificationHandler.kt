package com.solsalin.sensowash.bluetooth.toilet.service.implementation.ble.notification

import com.solsalin.sensowash.bluetooth.BluetoothConstants
import com.solsalin.sensowash.bluetooth.adapter.IBluetoothGattCharacteristic
import com.solsalin.sensowash.bluetooth.extensions.decodeToInt
import com.solsalin.sensowash.bluetooth.manager.BluetoothManagerNotificationCallback
import com.solsalin.sensowash.bluetooth.toilet.service.callback.notification.FlushComfortServiceNotificationCallback
import com.solsalin.sensowash.bluetooth.toilet.service.model.FlushState
import com.solsalin.sensowash.bluetooth.toilet.service.model.OnOffState

/**
 * Handler for the [IBluetoothGattCharacteristic] notification callbacks for the flush comfort service.
 * This handler shall be registered on a [BluetoothManager] instance.
 *
 * @property notificationCallbacks List of [FlushComfortServiceNotificationCallback] which shall be notified about new data
 * @see FlushComfortService
 * @see FlushComfortServiceNotificationCallback
 * @see IBluetoothGatt
 */
class FlushComfortServiceNotificationHandler: BluetoothManagerNotificationCallback {
    /**
     * List of [FlushComfortServiceNotificationCallback] which shall be notified about new data.
     */
    private val notificationCallbacks = mutableListOf<FlushComfortServiceNotificationCallback>()

    /**
     * Register a [FlushComfortServiceNotificationCallback].
     *
     * @param callback The implementation of [FlushComfortServiceNotificationCallback] which should be notified.
     */
    fun register(callback: FlushComfortServiceNotificationCallback) {
        // There is no duplicate check. Each registration of the same callback produces its own
        // notification.
        notificationCallbacks.add(callback)
    }

    /**
     * Unregister a previously registered [FlushComfortServiceNotificationCallback].
     *
     * @param callback The implementation of [FlushComfortServiceNotificationCallback] which should no longer be notified.
     */
    fun unregister(callback: FlushComfortServiceNotificationCallback) {
        // Only the first equal entry is removed.
        notificationCallbacks.remove(callback)
    }

    /**
     * Called when a new value was read from a characteristic. Notifies all [FlushComfortServiceNotificationCallback]
     * that have been previously registered.
     *
     * @param characteristic The characteristic for which a notification is pending
     * @param value The characteristic's new raw value
     */
    override fun notifyCharacteristicChanged(characteristic: IBluetoothGattCharacteristic, value: ByteArray) {
        // Only the three UUIDs below are handled. Anything else is ignored without logging.
        when (characteristic.uuid) {
            BluetoothConstants.flushStateCharacteristicUUID -> {
                // A decoded number that FlushState cannot map gives null, and the update is
                // dropped.
                FlushState.getByValue(value.decodeToInt())?.let {
                    notificationCallbacks.forEach { cb -> cb.onFlushStateChanged(it) }
                }
            }
            BluetoothConstants.flushPreFlushAutomaticCharacteristicUUID -> {
                // The pre-flush automatic and flush automatic characteristics both decode to
                // OnOffState. Swapping the UUIDs in these branches would route each value to the
                // other callback with no type error.
                OnOffState.getByValue(value.decodeToInt())?.let {
                    notificationCallbacks.forEach { cb -> cb.onPreFlushAutomaticStateChanged(it) }
                }
            }
            BluetoothConstants.flushAutomaticCharacteristicUUID -> {
                // A null lookup result here also means no callback is invoked.
                OnOffState.getByValue(value.decodeToInt())?.let {
                    notificationCallbacks.forEach { cb -> cb.onFlushAutomaticStateChanged(it) }
                }
            }
        }
    }
}
