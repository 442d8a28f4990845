/*
 * The app's own bond states. BOND_INVALID covers a missing platform value or any value outside the
 * other three.
 */
package com.solsalin.sensowash.bluetooth.adapter

enum class IBluetoothBondState {
    BOND_NONE, BOND_BONDING, BOND_BONDED, BOND_INVALID
}
