/*
 * Exposes a platform service's UUID and characteristics through adapters. Each call to
 * getCharacteristics builds a new list of new wrappers with empty values, and an empty service
 * gives an empty list.
 */
package com.solsalin.sensowash.bluetooth.adapter.android

import android.bluetooth.BluetoothGattService
import com.solsalin.sensowash.bluetooth.adapter.IBluetoothGattCharacteristic
import com.solsalin.sensowash.bluetooth.adapter.IBluetoothGattService
import java.util.UUID

/**
 * Adapter for [BluetoothGattService]
 */
class BluetoothGattServiceAdapter(val service: BluetoothGattService) : IBluetoothGattService {
    override fun getUUID(): UUID {
        return service.uuid
    }

    override fun getCharacteristics(): List<IBluetoothGattCharacteristic> {
        val list = ArrayList<IBluetoothGattCharacteristic>()
        service.characteristics.forEach {
            list.add(BluetoothGattCharacteristicAdapter(it))
        }
        return list
    }
}
