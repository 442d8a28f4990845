/*
 * Turns the system's bond-state broadcasts into IBluetoothBondState values and hands them, with
 * the device, to the app's callback.
 */
package com.solsalin.sensowash.bluetooth.adapter.android

import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.solsalin.sensowash.bluetooth.adapter.IBluetoothBondState
import com.solsalin.sensowash.bluetooth.adapter.IBluetoothBondStateChangedReceiver
import com.solsalin.sensowash.bluetooth.adapter.IBluetoothBondStateChangedReceiverCallback

/**
 * Passes the system's bond-state broadcasts on, with the device wrapped in [BluetoothDeviceAdapter].
 */
class BluetoothBondStateChangedReceiver(@Suppress("UNUSED_PARAMETER") context: Context) : IBluetoothBondStateChangedReceiver {

    /**
     * Each call registers a new receiver on the given context, so two calls deliver every change
     * twice.
     */
    override fun register(context: Context, callback: IBluetoothBondStateChangedReceiverCallback) {
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(receiverContext: Context, intent: Intent) {
                // A missing extra falls back to ERROR, which, like any unknown value, maps to
                // BOND_INVALID.
                val state = when (intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.ERROR)) {
                    BluetoothDevice.BOND_NONE -> IBluetoothBondState.BOND_NONE
                    BluetoothDevice.BOND_BONDING -> IBluetoothBondState.BOND_BONDING
                    BluetoothDevice.BOND_BONDED -> IBluetoothBondState.BOND_BONDED
                    else -> IBluetoothBondState.BOND_INVALID
                }
                // The typed overload that replaces this call exists only from API 33 onward.
                @Suppress("DEPRECATION")
                val device = intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)
                // The wrapped device has RSSI 0 and no scan record, since a broadcast carries
                // neither. A broadcast without a device passes null.
                callback.onReceive(state, device?.let { BluetoothDeviceAdapter(receiverContext, it, 0, null) })
            }
        }
        context.registerReceiver(receiver, IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED))
    }
}
