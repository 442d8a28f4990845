/*
 * Lets the connection code receive GATT events from the platform or from a virtual device through
 * one interface.
 */
package com.solsalin.sensowash.bluetooth.adapter

/**
 * GATT events, as android.bluetooth.BluetoothGattCallback gives them.
 */
interface IBluetoothGattCallback {
    /**
     * newState takes the STATE_ values below. A status of 0 means success, as
     * BluetoothGatt.GATT_SUCCESS does.
     */
    fun onConnectionStateChange(gatt: IBluetoothGatt, status: Int, newState: Int)
    fun onServicesDiscovered(gatt: IBluetoothGatt, status: Int)
    /**
     * The characteristic, or the descriptor in the read event, may be null, so implementers must
     * check it before reading its value.
     */
    fun onCharacteristicRead(gatt: IBluetoothGatt, characteristic: IBluetoothGattCharacteristic?, status: Int)
    fun onCharacteristicWrite(gatt: IBluetoothGatt, characteristic: IBluetoothGattCharacteristic, status: Int)
    fun onCharacteristicChanged(gatt: IBluetoothGatt, characteristic: IBluetoothGattCharacteristic?)
    fun onDescriptorRead(gatt: IBluetoothGatt, descriptor: IBluetoothGattDescriptor?, status: Int)
    fun onDescriptorWrite(gatt: IBluetoothGatt, descriptor: IBluetoothGattDescriptor, status: Int)
    /**
     * One write can carry three bytes less than mtu, since the ATT header takes three: an mtu of
     * 247 allows 244 bytes of data.
     */
    fun onMtuChanged(gatt: IBluetoothGatt, mtu: Int, status: Int)
    fun onPhyUpdate(gatt: IBluetoothGatt, txPhy: Int, rxPhy: Int, status: Int)
    fun onPhyRead(gatt: IBluetoothGatt, txPhy: Int, rxPhy: Int, status: Int)
    fun onConnectionUpdated(gatt: IBluetoothGatt, interval: Int, latency: Int, timeout: Int, status: Int)
    fun onReliableWriteCompleted(gatt: IBluetoothGatt, status: Int)
    fun onReadRemoteRssi(gatt: IBluetoothGatt, rssi: Int, status: Int)

    companion object {
        // Equal to android.bluetooth.BluetoothProfile's states, which the Android adapter passes on.
        const val STATE_DISCONNECTED = 0
        const val STATE_CONNECTING = 1
        const val STATE_CONNECTED = 2
        const val STATE_DISCONNECTING = 3
    }
}
