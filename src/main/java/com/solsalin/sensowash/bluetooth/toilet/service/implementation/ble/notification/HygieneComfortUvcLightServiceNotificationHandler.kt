package com.solsalin.sensowash.bluetooth.toilet.service.implementation.ble.notification

import android.util.Log
import com.solsalin.sensowash.bluetooth.BluetoothConstants
import com.solsalin.sensowash.bluetooth.adapter.IBluetoothGattCharacteristic
import com.solsalin.sensowash.bluetooth.manager.BluetoothManagerNotificationCallback
import com.solsalin.sensowash.bluetooth.toilet.service.callback.notification.HygieneComfortUvcLightServiceNotificationCallback
import com.solsalin.sensowash.bluetooth.toilet.service.model.UvcLightState

/**
 * Handler for the [IBluetoothGattCharacteristic] notification callbacks for the hygiene comfort uvc light service.
 * This handler shall be registered on a [BluetoothManager] instance.
 *
 * @property notificationCallbacks List of [HygieneComfortUvcLightServiceNotificationCallback] which shall be notified about new data
 * @see HygieneComfortUvcLightService
 * @see HygieneComfortUvcLightServiceNotificationCallback
 * @see IBluetoothGatt
 */
class HygieneComfortUvcLightServiceNotificationHandler: BluetoothManagerNotificationCallback {
    /**
     * List of [HygieneComfortUvcLightServiceNotificationCallback] which shall be notified about new data.
     */
    private val notificationCallbacks = mutableListOf<HygieneComfortUvcLightServiceNotificationCallback>()

    /**
     * Register a [HygieneComfortUvcLightServiceNotificationCallback].
     *
     * @param callback The implementation of [HygieneComfortUvcLightServiceNotificationCallback] which should be notified.
     */
    fun register(callback: HygieneComfortUvcLightServiceNotificationCallback) {
        // Every call is logged, including duplicates that are skipped below.
        Log.i(this::class.java.simpleName, "Hygiene UVC register")
        // A callback already present, compared by equals, is not added again. So each callback is
        // notified at most once per update, and a single unregister removes it.
        if (!notificationCallbacks.contains(callback)) {
            notificationCallbacks.add(callback)
        }
    }

    /**
     * Unregister a previously registered [HygieneComfortUvcLightServiceNotificationCallback].
     *
     * @param callback The implementation of [HygieneComfortUvcLightServiceNotificationCallback] which should no longer be notified.
     */
    fun unregister(callback: HygieneComfortUvcLightServiceNotificationCallback) {
        Log.i(this::class.java.simpleName, "Hygiene UVC unregister")
        notificationCallbacks.remove(callback)
    }

    /**
     * Called when a new value was read from a characteristic. Notifies all [HygieneComfortUvcLightServiceNotificationCallback]
     * that have been previously registered.
     *
     * @param characteristic The characteristic for which a notification is pending
     * @param value The characteristic's new raw value
     */
    override fun notifyCharacteristicChanged(characteristic: IBluetoothGattCharacteristic, value: ByteArray) {

        // This is logged before matching, so every characteristic offered to this handler appears
        // in the log, not only the UVC one.
        Log.i(this::class.java.simpleName, "Hygiene UVC notifyCharacteristicChanged ${characteristic.uuid}")
        when (characteristic.uuid) {
            BluetoothConstants.hygieneComfortUvcLightStateUUID -> {
                Log.i(this::class.java.simpleName, "Hygiene UVC notifyCharacteristicChanged ${BluetoothConstants.hygieneComfortUvcLightStateUUID}")
                // The whole raw array goes to fromByteArray instead of through decodeToInt. A null
                // result drops the notification, and the remaining time is logged only for parsed
                // values.
                UvcLightState.fromByteArray(value)?.let { uvcLightState ->
                    Log.i(this::class.java.simpleName, "Hygiene UVC notifyCharacteristicChanged, remaining time: ${uvcLightState.remainingTimeInSeconds}")
                    notificationCallbacks.forEach { it.onUvcLightStateChanged(uvcLightState) }
                }
            }
        }
    }
}
