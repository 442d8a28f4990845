/*
 * Wraps a platform descriptor and holds the bytes to write in its own field until
 * BluetoothGattAdapter.writeDescriptor passes them to the platform. Equality compares the wrapped
 * platform descriptors.
 */
package com.solsalin.sensowash.bluetooth.adapter.android

import android.bluetooth.BluetoothGattDescriptor
import com.solsalin.sensowash.bluetooth.adapter.IBluetoothGattDescriptor
import java.util.UUID

/**
 * Adapter for [BluetoothGattDescriptor]
 */
class BluetoothGattDescriptorAdapter(val descriptor: BluetoothGattDescriptor) :
    IBluetoothGattDescriptor {
    var descriptorValue: ByteArray = byteArrayOf()

    /**
     * Returns a new array on each call, with the same bytes as the platform's
     * ENABLE_NOTIFICATION_VALUE. Only the stored value is written, so these bytes must be passed
     * to setValue before writeDescriptor.
     */
    override fun getEnableNotificationValue(): ByteArray = byteArrayOf(1, 0)

    override fun getUUID(): UUID {
        return descriptor.uuid
    }

    override fun getValue(): ByteArray {
        return descriptorValue
    }

    override fun setValue(value: ByteArray) {
        descriptorValue = value
    }

    override fun equals(other: Any?): Boolean {
        // Arguments that are not this adapter type give null and so compare unequal.
        return descriptor == (other as? BluetoothGattDescriptorAdapter)?.descriptor
    }

    override fun hashCode(): Int {
        return descriptor.hashCode()
    }
}
