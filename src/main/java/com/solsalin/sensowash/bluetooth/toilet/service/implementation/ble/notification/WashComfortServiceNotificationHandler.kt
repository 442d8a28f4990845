/*
 * Routes characteristic-change events for five wash-related characteristics to matching callback
 * methods. Each payload is decoded to an integer, mapped to its model type and handed to every
 * registered callback in registration order. Wash state and comfort wash both map to OnOffState
 * and differ only by UUID, while water flow, nozzle position and water temperature use their own
 * types. Register, unregister and dispatch share one plain mutable list.
 */
package com.solsalin.sensowash.bluetooth.toilet.service.implementation.ble.notification

import com.solsalin.sensowash.bluetooth.BluetoothConstants
import com.solsalin.sensowash.bluetooth.adapter.IBluetoothGattCharacteristic
import com.solsalin.sensowash.bluetooth.extensions.decodeToInt
import com.solsalin.sensowash.bluetooth.manager.BluetoothManagerNotificationCallback
import com.solsalin.sensowash.bluetooth.toilet.service.callback.notification.WashComfortServiceNotificationCallback
import com.solsalin.sensowash.bluetooth.toilet.service.model.NozzlePosition
import com.solsalin.sensowash.bluetooth.toilet.service.model.OnOffState
import com.solsalin.sensowash.bluetooth.toilet.service.model.WaterFlow
import com.solsalin.sensowash.bluetooth.toilet.service.model.WaterTemperature

/**
 * Handles notifications of the [WashComfortService] and delegates them to all registered callbacks.
 */
class WashComfortServiceNotificationHandler : BluetoothManagerNotificationCallback {

    /** Callbacks to be notified */
    private val notificationCallbacks = mutableListOf<WashComfortServiceNotificationCallback>()

    /** Registers the given [callback] object */
    fun register(callback: WashComfortServiceNotificationCallback) {
        this.notificationCallbacks.add(callback)
    }

    /** Unregisters the given [callback] object */
    fun unregister(callback: WashComfortServiceNotificationCallback) {
        // Removes only the first matching entry, so a callback registered twice stays in the list
        // once.
        this.notificationCallbacks.remove(callback)
    }

    /**
     * Dispatch iterates the list directly, so a callback must not register or unregister from
     * inside its own notification call.
     */
    override fun notifyCharacteristicChanged(characteristic: IBluetoothGattCharacteristic, value: ByteArray) {
        // Unknown UUIDs fall through silently. In each branch, a decoded integer that getByValue
        // maps to null drops the notification.
        when (characteristic.uuid) {
            BluetoothConstants.washStateCharacteristicUUID -> {
                OnOffState.getByValue(value.decodeToInt())?.let { state ->
                    notificationCallbacks.forEach { callback -> callback.onWashStateChanged(state) }
                }
            }

            // For example, a payload that decodes to an integer with a WaterFlow entry reaches
            // onWaterFlowChanged on every callback, while one with no entry reaches none.
            BluetoothConstants.waterFlowCharacteristicUUID -> {
                WaterFlow.getByValue(value.decodeToInt())?.let { state ->
                    notificationCallbacks.forEach { callback -> callback.onWaterFlowChanged(state) }
                }
            }

            BluetoothConstants.nozzlePositionCharacteristicUUID -> {
                NozzlePosition.getByValue(value.decodeToInt())?.let { position ->
                    notificationCallbacks.forEach { callback -> callback.onNozzlePositionChanged(position) }
                }
            }

            BluetoothConstants.comfortWashCharacteristicUUID -> {
                OnOffState.getByValue(value.decodeToInt())?.let { state ->
                    notificationCallbacks.forEach { callback -> callback.onComfortWashStateChanged(state) }
                }
            }

            BluetoothConstants.waterTemperatureCharacteristicUUID -> {
                WaterTemperature.getByValue(value.decodeToInt())?.let { state ->
                    notificationCallbacks.forEach { callback -> callback.onWaterTemperatureChanged(state) }
                }
            }
        }
    }
}
