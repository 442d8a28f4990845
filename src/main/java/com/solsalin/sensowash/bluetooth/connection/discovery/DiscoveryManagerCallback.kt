/*
 * Receives DiscoveryManager's events: scan impossible, scan started, scan stopped, and each
 * accepted device.
 */
package com.solsalin.sensowash.bluetooth.connection.discovery

import com.solsalin.sensowash.bluetooth.adapter.IBluetoothDevice

interface DiscoveryManagerCallback {

    fun onDiscoveryNotPossible()

    fun onDiscoveryStarted()

    fun onDiscoveryStopped()

    fun onDiscoveryResult(device: IBluetoothDevice)
}
