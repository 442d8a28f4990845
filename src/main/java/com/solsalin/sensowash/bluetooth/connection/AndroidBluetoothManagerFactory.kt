/*
 * Looks up the platform's Bluetooth service for the given context.
 */
package com.solsalin.sensowash.bluetooth.connection

import android.content.Context

/**
 * Gives the platform's Bluetooth manager (not the app's own bluetooth.manager.BluetoothManager).
 */
object AndroidBluetoothManagerFactory {
    fun getAndroidBluetoothManagerInstance(context: Context): android.bluetooth.BluetoothManager {
        // If getSystemService returns null, the cast to a non-null type throws instead of
        // returning null.
        return context.getSystemService(Context.BLUETOOTH_SERVICE) as android.bluetooth.BluetoothManager
    }
}
