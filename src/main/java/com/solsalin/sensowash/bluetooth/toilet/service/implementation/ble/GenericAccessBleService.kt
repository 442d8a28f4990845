/*
 * Reads a device's name from the GATT generic access service. createInstance scans the service for
 * the device-name characteristic by UUID and stores it. readDeviceName then reads it through the
 * Bluetooth manager and passes the decoded text to the callback. It reports fail when the
 * characteristic was not found or the read request fails.
 */
package com.solsalin.sensowash.bluetooth.toilet.service.implementation.ble

import android.util.Log

import com.solsalin.sensowash.bluetooth.BluetoothConstants
import com.solsalin.sensowash.bluetooth.adapter.IBluetoothGattCharacteristic
import com.solsalin.sensowash.bluetooth.adapter.IBluetoothGattService
import com.solsalin.sensowash.bluetooth.manager.IBluetoothManager
import com.solsalin.sensowash.bluetooth.toilet.service.GenericAccessService
import com.solsalin.sensowash.bluetooth.toilet.service.callback.ReadCallback

class GenericAccessBleService(
    private val bluetoothManager: IBluetoothManager
) : GenericAccessService {

    /**
     * Set only in createInstance. It stays null, and readDeviceName always fails, when the service
     * lacks the device-name UUID.
     */
    private var deviceNameCharacteristic: IBluetoothGattCharacteristic? = null

    override fun readDeviceName(callback: ReadCallback<String>) {
        val characteristic = deviceNameCharacteristic
        if (characteristic != null) {
            Log.d(javaClass.simpleName, "Reading characteristic: $characteristic.")
            bluetoothManager.read(characteristic)
                .success { data ->
                    Log.d(javaClass.simpleName, "Reading characteristic successful.")
                    // Any returned bytes are turned into text with no validation. Unlike the flush
                    // reads, there is no separate decode-failure path.
                    val deviceName = data.decodeToString()
                    Log.d(javaClass.simpleName, "Read value decoded successfully: $deviceName")
                    callback.success(deviceName)
                }
                .fail {
                    Log.e(javaClass.simpleName, "Reading characteristic unsuccessful.")
                    callback.fail()
                }
                .enqueue()
        } else {
            // Fails immediately without sending any request.
            Log.e(javaClass.simpleName, "Characteristic not found on service.")
            callback.fail()
        }
    }

    companion object {
        fun createInstance(
            bluetoothManager: IBluetoothManager,
            service: IBluetoothGattService
        ): GenericAccessBleService {
            val instance = GenericAccessBleService(bluetoothManager)
            // Only the device-name UUID is recognised and all other characteristics are skipped.
            // If that UUID repeats, the last match is kept.
            service.characteristics.forEach { characteristic ->
                when (characteristic.uuid) {
                    BluetoothConstants.genericAccessDeviceNameCharacteristicUUID -> {
                        instance.deviceNameCharacteristic = characteristic
                    }
                }
            }
            return instance
        }
    }
}
