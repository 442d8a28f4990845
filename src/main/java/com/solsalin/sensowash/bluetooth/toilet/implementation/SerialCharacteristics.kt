/*
 * Bundles the shake, write and read GATT characteristics for serial communication into one value.
 */
package com.solsalin.sensowash.bluetooth.toilet.implementation

import com.solsalin.sensowash.bluetooth.adapter.IBluetoothGattCharacteristic

/**
 * As a data class, its equals, hashCode and copy cover all three characteristics.
 */
data class SerialCharacteristics(
        val shakeCharacteristic: IBluetoothGattCharacteristic,
        val writeCharacteristic: IBluetoothGattCharacteristic,
        val readCharacteristic: IBluetoothGattCharacteristic)
