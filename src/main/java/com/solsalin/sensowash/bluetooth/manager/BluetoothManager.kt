/*
 * Drives one remote Bluetooth LE device through a serial command queue. Each public operation
 * builds a command object and attaches an execution callback that makes the matching GATT or
 * bonding call when the queue runs it. The result arrives later, in the GATT callback object or
 * the bond-state receiver. That code reads the queue's pending command, checks that its type
 * matches the event, reports success or failure on it and signals the queue to go on. The GATT
 * handle is the shared state: it is set only when a connect succeeds and cleared on each
 * disconnect event, and most GATT commands fail at once while it is null.
 */
package com.solsalin.sensowash.bluetooth.manager

import android.bluetooth.BluetoothGatt
import android.content.Context
import android.util.Log
import com.solsalin.sensowash.bluetooth.BluetoothConstants
import com.solsalin.sensowash.bluetooth.adapter.IBluetoothBondState
import com.solsalin.sensowash.bluetooth.adapter.IBluetoothBondStateChangedReceiver
import com.solsalin.sensowash.bluetooth.adapter.IBluetoothBondStateChangedReceiverCallback
import com.solsalin.sensowash.bluetooth.adapter.IBluetoothDevice
import com.solsalin.sensowash.bluetooth.adapter.IBluetoothGatt
import com.solsalin.sensowash.bluetooth.adapter.IBluetoothGattCallback
import com.solsalin.sensowash.bluetooth.adapter.IBluetoothGattCharacteristic
import com.solsalin.sensowash.bluetooth.adapter.IBluetoothGattDescriptor
import com.solsalin.sensowash.bluetooth.adapter.IBluetoothGattService
import com.solsalin.sensowash.bluetooth.connection.ConnectionErrorCode
import com.solsalin.sensowash.bluetooth.connection.VirtualBluetoothDevices
import com.solsalin.sensowash.bluetooth.manager.command.CommandQueueHandler
import com.solsalin.sensowash.bluetooth.manager.command.ConnectGattCommand
import com.solsalin.sensowash.bluetooth.manager.command.CreateBondCommand
import com.solsalin.sensowash.bluetooth.manager.command.CreateBondCommandExecutionResult
import com.solsalin.sensowash.bluetooth.manager.command.DisconnectCommand
import com.solsalin.sensowash.bluetooth.manager.command.DiscoverServicesCommand
import com.solsalin.sensowash.bluetooth.manager.command.ReadCharacteristicCommand
import com.solsalin.sensowash.bluetooth.manager.command.ReadDescriptorCommand
import com.solsalin.sensowash.bluetooth.manager.command.RequestMtuSizeCommand
import com.solsalin.sensowash.bluetooth.manager.command.WriteCharacteristicCommand
import com.solsalin.sensowash.bluetooth.manager.command.WriteCharacteristicMultiPartCommand
import com.solsalin.sensowash.bluetooth.manager.command.WriteDescriptorCommand

/**
 * Building an instance registers a bond-state receiver on the given context straight away, through
 * the init block, so the receiver is live before any command runs.
 */
