/*
 * Receives the final result of a Bluetooth readiness check: ok or not ok.
 */
package com.solsalin.sensowash.bluetooth.connection

/**
 * @see BluetoothStatusHandler
 */
interface BluetoothStatusCallback {
    fun bluetoothStatusOk()
    fun bluetoothStatusNotOk()
}
