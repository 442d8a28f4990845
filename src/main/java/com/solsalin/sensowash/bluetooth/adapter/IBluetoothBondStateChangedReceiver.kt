/*
 * Lets bond-state events come from the platform broadcast or from any other implementer, through
 * one callback.
 */
package com.solsalin.sensowash.bluetooth.adapter

import android.content.Context

/**
 * Passes each bond-state change of any device to the callback once registered.
 */
interface IBluetoothBondStateChangedReceiver {
    fun register(context: Context, callback: IBluetoothBondStateChangedReceiverCallback)
}
