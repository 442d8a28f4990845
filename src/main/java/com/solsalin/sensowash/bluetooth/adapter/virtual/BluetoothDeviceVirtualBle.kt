/*
 * Stands in for a BLE toilet device with no radio hardware: every call answers at once from fixed
 * data, and connectGatt hands out a BluetoothGattVirtualBle that serves the simulated services.
 */
package com.solsalin.sensowash.bluetooth.adapter.virtual

import android.content.Context
import com.solsalin.sensowash.bluetooth.adapter.IBluetoothDevice
import com.solsalin.sensowash.bluetooth.adapter.IBluetoothGatt
import com.solsalin.sensowash.bluetooth.adapter.IBluetoothGattCallback
import com.solsalin.sensowash.bluetooth.connection.VirtualBluetoothDevices
import com.solsalin.sensowash.bluetooth.manager.command.CreateBondCommandExecutionResult

class BluetoothDeviceVirtualBle(val macAddress: String) : IBluetoothDevice {

    /**
     * Hands this device to VirtualBluetoothDevices.addBondedDevice and reports STARTED at once; no
     * bond-state callback follows.
     */
    override fun createBond(): CreateBondCommandExecutionResult {
        VirtualBluetoothDevices.addBondedDevice(this)
        return CreateBondCommandExecutionResult.STARTED
    }

    override fun getName(): String {
        return "Virtual SensoWash BLE"
    }

    override fun getAddress(): String {
        return macAddress
    }

    override fun connectGatt(
        context: Context,
        autoConnect: Boolean,
        callback: IBluetoothGattCallback
    ): IBluetoothGatt {
        // context and autoConnect are ignored; every call yields a separate gatt with empty value
        // maps, so values written through one connection are not seen by the next.
        return BluetoothGattVirtualBle(callback)
    }

    override fun getRssiValue(): Int {
        return -120
    }

    override fun getAdvertisingData(): ByteArray {
        return byteArrayOf()
    }

    /**
     * Hashes and compares by macAddress only, so two instances made from the same address string
     * count as one key in a HashSet or HashMap.
     */
    override fun hashCode(): Int {
        return macAddress.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        return macAddress == (other as? BluetoothDeviceVirtualBle)?.macAddress
    }
}
