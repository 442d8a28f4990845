package com.solsalin.sensowash.bluetooth.manager

import com.solsalin.sensowash.bluetooth.adapter.IBluetoothGattCharacteristic
import com.solsalin.sensowash.bluetooth.adapter.IBluetoothGattDescriptor
import com.solsalin.sensowash.bluetooth.adapter.IBluetoothGattService
import com.solsalin.sensowash.bluetooth.manager.command.ConnectGattCommand
import com.solsalin.sensowash.bluetooth.manager.command.CreateBondCommand
import com.solsalin.sensowash.bluetooth.manager.command.DisconnectCommand
import com.solsalin.sensowash.bluetooth.manager.command.DiscoverServicesCommand
import com.solsalin.sensowash.bluetooth.manager.command.ReadCharacteristicCommand
import com.solsalin.sensowash.bluetooth.manager.command.ReadDescriptorCommand
import com.solsalin.sensowash.bluetooth.manager.command.RequestMtuSizeCommand
import com.solsalin.sensowash.bluetooth.manager.command.WriteCharacteristicCommand
import com.solsalin.sensowash.bluetooth.manager.command.WriteCharacteristicMultiPartCommand
import com.solsalin.sensowash.bluetooth.manager.command.WriteDescriptorCommand

/**
 * This interface defines a set of methods to interact with a Bluetooth GATT server queued asynchronously.
 * It includes commands such as connecting, disconnecting, creating bonds, writing and reading
 * characteristics, handling notifications, and requesting MTU size.
 *
 * Implementers of this interface should provide concrete implementations of these methods for the
 * desired Bluetooth communication functionality.
 *
 * @see BluetoothManagerConnectionCallback
 * @see BluetoothManagerNotificationCallback
 */
interface IBluetoothManager {

    /**
     * A flag indicating whether the Bluetooth manager is currently connected to the device.
     */
    fun isConnected(): Boolean

    /**
     * Sets the connection callback to be used for this Bluetooth manager.
     * The callback will receive unexpected disconnection notifications.
     */
    fun setConnectionCallback(connectionStateCallback: BluetoothManagerConnectionCallback)

    /**
     * Creates a command to connect the Bluetooth manager to the GATT server.
     */
    fun connect(): ConnectGattCommand

    /**
     * Creates a command to disconnect the Bluetooth manager from the GATT server.
     */
    fun disconnect(): DisconnectCommand

    /**
     * Create Bond with the GATT Devices
     */
    fun createBond(): CreateBondCommand

    /**
     * Creates a command to request the maximum MTU size.
     */
    fun requestMaxMtuSize(): RequestMtuSizeCommand

    /**
     * Discover services.
     */
    fun discoverServices(): DiscoverServicesCommand

    /**
     * Writes data to a Bluetooth GATT characteristic.
     * @return A command to write the characteristic.
     */
    fun write(
        characteristic: IBluetoothGattCharacteristic,
        value: ByteArray,
    ): WriteCharacteristicCommand

    /**
     * Writes data to a Bluetooth GATT characteristic in multiple parts.
     * @return A command to write the characteristic.
     */
    fun writeMultiPart(
        characteristic: IBluetoothGattCharacteristic,
        value: ByteArray,
    ): WriteCharacteristicMultiPartCommand

    /**
     * Reads data from a Bluetooth GATT characteristic.
     * @return A command to read the characteristic.
     */
    fun read(characteristic: IBluetoothGattCharacteristic): ReadCharacteristicCommand

    /**
     * Reads data from a Bluetooth GATT descriptor.
     * @return A command to read the descriptor.
     */
    fun read(descriptor: IBluetoothGattDescriptor): ReadDescriptorCommand

    /**
     * Enables notifications for a Bluetooth GATT characteristic.
     */
    fun enableNotification(
        characteristic: IBluetoothGattCharacteristic,
        callback: BluetoothManagerNotificationCallback,
    ): WriteDescriptorCommand

    /**
     * Disables notifications for a Bluetooth GATT characteristic.
     */
    fun disableNotification(
        characteristic: IBluetoothGattCharacteristic,
        notificationCallback: BluetoothManagerNotificationCallback,
    )

    /**
     * Gets the list of services available on the connected device.
     */
    fun getServices(): List<IBluetoothGattService>
}
