/*
 * Turns a Bluetooth profile connection-state integer into a three-value enum. Only STATE_CONNECTED
 * and STATE_DISCONNECTED map directly; any other value, such as STATE_CONNECTING or
 * STATE_DISCONNECTING, becomes UNDEFINED.
 */
package com.solsalin.sensowash.bluetooth.connection

import android.bluetooth.BluetoothProfile

enum class ConnectionState {
    DISCONNECTED, CONNECTED, UNDEFINED;

    companion object {

        fun createFromConnectionStateChangeNewState(status: Int): ConnectionState {
            return when (status) {
                BluetoothProfile.STATE_CONNECTED -> {
                    CONNECTED
                }
                BluetoothProfile.STATE_DISCONNECTED -> {
                    DISCONNECTED
                }
                else -> {
                    UNDEFINED
                }
            }
        }
    }
}
