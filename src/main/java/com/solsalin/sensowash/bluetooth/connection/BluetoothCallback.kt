/*
 * Reports each outcome of a request to turn Bluetooth on.
 */
package com.solsalin.sensowash.bluetooth.connection

interface BluetoothCallback {
    fun userTurnedBluetoothOn()
    fun didRequestBluetoothOn()
    fun userTurnedBluetoothOff()
    fun userDeniedBluetoothOn()
}