class BluetoothManager(
    private val context: Context,
    private val bluetoothDevice: IBluetoothDevice,
    private val bondStateChangedReceiver: IBluetoothBondStateChangedReceiver
) : IBluetoothManager {

    /**
     * One queue per manager; every callback below resolves only the single command this handler
     * reports as pending.
     */
    private val commandQueueHandler = CommandQueueHandler()
    /**
     * Listeners are matched to characteristics by equality. One characteristic may have several
     * listeners, and the same pair added twice is kept twice, so that listener is notified twice.
     */
    private val notificationCallbacks =
        mutableListOf<Pair<IBluetoothGattCharacteristic, BluetoothManagerNotificationCallback>>()
    /**
     * Only used to report a disconnect that arrives while no connect or disconnect command is
     * pending.
     */
    private var connectionCallback: BluetoothManagerConnectionCallback? = null
    /**
     * Non-null from a successful connect until the next disconnect event; the null checks in the
     * commands use it to fail without calling into the stack.
     */
    private var bluetoothGatt: IBluetoothGatt? = null

    init {
        registerBondStateChangedReceiver()
    }

    private fun registerBondStateChangedReceiver() {
        val bondStateCallback = object : IBluetoothBondStateChangedReceiverCallback {
          override fun onReceive(state: IBluetoothBondState, device: IBluetoothDevice?) {
            // Bond broadcasts matter only while a CreateBondCommand is pending; at any other time
            // they are dropped.
            val commandPendingCommand = commandQueueHandler.getPendingCommand()
            if (commandPendingCommand is CreateBondCommand) {
              if (device == null) {
                commandPendingCommand.notifyFail(ConnectionErrorCode.BONDING_FAILED)
                commandQueueHandler.signalCommandFinished()
                return
              }
              // BOND_NONE and BOND_INVALID fail the command whatever device sent them, while
              // BOND_BONDED completes it only when the address matches this manager's device and
              // leaves it pending otherwise.
              when (state) {
                IBluetoothBondState.BOND_NONE -> {
                  commandPendingCommand.notifyFail(ConnectionErrorCode.BONDING_FAILED)
                  commandQueueHandler.signalCommandFinished()
                }

                IBluetoothBondState.BOND_BONDING -> {
                  // Bonding is an intermediate state, so the command stays pending until a later
                  // broadcast settles it.
                  Log.d(this::class.java.simpleName, "Device is bonding")
                }

                IBluetoothBondState.BOND_BONDED -> {
                  if (device.address == bluetoothDevice.address) {
                    commandPendingCommand.notifySuccess()
                    commandQueueHandler.signalCommandFinished()
                  }
                }

                IBluetoothBondState.BOND_INVALID -> {
                  commandPendingCommand.notifyFail(ConnectionErrorCode.BONDING_FAILED)
                  commandQueueHandler.signalCommandFinished()
                }
              }
            }
          }
        }

        bondStateChangedReceiver.register(context, bondStateCallback)

        // When virtual devices are active, the same callback is also handed to
        // VirtualBluetoothDevices together with this device, so both sources can resolve a pending
        // bond.
        if (VirtualBluetoothDevices.isActivated()) {
            VirtualBluetoothDevices.registerBondStateChangedCallback(bondStateCallback, bluetoothDevice)
        }
    }

    private val callback = object : IBluetoothGattCallback {

        override fun onConnectionStateChange(gatt: IBluetoothGatt, status: Int, newState: Int) {
            val pendingCommand = commandQueueHandler.getPendingCommand()
            // Only the connected and disconnected states resolve commands; any other state value
            // is just logged below.
            if (newState == IBluetoothGattCallback.STATE_CONNECTED) {
                if (pendingCommand is ConnectGattCommand) {
                    // The handle is stored before the command is notified, so code running on
                    // success already sees the manager as connected.
                    bluetoothGatt = gatt
                    pendingCommand.notifySuccess()
                    commandQueueHandler.signalCommandFinished()
                } else if (pendingCommand is DisconnectCommand) {
                    pendingCommand.notifyFail()
                    commandQueueHandler.signalCommandFinished()
                }
            } else if (newState == IBluetoothGattCallback.STATE_DISCONNECTED) {
                // A client whose link is down is closed before its handle is dropped, so it
                // frees its slot.
                gatt.close()
                // Every disconnect event clears the handle, and the pending command decides the
                // meaning: a pending connect fails, a pending disconnect succeeds, and with
                // neither the owner hears of an unexpected drop.
                if (pendingCommand is ConnectGattCommand) {
                    bluetoothGatt = null
                    pendingCommand.notifyFail()
                    commandQueueHandler.signalCommandFinished()
                } else if (pendingCommand is DisconnectCommand) {
                    bluetoothGatt = null
                    pendingCommand.notifySuccess()
                    commandQueueHandler.signalCommandFinished()
                } else {
                    // A pending command of another type, such as a read, is not resolved by this
                    // branch.
                    bluetoothGatt = null
                    connectionCallback?.onDisconnectionUnexpected(bluetoothDevice.address)
                }
            } else {
                Log.d(this::class.java.simpleName, "On Connection State Change to undefined state $newState")
            }
        }

        override fun onServicesDiscovered(gatt: IBluetoothGatt, status: Int) {
            val pendingCommand = commandQueueHandler.getPendingCommand()
            if (pendingCommand is DiscoverServicesCommand) {
                // On this path and the ones below, the queue is signalled before the command is
                // notified; the connect path above notifies first.
                commandQueueHandler.signalCommandFinished()
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    pendingCommand.notifySuccess()
                } else {
                    pendingCommand.notifyFail()
                }
            }
        }

        override fun onCharacteristicRead(
            gatt: IBluetoothGatt,
            characteristic: IBluetoothGattCharacteristic?,
            status: Int
        ) {
            val pendingCommand = commandQueueHandler.getPendingCommand()
            if (pendingCommand is ReadCharacteristicCommand) {
                commandQueueHandler.signalCommandFinished()
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    // A null characteristic or a null value counts as a failure even when the
                    // status is GATT_SUCCESS.
                    val value = characteristic?.getValue()
                    if (value != null) {
                        pendingCommand.notifySuccess(value)
                    } else {
                        pendingCommand.notifyFail()
                    }

                } else {
                    pendingCommand.notifyFail()
                }
            }
        }

        override fun onCharacteristicWrite(
            gatt: IBluetoothGatt,
            characteristic: IBluetoothGattCharacteristic,
            status: Int
        ) {
            val pendingCommand = commandQueueHandler.getPendingCommand()
            if (pendingCommand is WriteCharacteristicCommand) {
                commandQueueHandler.signalCommandFinished()
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    // The success value is the byte array the command was built with, not bytes
                    // read back from the characteristic.
                    pendingCommand.notifySuccess(pendingCommand.value)
                } else {
                    pendingCommand.notifyFail()
                }
            }
        }

        override fun onCharacteristicChanged(
            gatt: IBluetoothGatt,
            characteristic: IBluetoothGattCharacteristic?
        ) {
            if (characteristic != null) {
                // Only listeners whose characteristic equals this one are called. The value is
                // fetched again for each listener, and a null value skips that listener without an
                // error.
                val filteredCallbacks = notificationCallbacks.filter { it.first == characteristic }
                filteredCallbacks.forEach { callback ->
                    characteristic.getValue()?.let {
                        callback.second.notifyCharacteristicChanged(characteristic, it)
                    }
                }
            }
        }

        override fun onDescriptorRead(
            gatt: IBluetoothGatt,
            descriptor: IBluetoothGattDescriptor?,
            status: Int
        ) {
            val pendingCommand = commandQueueHandler.getPendingCommand()
            if (pendingCommand is ReadDescriptorCommand) {
                commandQueueHandler.signalCommandFinished()
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    // As with characteristic reads, a null descriptor or a null value fails the
                    // command.
                    val value = descriptor?.getValue()
                    if (value != null) {
                        pendingCommand.notifySuccess(value)
                    } else {
                        pendingCommand.notifyFail()
                    }
                } else {
                    pendingCommand.notifyFail()
                }
            }
        }

        override fun onDescriptorWrite(
            gatt: IBluetoothGatt,
            descriptor: IBluetoothGattDescriptor,
            status: Int
        ) {
            val pendingCommand = commandQueueHandler.getPendingCommand()
            if (pendingCommand is WriteDescriptorCommand) {
                commandQueueHandler.signalCommandFinished()
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    pendingCommand.notifySuccess()
                } else {
                    pendingCommand.notifyFail()
                }
            }
        }

        override fun onMtuChanged(
            gatt: IBluetoothGatt,
            mtu: Int,
            status: Int
        ) {
            val pendingCommand = commandQueueHandler.getPendingCommand()
            if (pendingCommand is RequestMtuSizeCommand) {
                commandQueueHandler.signalCommandFinished()
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    // The MTU passed on is the one reported in this callback, which may differ
                    // from the size that was requested.
                    pendingCommand.notifySuccess(mtu)
                } else {
                    pendingCommand.notifyFail()
                }
            }
        }

        // No command waits on PHY, connection-parameter, reliable-write or RSSI events, so these
        // callbacks do nothing.
        override fun onPhyUpdate(
            gatt: IBluetoothGatt,
            txPhy: Int,
            rxPhy: Int,
            status: Int
        ) {
        }

        override fun onPhyRead(
            gatt: IBluetoothGatt,
            txPhy: Int,
            rxPhy: Int,
            status: Int
        ) {
        }

        override fun onConnectionUpdated(
            gatt: IBluetoothGatt,
            interval: Int,
            latency: Int,
            timeout: Int,
            status: Int
        ) {
        }

        override fun onReliableWriteCompleted(gatt: IBluetoothGatt, status: Int) {
        }

        override fun onReadRemoteRssi(gatt: IBluetoothGatt, rssi: Int, status: Int) {
        }
    }

    override fun connect(): ConnectGattCommand {
        val command = ConnectGattCommand(commandQueueHandler)
        command.withExecutionCallback {
            // If a handle already exists the command succeeds without opening a second connection.
            if (bluetoothGatt != null) {
                command.notifySuccess()
                commandQueueHandler.signalCommandFinished()
            } else {
                // The connection is opened with autoConnect set to false; the outcome comes back
                // through onConnectionStateChange.
                bluetoothDevice.connectGatt(context, false, callback)
            }
        }

        return command
    }

    override fun disconnect(): DisconnectCommand {
        val command = DisconnectCommand(commandQueueHandler)
        command.withExecutionCallback {
            if (bluetoothGatt != null) {
                // Completion is left to the STATE_DISCONNECTED event, which clears the handle and
                // succeeds this command.
                bluetoothGatt?.disconnect()
            } else {
                commandQueueHandler.signalCommandFinished()
                command.notifyFail()
            }
        }

        return command
    }

    override fun discoverServices(): DiscoverServicesCommand {
        val command = DiscoverServicesCommand(commandQueueHandler)
        command.withExecutionCallback {
            if (bluetoothGatt != null) {
                bluetoothGatt?.discoverServices()
            } else {
                commandQueueHandler.signalCommandFinished()
                command.notifyFail()
            }
        }

        return command
    }

    override fun read(characteristic: IBluetoothGattCharacteristic): ReadCharacteristicCommand {
        val command = ReadCharacteristicCommand(commandQueueHandler)
        command.withExecutionCallback {
            if (bluetoothGatt != null) {
                bluetoothGatt?.readCharacteristic(characteristic)
            } else {
                commandQueueHandler.signalCommandFinished()
                command.notifyFail()
            }
        }

        return command
    }

    override fun read(descriptor: IBluetoothGattDescriptor): ReadDescriptorCommand {
        val command = ReadDescriptorCommand(commandQueueHandler)
        command.withExecutionCallback {
            if (bluetoothGatt != null) {
                bluetoothGatt?.readDescriptor(descriptor)
            } else {
                commandQueueHandler.signalCommandFinished()
                command.notifyFail()
            }
        }

        return command
    }

    override fun requestMaxMtuSize(): RequestMtuSizeCommand {
        // The requested size is passed to the command and to the stack call, so both use the same
        // limit.
        val command = RequestMtuSizeCommand(commandQueueHandler, BluetoothConstants.maxMtuWriteLengthInBytes)
        command.withExecutionCallback {
            if (bluetoothGatt != null) {
                bluetoothGatt?.requestMtuWriteLength(BluetoothConstants.maxMtuWriteLengthInBytes)
            } else {
                commandQueueHandler.signalCommandFinished()
                command.notifyFail()
            }
        }

        return command
    }

    override fun write(characteristic: IBluetoothGattCharacteristic, value: ByteArray): WriteCharacteristicCommand {
        val command = WriteCharacteristicCommand(commandQueueHandler, value)
        command.withExecutionCallback {
            // The value is set on the characteristic before the handle check, so the
            // characteristic holds the new bytes even when the command fails.
            characteristic.setValue(value)
            if (bluetoothGatt != null) {
                bluetoothGatt?.writeCharacteristic(characteristic)
            } else {
                commandQueueHandler.signalCommandFinished()
                command.notifyFail()
            }
        }

        return command
    }

    override fun writeMultiPart(
        characteristic: IBluetoothGattCharacteristic,
        value: ByteArray
    ): WriteCharacteristicMultiPartCommand {
        val command = WriteCharacteristicMultiPartCommand(commandQueueHandler, value)
        command.withExecutionCallback {

            // Split the value into 20-byte parts, each queued as its own write
            value.asList().chunked(20).forEach {
                this.write(characteristic, it.map { it.toByte() }.toByteArray()).enqueue()
            }

            // The multipart command reports success with the full value as soon as its parts are
            // queued, before any part is written. A part that fails reports only on its own
            // command.
            commandQueueHandler.signalCommandFinished()
            command.notifySuccess(value)
        }

        return command
    }

    override fun enableNotification(
        characteristic: IBluetoothGattCharacteristic,
        notificationCallback: BluetoothManagerNotificationCallback
    ): WriteDescriptorCommand {
        // The listener is added when this method is called, not when the command runs, and it
        // stays registered even if the descriptor write later fails.
        notificationCallbacks.add(Pair(characteristic, notificationCallback))

        // Local notification is switched on only if a handle exists at call time; this step is not
        // repeated when the command runs.
        bluetoothGatt?.setCharacteristicNotification(characteristic, true)

        // The first descriptor whose UUID equals the notification descriptor constant is the one
        // written.
        val clientConfigurationDescriptor = characteristic.descriptors.firstOrNull{ descriptor ->
            descriptor.uuid == BluetoothConstants.notificationDescriptorUUID
        }
        return if (clientConfigurationDescriptor != null) {
            val command = WriteDescriptorCommand(commandQueueHandler)
            command.withExecutionCallback {
                // The enable value is set only when the command runs, just before the write.
                clientConfigurationDescriptor.setValue(clientConfigurationDescriptor.enableNotificationValue)
                if (bluetoothGatt != null) {
                    bluetoothGatt?.writeDescriptor(clientConfigurationDescriptor)
                } else {
                    commandQueueHandler.signalCommandFinished()
                    command.notifyFail()
                }
            }
            command
        } else {
            // With no such descriptor the caller still gets a command, and that command fails as
            // soon as it is executed.
            val command = WriteDescriptorCommand(commandQueueHandler)
            command.withExecutionCallback {
                command.notifyFail()
                commandQueueHandler.signalCommandFinished()
            }
            command
        }
    }

    override fun disableNotification(
        characteristic: IBluetoothGattCharacteristic,
        notificationCallback: BluetoothManagerNotificationCallback
    ) {
        // Only pairs matching both the characteristic and the listener are removed. Other
        // listeners stay registered, but the line below turns off local notification for the whole
        // characteristic.
        notificationCallbacks.removeAll {
            it.first == characteristic && it.second == notificationCallback
        }

        // This takes effect at once, outside the queue, and writes no descriptor.
        bluetoothGatt?.setCharacteristicNotification(characteristic, false)
    }

    override fun getServices(): List<IBluetoothGattService> {
        // Returns an empty list before a connect succeeds and after a disconnect event.
        return bluetoothGatt?.getServices() ?: listOf()
    }

    override fun setConnectionCallback(connectionStateCallback: BluetoothManagerConnectionCallback) {
        connectionCallback = connectionStateCallback
    }

    override fun isConnected(): Boolean {
        // With no handle this reports false without asking the stack.
        return bluetoothGatt?.isConnected(context) ?: false
    }

    override fun createBond(): CreateBondCommand {
        val command = CreateBondCommand(commandQueueHandler)
        command.withExecutionCallback {
            // FAILED and ALREADY_BONDED finish the command here. STARTED leaves it pending until
            // the bond-state receiver gets a final state.
            val result = bluetoothDevice.createBond()
            when (result) {
                CreateBondCommandExecutionResult.FAILED -> {
                    command.notifyFail(ConnectionErrorCode.BONDING_FAILED)
                    commandQueueHandler.signalCommandFinished()
                }

                CreateBondCommandExecutionResult.ALREADY_BONDED -> {
                    command.notifySuccess()
                    commandQueueHandler.signalCommandFinished()
                }

                CreateBondCommandExecutionResult.STARTED -> {
                    Log.d(this::class.java.simpleName, "Creating Bond Command started.")
                }
            }
        }
        return command
    }
}
