/*
 * Decides by case-insensitive substring match whether an advertised Bluetooth name belongs to a
 * supported device. For example, "MySensoWash-01" lowercases to "mysensowash-01", which contains
 * "sensowash", so it passes.
 */
package com.solsalin.sensowash.bluetooth.connection.discovery

import com.solsalin.sensowash.bluetooth.BluetoothSerialConstants

object DeviceNameValidator {
    fun hasValidDeviceName(name: String): Boolean {
        if (name.lowercase().contains("SensoWash".lowercase())
            || name.lowercase().contains("DuraSystem".lowercase())
            || name.lowercase().contains(BluetoothSerialConstants.serialDeviceName.lowercase())
        ) {
            return true
        }
        return false
    }

    fun isDuraSystem(name: String): Boolean {
        return name.lowercase().contains("DuraSystem".lowercase())
    }
}
