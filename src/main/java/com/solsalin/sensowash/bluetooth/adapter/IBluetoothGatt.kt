/*
 * Declares the requests the app can make on one GATT connection. Every request method returns
 * nothing, so its outcome reaches the caller only through the callback, and services are listed
 * through getServices.
 */
package com.solsalin.sensowash.bluetooth.adapter

import android.content.Context

/**
 * A GATT connection. Each request answers through the [IBluetoothGattCallback] given at connect.
 */
interface IBluetoothGatt {
    fun disconnect()
    fun close()
    fun discoverServices()
    fun readCharacteristic(characteristic: IBluetoothGattCharacteristic)
    fun readDescriptor(descriptor: IBluetoothGattDescriptor)
    fun writeCharacteristic(characteristic: IBluetoothGattCharacteristic)
    fun writeDescriptor(descriptor: IBluetoothGattDescriptor)
    fun setCharacteristicNotification(characteristic: IBluetoothGattCharacteristic, enabled: Boolean)
    fun requestMtuWriteLength(mtu: Int)
    fun getServices(): List<IBluetoothGattService>
    fun isConnected(context: Context): Boolean
}
