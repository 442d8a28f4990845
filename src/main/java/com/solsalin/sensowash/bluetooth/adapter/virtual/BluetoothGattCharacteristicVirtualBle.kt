/*
 * Holds one simulated characteristic's UUID, value bytes and descriptors; equality joins the UUID
 * with the first descriptor's text, so same-UUID characteristics of different wash services stay
 * apart as map keys.
 */
package com.solsalin.sensowash.bluetooth.adapter.virtual

import com.solsalin.sensowash.bluetooth.adapter.IBluetoothGattCharacteristic
import com.solsalin.sensowash.bluetooth.adapter.IBluetoothGattDescriptor
import java.util.UUID

class BluetoothGattCharacteristicVirtualBle(val uuid: UUID) :
    IBluetoothGattCharacteristic {

    /**
     * Empty until createWashService replaces it with a list shared by every characteristic of that
     * service.
     */
    var descriptorsList: List<IBluetoothGattDescriptor> = mutableListOf()
    var valueByteArray: ByteArray = byteArrayOf()

    override fun getUUID(): UUID {
        return uuid
    }

    override fun getValue(): ByteArray {
        return valueByteArray
    }

    override fun setValue(value: ByteArray) {
        // Stores the caller's array itself, so later changes to that array show through getValue.
        this.valueByteArray = value
    }

    override fun getDescriptors(): List<IBluetoothGattDescriptor> {
        return descriptorsList
    }

    /**
     * A UUID-only hash agrees with equals, since equal objects always share a UUID; lady and rear
     * characteristics land in one bucket and equals separates them.
     */
    override fun hashCode(): Int {
        return uuid.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        return if (other is IBluetoothGattCharacteristic) {
            // characteristics sharing a UUID are told apart by the value of their first descriptor
            if (descriptorsList.isNotEmpty()) {
                val thisDescriptorsValueString = descriptorsList.firstOrNull()?.getValue()?.decodeToString()
                // Null when other is not this class or has no descriptors, so such an object never
                // equals one that has descriptors; wash-state keys whose descriptors read "lady"
                // and "rear" come out unequal here.
                val otherDescriptorsValueString =
                    (other as? BluetoothGattCharacteristicVirtualBle)?.descriptorsList?.firstOrNull()?.getValue()?.decodeToString()
                other.getUUID() == uuid && thisDescriptorsValueString == otherDescriptorsValueString
            } else {
                other.getUUID() == uuid
            }
        } else {
            false
        }
    }
}
