/*
 * Simulated descriptor whose identity is its UUID plus its exact value bytes, so changing the
 * value changes which map entry it matches.
 */
package com.solsalin.sensowash.bluetooth.adapter.virtual

import com.solsalin.sensowash.bluetooth.adapter.IBluetoothGattDescriptor
import java.util.UUID

class BluetoothGattDescriptorVirtualBle(
    private var value: ByteArray,
    private var uuid: UUID
) :
    IBluetoothGattDescriptor {
    override fun getUUID(): UUID {
        return uuid
    }

    override fun getValue(): ByteArray {
        return value
    }

    override fun setValue(value: ByteArray) {
        this.value = value
    }

    override fun equals(other: Any?): Boolean {
        return other is IBluetoothGattDescriptor
                && uuid == (other as? BluetoothGattDescriptorVirtualBle)?.uuid
                && value.contentEquals((other as? BluetoothGattDescriptorVirtualBle)?.value)
    }

    override fun hashCode(): Int {
        // Built from the same two parts that equals compares, so equal descriptors hash alike,
        // while "lady" and "rear" descriptors under one UUID hash apart.
        return (uuid.toString() + value.decodeToString()).hashCode()
    }

    override fun getEnableNotificationValue(): ByteArray {
        return byteArrayOf(0x01)
    }
}
