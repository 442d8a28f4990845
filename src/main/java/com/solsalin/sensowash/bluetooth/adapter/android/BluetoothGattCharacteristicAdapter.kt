/*
 * Wraps a platform characteristic and keeps the bytes to write in its own field instead of on the
 * platform object. BluetoothGattAdapter copies them across at write time. Equality is by UUID
 * against any IBluetoothGattCharacteristic, so wrappers of different characteristics that share a
 * UUID compare equal.
 */
package com.solsalin.sensowash.bluetooth.adapter.android

import android.bluetooth.BluetoothGattCharacteristic
import com.solsalin.sensowash.bluetooth.adapter.IBluetoothGattCharacteristic
import com.solsalin.sensowash.bluetooth.adapter.IBluetoothGattDescriptor
import java.util.UUID

/**
 * Adapter for [BluetoothGattCharacteristic]
 */
class BluetoothGattCharacteristicAdapter(val characteristic: BluetoothGattCharacteristic) :
    IBluetoothGattCharacteristic {
    /**
     * Empty until setValue is called, so every new wrapper starts with no value to write.
     */
    var characteristicValue: ByteArray = byteArrayOf()

    override fun getDescriptors(): List<IBluetoothGattDescriptor> {
        return characteristic.descriptors.map {
            BluetoothGattDescriptorAdapter(it)
        }.toList()
    }

    override fun setValue(value: ByteArray) {
        characteristicValue = value
    }

    override fun getValue(): ByteArray {
        return characteristicValue
    }

    override fun getUUID(): UUID {
        return characteristic.uuid
    }

    override fun equals(other: Any?): Boolean {
        if (other !is IBluetoothGattCharacteristic) return false
        return other.getUUID() == getUUID()
    }

    override fun hashCode(): Int {
        return characteristic.hashCode()
    }
}
