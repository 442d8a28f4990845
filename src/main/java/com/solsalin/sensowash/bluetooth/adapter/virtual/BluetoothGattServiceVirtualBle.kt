/*
 * Plain holder pairing a service UUID with the characteristic list given at construction;
 * getCharacteristics returns that same list, not a copy.
 */
package com.solsalin.sensowash.bluetooth.adapter.virtual

import com.solsalin.sensowash.bluetooth.adapter.IBluetoothGattCharacteristic
import com.solsalin.sensowash.bluetooth.adapter.IBluetoothGattService
import java.util.UUID

class BluetoothGattServiceVirtualBle(
    val uuid: UUID,
    val characteristicList: List<IBluetoothGattCharacteristic>
) :
    IBluetoothGattService {
    var type: String = ""

    override fun getUUID(): UUID {
        return uuid
    }

    override fun getCharacteristics(): List<IBluetoothGattCharacteristic> {
        return characteristicList
    }
}
