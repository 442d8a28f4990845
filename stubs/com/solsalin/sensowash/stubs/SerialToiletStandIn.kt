package com.solsalin.sensowash.stubs

import android.content.Context
import com.solsalin.sensowash.bluetooth.BluetoothConstants
import com.solsalin.sensowash.bluetooth.BluetoothSerialConstants
import com.solsalin.sensowash.bluetooth.adapter.IBluetoothDevice
import com.solsalin.sensowash.bluetooth.adapter.IBluetoothGatt
import com.solsalin.sensowash.bluetooth.adapter.IBluetoothGattCallback
import com.solsalin.sensowash.bluetooth.adapter.IBluetoothGattCharacteristic
import com.solsalin.sensowash.bluetooth.adapter.IBluetoothGattDescriptor
import com.solsalin.sensowash.bluetooth.adapter.IBluetoothGattService
import com.solsalin.sensowash.bluetooth.adapter.virtual.BluetoothGattCharacteristicVirtualBle
import com.solsalin.sensowash.bluetooth.adapter.virtual.BluetoothGattDescriptorVirtualBle
import com.solsalin.sensowash.bluetooth.adapter.virtual.BluetoothGattServiceVirtualBle
import com.solsalin.sensowash.bluetooth.manager.command.CreateBondCommandExecutionResult
import com.solsalin.sensowash.bluetooth.toilet.utility.serial.SerialPacket
import com.solsalin.sensowash.bluetooth.toilet.utility.serial.SerialPacketFactory
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.Executors

/**
 * Stand-in for a serial toilet, a device these machines lack: an IBluetoothDevice whose GATT keeps
 * the toilet's state and answers each packet the app writes from that state, as the serial packet
 * protocol does. Like a radio, it answers on its own thread: first the write's confirmation, then the
 * reply on the receive characteristic. Only the members the app calls are here. It is test support,
 * not part of the app.
 */
