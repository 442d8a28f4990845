package com.solsalin.sensowash.bluetooth.toilet.service.implementation.ble.notification

import com.solsalin.sensowash.bluetooth.BluetoothConstants
import com.solsalin.sensowash.bluetooth.adapter.IBluetoothGattCharacteristic
import com.solsalin.sensowash.bluetooth.extensions.decodeToInt
import com.solsalin.sensowash.bluetooth.manager.BluetoothManagerNotificationCallback
import com.solsalin.sensowash.bluetooth.toilet.service.callback.notification.SeatComfortServiceNotificationCallback
import com.solsalin.sensowash.bluetooth.toilet.service.model.LidAutomaticState
import com.solsalin.sensowash.bluetooth.toilet.service.model.OpenClosedState
import com.solsalin.sensowash.bluetooth.toilet.service.model.ProximityState
import com.solsalin.sensowash.bluetooth.toilet.service.model.SeatTemperature

/**
 * Handler for the [IBluetoothGattCharacteristic] notification callbacks for the seat comfort service.
 * This handler shall be registered on a [BluetoothManager] instance.
 *
 * @property notificationCallbacks List of [SeatComfortServiceNotificationCallback] which shall be notified about new data
 * @see SeatComfortService
 * @see SeatComfortServiceNotificationCallback
 * @see IBluetoothGatt
 */
class SeatComfortServiceNotificationHandler: BluetoothManagerNotificationCallback {
    /**
     * List of [SeatComfortServiceNotificationCallback] which shall be notified about new data.
     */
    private val notificationCallbacks = mutableListOf<SeatComfortServiceNotificationCallback>()

    /**
     * Register a [SeatComfortServiceNotificationCallback].
     *
     * @param callback The implementation of [SeatComfortServiceNotificationCallback] which should be notified.
     */
    fun register(callback: SeatComfortServiceNotificationCallback) {
        // There is no duplicate check. The same callback registered twice is notified twice per
        // update.
        notificationCallbacks.add(callback)
    }

    /**
     * Unregister a previously registered [SeatComfortServiceNotificationCallback].
     *
     * @param callback The implementation of [SeatComfortServiceNotificationCallback] which should no longer be notified.
     */
    fun unregister(callback: SeatComfortServiceNotificationCallback) {
        // Only the first equal entry is removed.
        notificationCallbacks.remove(callback)
    }

    /**
     * Called when a new value was read from a characteristic. Notifies all [SeatComfortServiceNotificationCallback]
     * that have been previously registered.
     *
     * @param characteristic The characteristic for which a notification is pending
     * @param value The characteristic's new raw value
     */
    override fun notifyCharacteristicChanged(characteristic: IBluetoothGattCharacteristic, value: ByteArray) {
        // UUIDs not listed here are ignored. The programmed temperature is matched explicitly so
        // that it is consumed without reaching the callbacks.
        when (characteristic.uuid) {
            BluetoothConstants.seatActualSeatTemperatureCharacteristicUUID -> {
                // Actual seat temperature and seat temperature both decode to SeatTemperature.
                // Only the branch decides whether onActualSeatTemperatureChanged or
                // onSeatTemperatureChanged runs.
                SeatTemperature.getByValue(value.decodeToInt())?.let {
                    notificationCallbacks.forEach { cb -> cb.onActualSeatTemperatureChanged(it) }
                }
            }
            BluetoothConstants.seatLidAutomaticStateCharacteristicUUID -> {
                // The lid automatic setting uses its own LidAutomaticState lookup rather than
                // OnOffState. An unmapped value gives null and is dropped.
                LidAutomaticState.getByValue(value.decodeToInt())?.let {
                    notificationCallbacks.forEach { cb -> cb.onLidAutomaticStateChanged(it) }
                }
            }
            BluetoothConstants.seatLidStateCharacteristicUUID -> {
                // Lid and seat both decode to OpenClosedState. Swapping these UUIDs would send
                // each position to the other callback with no type error.
                OpenClosedState.getByValue(value.decodeToInt())?.let {
                    notificationCallbacks.forEach { cb -> cb.onLidStateChanged(it) }
                }
            }
            BluetoothConstants.seatStateCharacteristicUUID -> {
                OpenClosedState.getByValue(value.decodeToInt())?.let {
                    notificationCallbacks.forEach { cb -> cb.onSeatStateChanged(it) }
                }
            }
            BluetoothConstants.seatTemperatureCharacteristicUUID -> {
                SeatTemperature.getByValue(value.decodeToInt())?.let {
                    notificationCallbacks.forEach { cb -> cb.onSeatTemperatureChanged(it) }
                }
            }
            // Programmed temperature changes are not forwarded to the callbacks.
            BluetoothConstants.seatProgrammedTemperatureCharacteristicUUID -> { }
            BluetoothConstants.seatProximityDetectionCharacteristicUUID -> {
                // A proximity value that getByValue cannot map yields null, and no callback is
                // notified.
                ProximityState.getByValue(value.decodeToInt())?.let {
                    notificationCallbacks.forEach { cb -> cb.onProximityDetectionStateChanged(it) }
                }
            }
        }
    }
}
