package com.solsalin.sensowash.bluetooth.manager

import com.solsalin.sensowash.bluetooth.adapter.IBluetoothGattCharacteristic

/**
 * This interface is designed to be implemented by classes that want to receive
 * notifications for Bluetooth GATT characteristic value changes. It is part of a Bluetooth manager
 * that deals with asynchronous device communication.
 */
fun interface BluetoothManagerNotificationCallback {
    /**
     * Notifies the implementer of this interface when a Bluetooth GATT characteristic's
     * value has changed.
     *
     * This function is called asynchronously when a notification from the device is received.
     *
     * @param characteristic The Bluetooth GATT characteristic whose value has changed.
     * @param value The new value of the characteristic as a byte array.
     */
    fun notifyCharacteristicChanged(characteristic: IBluetoothGattCharacteristic, value: ByteArray)
}
