package com.solsalin.sensowash.bluetooth.toilet.service.implementation.ble.notification

import com.solsalin.sensowash.bluetooth.BluetoothConstants
import com.solsalin.sensowash.bluetooth.adapter.IBluetoothGattCharacteristic
import com.solsalin.sensowash.bluetooth.extensions.decodeToInt
import com.solsalin.sensowash.bluetooth.manager.BluetoothManagerNotificationCallback
import com.solsalin.sensowash.bluetooth.toilet.service.callback.notification.AmbientLightServiceNotificationCallback
import com.solsalin.sensowash.bluetooth.toilet.service.model.LightState

/**
 * Handler for the [IBluetoothGattCharacteristic] notification callbacks for the ambient light service.
 * This handler shall be registered on a [BluetoothManager] instance.
 *
 * @property notificationCallbacks List of [AmbientLightServiceNotificationCallback] which shall be notified about new data
 * @see AmbientLightService
 * @see AmbientLightServiceNotificationCallback
 * @see IBluetoothGatt
 */
class AmbientLightServiceNotificationHandler: BluetoothManagerNotificationCallback {
    /**
     * List of [AmbientLightServiceNotificationCallback] which shall be notified about new data.
     */
    private val notificationCallbacks = mutableListOf<AmbientLightServiceNotificationCallback>()

    /**
     * Register a [AmbientLightServiceNotificationCallback].
     *
     * @param callback The implementation of [AmbientLightServiceNotificationCallback] which should be notified.
     */
    fun register(callback: AmbientLightServiceNotificationCallback) {
        // There is no duplicate check, so registering the same callback twice makes it receive
        // every update twice.
        notificationCallbacks.add(callback)
    }

    /**
     * Unregister a previously registered [AmbientLightServiceNotificationCallback].
     *
     * @param callback The implementation of [AmbientLightServiceNotificationCallback] which should no longer be notified.
     */
    fun unregister(callback: AmbientLightServiceNotificationCallback) {
        // Only the first equal entry is removed, so a callback registered twice stays registered
        // until it is unregistered twice.
        notificationCallbacks.remove(callback)
    }

    /**
     * Called when a new value was read from a characteristic. Notifies all [AmbientLightServiceNotificationCallback]
     * that have been previously registered.
     *
     * @param characteristic The characteristic for which a notification is pending
     * @param value The characteristic's new raw value
     */
    override fun notifyCharacteristicChanged(characteristic: IBluetoothGattCharacteristic, value: ByteArray) {
        // Notifications for any other characteristic fall through without effect, so this handler
        // can be offered every notification.
        when (characteristic.uuid) {
            BluetoothConstants.ambientLightStateCharacteristicUUID -> {
                // If getByValue yields null for the decoded number, the update is dropped and no
                // callback runs. Callbacks are called in registration order.
                LightState.getByValue(value.decodeToInt())?.let { lightState ->
                    notificationCallbacks.forEach { it.onAmbientLightStateChanged(lightState) }
                }
            }
        }
    }
}
