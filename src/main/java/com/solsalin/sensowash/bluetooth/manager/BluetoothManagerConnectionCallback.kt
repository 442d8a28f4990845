package com.solsalin.sensowash.bluetooth.manager

/**
 * This interface is designed to be implemented by classes that want to be notified
 * when the connection to a device is lost unexpectedly. It is part of a Bluetooth manager
 * that deals with asynchronous device communication.
 */
interface BluetoothManagerConnectionCallback {

    /**
     * Notifies the implementer of this interface when a device is disconnected unexpectedly.
     *
     * This function should be called by the Bluetooth manager when it detects that the connection
     * to a device has been lost unexpectedly, as opposed to a voluntary disconnection initiated by
     * the user or the system.
     *
     * @param macAddress The MAC address of the device that has been disconnected unexpectedly.
     *        This address is used to identify which device has lost connection.
     */
    fun onDisconnectionUnexpected(macAddress: String)
}
