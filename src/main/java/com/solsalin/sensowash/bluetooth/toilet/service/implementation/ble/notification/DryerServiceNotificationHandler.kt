package com.solsalin.sensowash.bluetooth.toilet.service.implementation.ble.notification

import com.solsalin.sensowash.bluetooth.BluetoothConstants
import com.solsalin.sensowash.bluetooth.adapter.IBluetoothGattCharacteristic
import com.solsalin.sensowash.bluetooth.extensions.decodeToInt
import com.solsalin.sensowash.bluetooth.manager.BluetoothManagerNotificationCallback
import com.solsalin.sensowash.bluetooth.toilet.service.callback.notification.DryerServiceNotificationCallback
import com.solsalin.sensowash.bluetooth.toilet.service.model.DryerSpeed
import com.solsalin.sensowash.bluetooth.toilet.service.model.DryerTemperature
import com.solsalin.sensowash.bluetooth.toilet.service.model.OnOffState

/**
 * Handler for the [IBluetoothGattCharacteristic] notification callbacks for the dryer service.
 * This handler shall be registered on a [BluetoothManager] instance.
 *
 * @property notificationCallbacks List of [DryerServiceNotificationCallback] which shall be notified about new data
 * @see DryerService
 * @see DryerServiceNotificationCallback
 * @see IBluetoothGatt
 */
class DryerServiceNotificationHandler: BluetoothManagerNotificationCallback {
    /**
     * List of [DryerServiceNotificationCallback] which shall be notified about new data.
     */
    private val notificationCallbacks = mutableListOf<DryerServiceNotificationCallback>()

    /**
     * Register a [DryerServiceNotificationCallback].
     *
     * @param callback The implementation of [DryerServiceNotificationCallback] which should be notified.
     */
    fun register(callback: DryerServiceNotificationCallback) {
        // The same callback can be added more than once and is then notified once per entry.
        notificationCallbacks.add(callback)
    }

    /**
     * Unregister a previously registered [DryerServiceNotificationCallback].
     *
     * @param callback The implementation of [DryerServiceNotificationCallback] which should no longer be notified.
     */
    fun unregister(callback: DryerServiceNotificationCallback) {
        // Only the first equal entry is removed.
        notificationCallbacks.remove(callback)
    }

    /**
     * Called when a new value was read from a characteristic. Notifies all [DryerServiceNotificationCallback]
     * that have been previously registered.
     *
     * @param characteristic The characteristic for which a notification is pending
     * @param value The characteristic's new raw value
     */
    override fun notifyCharacteristicChanged(characteristic: IBluetoothGattCharacteristic, value: ByteArray) {
        // Characteristics not listed here are ignored, since this when has no else branch.
        when (characteristic.uuid) {
            BluetoothConstants.dryerStateCharacteristicUUID -> {
                // A value that getByValue cannot map yields null and is dropped without notifying
                // anyone.
                OnOffState.getByValue(value.decodeToInt())?.let {
                    notificationCallbacks.forEach { cb -> cb.onDryerStateChanged(it) }
                }
            }
            BluetoothConstants.dryerTemperatureCharacteristicUUID -> {
                // Temperature and speed each use their own lookup. Callbacks only ever receive
                // what getByValue returned, never the raw number.
                DryerTemperature.getByValue(value.decodeToInt())?.let {
                    notificationCallbacks.forEach { cb -> cb.onDryerTemperatureChanged(it) }
                }
            }
            BluetoothConstants.dryerSpeedCharacteristicUUID -> {
                DryerSpeed.getByValue(value.decodeToInt())?.let {
                    notificationCallbacks.forEach { cb -> cb.onDryerSpeedChanged(it) }
                }
            }
        }
    }
}