class SerialToiletStandIn(
    private val address: String,
    private val key: ByteArray,
    articleNumber: String
) : IBluetoothDevice, IBluetoothGatt {
    private lateinit var callback: IBluetoothGattCallback
    private val radio = Executors.newSingleThreadExecutor()
    private val notify = { BluetoothGattDescriptorVirtualBle(byteArrayOf(0), BluetoothConstants.notificationDescriptorUUID) }
    private val shake = BluetoothGattCharacteristicVirtualBle(BluetoothSerialConstants.shakeCharacteristicUUID).apply { descriptorsList = listOf(notify()) }
    private val write = BluetoothGattCharacteristicVirtualBle(BluetoothSerialConstants.dataWriteCharacteristicUUID)
    private val recv = BluetoothGattCharacteristicVirtualBle(BluetoothSerialConstants.dataRecvCharacteristicUUID).apply { descriptorsList = listOf(notify()) }
    private val service = BluetoothGattServiceVirtualBle(BluetoothSerialConstants.dataServiceUUID, listOf(shake, write, recv))
    private val advertising = ByteArray(9) + (articleNumber + "0").chunked(2).map { it.toInt(16).toByte() }
    /** The characteristics whose notifications the app enabled: the toilet notifies only those. */
    private val notifying = CopyOnWriteArraySet<UUID>()
    @Volatile private var connected = false

    /** Every packet the app wrote, in order, as opcode and payload. */
    val received = CopyOnWriteArrayList<Pair<Int, List<Int>>>()
    /** When true, the toilet answers nothing. */
    var silent = false
    var seated = true
    var pairingRequested = false
    var washing = 0
    var drying = false
    var deodorizing = false
    /** Function list flags (0x5D) and the configuration settings by the opcode that writes them. */
    var functionList = byteArrayOf(0x07, 0xFF.toByte())
    val settings = mutableMapOf(64 to 1, 65 to 0, 66 to 0, 67 to 1, 68 to 1, 69 to 1, 70 to 0, 72 to 0, 73 to 1, 32 to 1, 37 to 2)
    /** The last energy-saving packet: temperature and state, schedule count, five bytes a schedule. */
    var energySaving: List<Int> = listOf(0)
    var descaling = byteArrayOf(0, 0, 0, 0, 0)
    var descalingTimerDays = 0
    var waterHardness = 2
    var errorCodes = byteArrayOf(0, 0, 0, 0)
    var serialNumber = "12345678"
    var hardwareVersion = "HW1.0"
    var softwareVersion = "SW2.1"
    /** The date and time the app last sent in answer to a time request. */
    var clock: List<Int> = emptyList()

    override fun getName() = BluetoothSerialConstants.serialDeviceName
    override fun getAddress() = address
    override fun getRssiValue() = -50
    override fun getAdvertisingData() = advertising
    override fun createBond() = CreateBondCommandExecutionResult.ALREADY_BONDED

    override fun connectGatt(context: Context, autoConnect: Boolean, callback: IBluetoothGattCallback): IBluetoothGatt {
        this.callback = callback
        connected = true
        radio.execute { callback.onConnectionStateChange(this, 0, IBluetoothGattCallback.STATE_CONNECTED) }
        return this
    }

    override fun disconnect() {
        connected = false
        radio.execute { callback.onConnectionStateChange(this, 0, IBluetoothGattCallback.STATE_DISCONNECTED) }
    }
    override fun close() {}
    override fun discoverServices() = radio.execute { callback.onServicesDiscovered(this, 0) }
    override fun getServices(): List<IBluetoothGattService> = listOf(service)
    override fun isConnected(context: Context) = connected
    override fun requestMtuWriteLength(mtu: Int) = radio.execute { callback.onMtuChanged(this, mtu, 0) }
    override fun setCharacteristicNotification(characteristic: IBluetoothGattCharacteristic, enabled: Boolean) {
        if (enabled) notifying.add(characteristic.getUUID()) else notifying.remove(characteristic.getUUID())
    }
    override fun writeDescriptor(descriptor: IBluetoothGattDescriptor) = radio.execute { callback.onDescriptorWrite(this, descriptor, 0) }
    override fun readCharacteristic(characteristic: IBluetoothGattCharacteristic) {}
    override fun readDescriptor(descriptor: IBluetoothGattDescriptor) {}

    /** The user presses the toilet's Bluetooth button: a pending pairing request gets the key. */
    fun pressBluetoothButton() = radio.execute {
        if (pairingRequested) send(shake, key)
    }

    /** The toilet asks the app for the current time (0x2A). */
    fun requestTime() = radio.execute { send(recv, SerialPacket(0x55, 2, 0x2A).toByteArray()) }

    override fun writeCharacteristic(characteristic: IBluetoothGattCharacteristic) {
        val value = characteristic.getValue()
        if (characteristic != shake) SerialPacketFactory.createSerialPacket(value)?.let { packet ->
            // The parsed payload still carries the checksum.
            received.add(packet.opCode.toInt() to packet.payload.dropLast(1).map { it.toInt() and 0xFF })
        }
        radio.execute { handle(characteristic, value) }
    }

    private fun handle(characteristic: IBluetoothGattCharacteristic, value: ByteArray) {
        if (characteristic == shake) pairingRequested = value.all { it.toInt() == 0 }
        callback.onCharacteristicWrite(this, characteristic, 0)
        if (characteristic == shake) return
        val packet = SerialPacketFactory.createSerialPacket(value) ?: return
        answer(packet.opCode.toInt(), packet.payload.dropLast(1).map { it.toInt() and 0xFF })?.takeUnless { silent }?.let { (opCode, reply) ->
            SerialPacket(0x55, 2, opCode.toByte(), reply).toByteArray().toList().chunked(20).forEach { send(recv, it.toByteArray()) }
        }
    }

    private fun send(characteristic: BluetoothGattCharacteristicVirtualBle, value: ByteArray) {
        if (characteristic.getUUID() !in notifying) return
        characteristic.setValue(value)
        callback.onCharacteristicChanged(this, characteristic)
    }

    /** Changes the state a write names and gives the reply a request calls for, if any. */
    private fun answer(opCode: Int, payload: List<Int>): Pair<Int, ByteArray>? {
        when (opCode) {
            0x01 -> { washing = 0; drying = false; deodorizing = false }
            0x02, 0x03 -> if (seated) washing = opCode
            0x04 -> if (seated) drying = true
            0x0D -> deodorizing = true
            0x2B -> clock = payload
            0x47 -> energySaving = payload
            0x5E -> settings.keys.forEach { settings[it] = 0 }
            0x63 -> descaling = byteArrayOf(1, 0, 0, 0, 0)
            0x67 -> waterHardness = payload[0]
            in 0x20..0x25, in 0x40..0x49 -> settings[opCode] = payload[0]
        }
        return when (opCode) {
            0x50 -> 0x51 to functionConfiguration()
            0x52 -> 0x53 to toiletState()
            0x54 -> 0x55 to errorCodes
            0x56 -> 0x57 to softwareVersion.toByteArray()
            0x58 -> 0x59 to serialNumber.chunked(2).map { it.toInt(16).toByte() }.toByteArray()
            0x5A -> 0x5B to hardwareVersion.toByteArray()
            0x5C -> 0x5D to functionList
            0x64 -> 0x65 to descaling
            0x68 -> 0x67 to byteArrayOf(waterHardness.toByte())
            0x69 -> 0x66 to byteArrayOf((descalingTimerDays shr 8).toByte(), descalingTimerDays.toByte())
            else -> null
        }
    }

    private fun toiletState(): ByteArray {
        val seatedBits = if (seated) 0x44 else 0
        val washBits = if (washing != 0 && seated) 0x01 else 0
        val dryBits = if (drying && seated) 0x10 else 0
        return byteArrayOf((seatedBits or washBits or dryBits).toByte(), (if (deodorizing) 0x02 else 0).toByte())
    }

    /** Layout of 0x51: the settings bits, then the energy-saving schedules as the app last wrote them. */
    private fun functionConfiguration(): ByteArray {
        val first = settings.getValue(64) or (settings.getValue(65) shl 2) or (settings.getValue(72) shl 4) or
            (settings.getValue(67) shl 6) or (settings.getValue(68) shl 7)
        val second = settings.getValue(69) or (settings.getValue(70) shl 1) or (settings.getValue(32) shl 2) or
            (settings.getValue(66) shl 4) or (settings.getValue(73) shl 5)
        val schedules = energySaving.drop(1).ifEmpty { listOf(0) }
        return (listOf(first, second, settings.getValue(37) shl 4) + schedules).map { it.toByte() }.toByteArray()
    }
}
