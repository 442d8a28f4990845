/*
 * Simulates Bluetooth bonding for virtual BLE devices in memory: a set records bonded devices, and
 * a map holds one bond-state listener per device. Adding or removing a device updates the set and
 * reports BOND_BONDED or BOND_NONE to that device's listener. For the change to be reported,
 * registerBondStateChangedCallback must run before the add or remove. Both list getters return
 * data only when isActivated is true.
 */
package com.solsalin.sensowash.bluetooth.connection

import com.solsalin.sensowash.bluetooth.adapter.IBluetoothBondState
import com.solsalin.sensowash.bluetooth.adapter.IBluetoothBondStateChangedReceiverCallback
import com.solsalin.sensowash.bluetooth.adapter.IBluetoothDevice
import com.solsalin.sensowash.bluetooth.adapter.virtual.BluetoothDeviceVirtualBle

object VirtualBluetoothDevices {

    var isVirtualBleDeviceEnabled = false
    /**
     * Keyed by device. A second registration for the same device replaces the first, and this
     * object never removes entries.
     */
    private val bondingCallbacks = HashMap<IBluetoothDevice, IBluetoothBondStateChangedReceiverCallback>()
    private val bondedDevices = mutableSetOf<IBluetoothDevice>()

    fun addBondedDevice(device: IBluetoothDevice) {
        bondedDevices.add(device)
        // The listener fires whether or not the device was already in the set, so adding the same
        // device twice reports BOND_BONDED twice.
        if (bondingCallbacks.containsKey(device)) {
            bondingCallbacks[device]?.onReceive(IBluetoothBondState.BOND_BONDED, device)
        }
    }

    fun removeBondedDevice(device: IBluetoothDevice) {
        bondedDevices.remove(device)
        if (bondingCallbacks.containsKey(device)) {
            bondingCallbacks[device]?.onReceive(IBluetoothBondState.BOND_NONE, device)
        }
    }

    fun getVirtualBondedBleDevices(): List<IBluetoothDevice> {
        val virtualDevices = mutableListOf<IBluetoothDevice>()
        if (isActivated()) {
            virtualDevices.addAll(bondedDevices)
        }
        return virtualDevices
    }

    fun getVirtualDiscoveredBleDevices(): List<IBluetoothDevice> {
        val virtualDevices = mutableListOf<IBluetoothDevice>()
        if (isActivated()) {
            virtualDevices.addAll(getAllVirtualBleDevices())
        }

        return virtualDevices
    }

    /**
     * Defined here all active Bluetooth devices used for testing
     */
    private fun getAllVirtualBleDevices(): List<IBluetoothDevice> {
        val virtualDevices = mutableListOf<IBluetoothDevice>()
        if (isActivated()) {
            // Fresh instances are built on every call. Whether they match keys in bondingCallbacks
            // or bondedDevices depends on how BluetoothDeviceVirtualBle defines equality.
            virtualDevices.add(BluetoothDeviceVirtualBle("123"))
            virtualDevices.add(BluetoothDeviceVirtualBle("456"))
            virtualDevices.add(BluetoothDeviceVirtualBle("789"))
            virtualDevices.add(BluetoothDeviceVirtualBle("8910"))
            virtualDevices.add(BluetoothDeviceVirtualBle("7891"))
            virtualDevices.add(BluetoothDeviceVirtualBle("89101"))
            virtualDevices.add(BluetoothDeviceVirtualBle("781"))
            virtualDevices.add(BluetoothDeviceVirtualBle("8911"))
            virtualDevices.add(BluetoothDeviceVirtualBle("7812"))
            virtualDevices.add(BluetoothDeviceVirtualBle("89112"))
        }

        return virtualDevices
    }

    fun registerBondStateChangedCallback(bondStateChangedReceiverCallback: IBluetoothBondStateChangedReceiverCallback, bluetoothDevice: IBluetoothDevice) {
        bondingCallbacks[bluetoothDevice] = bondStateChangedReceiverCallback
    }

    /**
     * Returns false unconditionally, so both getters always return empty lists. addBondedDevice
     * and removeBondedDevice still update the set and fire listeners, because they do not check
     * it.
     */
    fun isActivated(): Boolean {
        return false
    }
}
