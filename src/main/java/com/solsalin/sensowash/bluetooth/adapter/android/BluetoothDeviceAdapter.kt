/*
 * Wraps one scanned platform BluetoothDevice behind IBluetoothDevice, and wraps its GATT
 * connection and events too, so the rest of the app sees only its own interfaces. The RSSI and
 * scan record are fixed at construction and never refreshed. connectGatt puts a PlatformCallback
 * around the app's callback; each platform event then reaches the app with a new
 * BluetoothGattAdapter and new characteristic or descriptor adapters that carry the event's value.
 * A SecurityException is printed and turned into an empty or failed result instead of being
 * thrown.
 */
package com.solsalin.sensowash.bluetooth.adapter.android

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.content.Context
import com.solsalin.sensowash.bluetooth.adapter.IBluetoothDevice
import com.solsalin.sensowash.bluetooth.adapter.IBluetoothGatt
import com.solsalin.sensowash.bluetooth.adapter.IBluetoothGattCallback
import com.solsalin.sensowash.bluetooth.manager.command.CreateBondCommandExecutionResult

/**
 * Adapter for [BluetoothDevice] as found by a scan, with the RSSI and scan record of that sighting.
 * Equal for the same platform device.
 */
class BluetoothDeviceAdapter(
    @Suppress("UNUSED_PARAMETER") context: Context,
    val device: BluetoothDevice,
    private val rssi: Int,
    private val advertisingData: ByteArray?
) : IBluetoothDevice {

    /**
     * The platform name may be null, and reading it throws SecurityException when the Bluetooth
     * connect permission is missing. Both cases give an empty string, so callers can't tell them
     * apart.
     */
    override fun getName(): String {
        return try {
            device.name ?: ""
        } catch (e: SecurityException) {
            e.printStackTrace()
            ""
        }
    }

    override fun getAddress(): String = device.address

    override fun getRssiValue(): Int = rssi

    override fun getAdvertisingData(): ByteArray? = advertisingData

    /**
     * The bond state is checked first, so an already bonded device gets ALREADY_BONDED without a
     * new attempt. STARTED means only that the platform accepted the request; the outcome arrives
     * as ACTION_BOND_STATE_CHANGED broadcasts, which BluetoothBondStateChangedReceiver passes on.
     * A false return or a SecurityException gives FAILED.
     */
    override fun createBond(): CreateBondCommandExecutionResult {
        return try {
            when {
                device.bondState == BluetoothDevice.BOND_BONDED -> CreateBondCommandExecutionResult.ALREADY_BONDED
                device.createBond() -> CreateBondCommandExecutionResult.STARTED
                else -> CreateBondCommandExecutionResult.FAILED
            }
        } catch (e: SecurityException) {
            e.printStackTrace()
            CreateBondCommandExecutionResult.FAILED
        }
    }

    /**
     * TRANSPORT_LE keeps a dual-mode device on Low Energy. A null from the platform or a
     * SecurityException gives null, so callers must check the result. The returned adapter is a
     * different object from the ones that events carry.
     */
    override fun connectGatt(context: Context, autoConnect: Boolean, callback: IBluetoothGattCallback): IBluetoothGatt? {
        return try {
            device.connectGatt(context, autoConnect, PlatformCallback(callback), BluetoothDevice.TRANSPORT_LE)
                ?.let { BluetoothGattAdapter(it) }
        } catch (e: SecurityException) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Only the platform device counts, so two sightings of one toilet with different RSSI or scan
     * records are equal and share a map key. Anything that is not a BluetoothDeviceAdapter casts
     * to null and compares unequal.
     */
    override fun equals(other: Any?): Boolean = device == (other as? BluetoothDeviceAdapter)?.device

    /**
     * Uses the same field as equals, so equal adapters hash alike.
     */
    override fun hashCode(): Int = device.hashCode()

    /**
     * Passes each platform event on in the app's wrappers, with the value the event carries. The
     * overloads that are given the value (API 33) do not call super, whose default would call the
     * old overload and deliver the event twice.
     */
    private class PlatformCallback(private val callback: IBluetoothGattCallback) : BluetoothGattCallback() {
        // A null value leaves the adapter as built, so write events carry whatever the
        // characteristic itself holds. A non-null value goes to the adapter's setValue, so
        // getValue returns the event's bytes.
        private fun wrap(characteristic: BluetoothGattCharacteristic, value: ByteArray?) =
            BluetoothGattCharacteristicAdapter(characteristic).also { adapter -> value?.let { adapter.setValue(it) } }

        private fun wrap(descriptor: BluetoothGattDescriptor, value: ByteArray?) =
            BluetoothGattDescriptorAdapter(descriptor).also { adapter -> value?.let { adapter.setValue(it) } }

        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) =
            callback.onConnectionStateChange(BluetoothGattAdapter(gatt), status, newState)

        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) =
            callback.onServicesDiscovered(BluetoothGattAdapter(gatt), status)

        override fun onCharacteristicRead(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, value: ByteArray, status: Int) =
            callback.onCharacteristicRead(BluetoothGattAdapter(gatt), wrap(characteristic, value), status)

        // Below API 33 the platform keeps the value on the characteristic, so it is read from
        // there.
        @Deprecated("Called below API 33")
        override fun onCharacteristicRead(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) =
            callback.onCharacteristicRead(BluetoothGattAdapter(gatt), wrap(characteristic, characteristic.value), status)

        override fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) =
            callback.onCharacteristicWrite(BluetoothGattAdapter(gatt), wrap(characteristic, null), status)

        override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, value: ByteArray) =
            callback.onCharacteristicChanged(BluetoothGattAdapter(gatt), wrap(characteristic, value))

        @Deprecated("Called below API 33")
        override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) =
            callback.onCharacteristicChanged(BluetoothGattAdapter(gatt), wrap(characteristic, characteristic.value))

        override fun onDescriptorRead(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int, value: ByteArray) =
            callback.onDescriptorRead(BluetoothGattAdapter(gatt), wrap(descriptor, value), status)

        @Deprecated("Called below API 33")
        override fun onDescriptorRead(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) =
            callback.onDescriptorRead(BluetoothGattAdapter(gatt), wrap(descriptor, descriptor.value), status)

        override fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) =
            callback.onDescriptorWrite(BluetoothGattAdapter(gatt), wrap(descriptor, null), status)

        override fun onMtuChanged(gatt: BluetoothGatt, mtu: Int, status: Int) =
            callback.onMtuChanged(BluetoothGattAdapter(gatt), mtu, status)

        override fun onPhyUpdate(gatt: BluetoothGatt, txPhy: Int, rxPhy: Int, status: Int) =
            callback.onPhyUpdate(BluetoothGattAdapter(gatt), txPhy, rxPhy, status)

        override fun onPhyRead(gatt: BluetoothGatt, txPhy: Int, rxPhy: Int, status: Int) =
            callback.onPhyRead(BluetoothGattAdapter(gatt), txPhy, rxPhy, status)

        override fun onReliableWriteCompleted(gatt: BluetoothGatt, status: Int) =
            callback.onReliableWriteCompleted(BluetoothGattAdapter(gatt), status)

        override fun onReadRemoteRssi(gatt: BluetoothGatt, rssi: Int, status: Int) =
            callback.onReadRemoteRssi(BluetoothGattAdapter(gatt), rssi, status)
    }
}
