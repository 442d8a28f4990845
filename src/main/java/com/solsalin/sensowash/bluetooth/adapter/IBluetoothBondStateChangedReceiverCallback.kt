/*
 * Receives each bond change. The device is null when the event names none.
 */
package com.solsalin.sensowash.bluetooth.adapter

interface IBluetoothBondStateChangedReceiverCallback {
    fun onReceive(state: IBluetoothBondState, device: IBluetoothDevice?)
}
