package com.solsalin.sensowash.bluetooth.toilet.service.implementation.ble.notification

import com.solsalin.sensowash.bluetooth.BluetoothConstants
import com.solsalin.sensowash.bluetooth.adapter.IBluetoothGattCharacteristic
import com.solsalin.sensowash.bluetooth.extensions.decodeToInt
import com.solsalin.sensowash.bluetooth.manager.BluetoothManagerNotificationCallback
import com.solsalin.sensowash.bluetooth.toilet.service.callback.notification.MaintenanceServiceNotificationCallback
import com.solsalin.sensowash.bluetooth.toilet.service.model.CleaningState
import com.solsalin.sensowash.bluetooth.toilet.service.model.DescalingState
import com.solsalin.sensowash.bluetooth.toilet.service.model.MuteState
import com.solsalin.sensowash.bluetooth.toilet.service.model.OnOffState
import com.solsalin.sensowash.bluetooth.toilet.service.model.WaterHardness

/**
 * Handler for the [IBluetoothGattCharacteristic] notification callbacks for the maintenance service.
 * This handler shall be registered on a [BluetoothManager] instance.
 *
 * @property notificationCallbacks List of [MaintenanceServiceNotificationCallback] which shall be notified about new data
 * @see MaintenanceService
 * @see MaintenanceServiceNotificationCallback
 * @see IBluetoothGatt
 */
class MaintenanceServiceNotificationHandler: BluetoothManagerNotificationCallback {
    /**
     * List of [MaintenanceServiceNotificationCallback] which shall be notified about new data.
     */
    private val notificationCallbacks = mutableListOf<MaintenanceServiceNotificationCallback>()

    /**
     * Register a [MaintenanceServiceNotificationCallback].
     *
     * @param callback The implementation of [MaintenanceServiceNotificationCallback] which should be notified.
     */
    fun register(callback: MaintenanceServiceNotificationCallback) {
        // Duplicates are allowed. A callback added twice is notified twice and must be
        // unregistered twice.
        notificationCallbacks.add(callback)
    }

    /**
     * Unregister a previously registered [MaintenanceServiceNotificationCallback].
     *
     * @param callback The implementation of [MaintenanceServiceNotificationCallback] which should no longer be notified.
     */
    fun unregister(callback: MaintenanceServiceNotificationCallback) {
        // Only the first equal entry is removed.
        notificationCallbacks.remove(callback)
    }

    /**
     * Called when a new value was read from a characteristic. Notifies all [MaintenanceServiceNotificationCallback]
     * that have been previously registered.
     *
     * @param characteristic The characteristic for which a notification is pending
     * @param value The characteristic's new raw value
     */
    override fun notifyCharacteristicChanged(characteristic: IBluetoothGattCharacteristic, value: ByteArray) {
        // Six characteristics share this handler, and any other UUID is ignored. Callbacks must
        // not register or unregister while a dispatch loop iterates the list.
        when (characteristic.uuid) {
            BluetoothConstants.cleaningStateCharacteristicUUID -> {
                // An unmapped cleaning value gives null, and no callback runs.
                CleaningState.getByValue(value.decodeToInt())?.let {
                    notificationCallbacks.forEach { cb -> cb.onCleaningStateChanged(it) }
                }
            }
            BluetoothConstants.drainingStateCharacteristicUUID -> {
                // Draining and reset below both decode to OnOffState. Only the UUID decides
                // whether onDrainingStateChanged or onResetStateChanged is called.
                OnOffState.getByValue(value.decodeToInt())?.let {
                    notificationCallbacks.forEach { cb -> cb.onDrainingStateChanged(it) }
                }
            }
            BluetoothConstants.descalingStateCharacteristicUUID -> {
                // Descaling state is parsed from the full byte array, not via decodeToInt. A null
                // result means the update is dropped.
                DescalingState.fromByteArray(value)?.let { descalingState ->
                    notificationCallbacks.forEach { it.onDescalingStateChanged(descalingState) }
                }
            }
            BluetoothConstants.muteCharacteristicUUID -> {
                // Callbacks never see the MuteState itself. It is converted with
                // toBeepToneOnOffState and delivered through onBeepToneChanged.
                MuteState.getByValue(value.decodeToInt())?.let { muteState ->
                    notificationCallbacks.forEach { it.onBeepToneChanged(muteState.toBeepToneOnOffState()) }
                }
            }
            BluetoothConstants.resetCharacteristicUUID -> {
                OnOffState.getByValue(value.decodeToInt())?.let {
                    notificationCallbacks.forEach { cb -> cb.onResetStateChanged(it) }
                }
            }
            BluetoothConstants.waterHardnessCharacteristicUUID -> {
                // A water hardness number with no WaterHardness match gives null and is not
                // forwarded.
                WaterHardness.getByValue(value.decodeToInt())?.let {
                    notificationCallbacks.forEach { cb -> cb.onWaterHardnessChanged(it) }
                }
            }
        }
    }
}
