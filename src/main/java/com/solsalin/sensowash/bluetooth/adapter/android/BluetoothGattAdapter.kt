/*
 * Wraps a platform BluetoothGatt behind IBluetoothGatt and forwards connection, discovery, read,
 * write, notification and MTU calls to it. Methods that take a characteristic or descriptor cast
 * it to this package's adapter class to reach the wrapped platform object. Bytes to write are kept
 * in the adapter's own field and reach the platform only at write time. On API 33 and later they
 * are passed as an argument; below that they are first copied onto the platform object. Every
 * method but getServices prints and swallows a SecurityException, such as one from a missing
 * Bluetooth permission, and the call then returns normally having done nothing.
 */
package com.solsalin.sensowash.bluetooth.adapter.android

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.os.Build
import com.solsalin.sensowash.bluetooth.adapter.IBluetoothGatt
import com.solsalin.sensowash.bluetooth.adapter.IBluetoothGattCharacteristic
import com.solsalin.sensowash.bluetooth.adapter.IBluetoothGattDescriptor
import com.solsalin.sensowash.bluetooth.adapter.IBluetoothGattService
import com.solsalin.sensowash.bluetooth.connection.AndroidBluetoothManagerFactory

/**
 * Adapter for [BluetoothGatt]
 */
class BluetoothGattAdapter(val bluetoothGatt: BluetoothGatt) : IBluetoothGatt {

    override fun disconnect() {
        try {
            bluetoothGatt.disconnect()
        } catch (e: SecurityException) {
            e.printStackTrace()
        }
    }

    override fun close() {
        try {
            bluetoothGatt.close()
        } catch (e: SecurityException) {
            e.printStackTrace()
        }
    }

    /**
     * Discovery runs asynchronously, so getServices reflects the discovered services only after it
     * has completed.
     */
    override fun discoverServices() {
        try {
            bluetoothGatt.discoverServices()
        } catch (e: SecurityException) {
            e.printStackTrace()
        }
    }

    override fun readCharacteristic(characteristic: IBluetoothGattCharacteristic) {
        try {
            // Any other IBluetoothGattCharacteristic implementation throws ClassCastException
            // here, which the SecurityException handler does not catch.
            val gattCharacteristic =
                characteristic as BluetoothGattCharacteristicAdapter
            // The read result arrives asynchronously through the platform GATT callback, and
            // nothing here stores it in the adapter's value field.
            bluetoothGatt.readCharacteristic(gattCharacteristic.characteristic)
        } catch (e: SecurityException) {
            e.printStackTrace()
        }
    }

    override fun readDescriptor(descriptor: IBluetoothGattDescriptor) {
        try {
            val gattDescriptor =
                descriptor as BluetoothGattDescriptorAdapter
            bluetoothGatt.readDescriptor(gattDescriptor.descriptor)
        } catch (e: SecurityException) {
            e.printStackTrace()
        }
    }

    override fun writeCharacteristic(characteristic: IBluetoothGattCharacteristic) {
        try {
            val gattCharacteristic =
                characteristic as BluetoothGattCharacteristicAdapter
            // From API 33 the value is passed directly and the write uses the write type that
            // the characteristic already has.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bluetoothGatt.writeCharacteristic(
                    gattCharacteristic.characteristic,
                    gattCharacteristic.getValue(),
                    gattCharacteristic.characteristic.writeType
                )
            } else {
                // Below API 33 the platform call reads the bytes from the characteristic object
                // itself, so the adapter's stored value must be copied onto it first.
                gattCharacteristic.characteristic.value = gattCharacteristic.getValue()
                bluetoothGatt.writeCharacteristic(gattCharacteristic.characteristic)
            }
        } catch (e: SecurityException) {
            e.printStackTrace()
        }
    }

    override fun setCharacteristicNotification(
        characteristic: IBluetoothGattCharacteristic,
        enabled: Boolean
    ) {
        try {
            val gattCharacteristic =
                characteristic as BluetoothGattCharacteristicAdapter
            // This only turns on local delivery of notifications. The remote device is told to
            // send them by writing the descriptor's enable value through writeDescriptor.
            bluetoothGatt.setCharacteristicNotification(gattCharacteristic.characteristic, enabled)
        } catch (e: SecurityException) {
            e.printStackTrace()
        }
    }

    override fun requestMtuWriteLength(mtu: Int) {
        try {
            // The negotiated MTU is reported later through the platform GATT callback, not
            // returned here.
            bluetoothGatt.requestMtu(mtu)
        } catch (e: SecurityException) {
            e.printStackTrace()
        }
    }

    override fun writeDescriptor(notificationDescriptor: IBluetoothGattDescriptor) {
        try {
            val gattDescriptor =
                notificationDescriptor as BluetoothGattDescriptorAdapter
            // Same split as writeCharacteristic: API 33 and later take the bytes as an argument,
            // while older versions read them from the descriptor object after they are copied
            // there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bluetoothGatt.writeDescriptor(
                    gattDescriptor.descriptor,
                    gattDescriptor.getValue()
                )
            } else {
                gattDescriptor.descriptor.value = gattDescriptor.getValue()
                bluetoothGatt.writeDescriptor(gattDescriptor.descriptor)
            }
        } catch (e: SecurityException) {
            e.printStackTrace()
        }
    }

    override fun getServices(): List<IBluetoothGattService> {
        // Fresh adapters are built on every call, so they start with empty values and nothing set
        // on earlier wrappers carries over. The list is empty until service discovery has
        // completed.
        return bluetoothGatt.services.map {
            BluetoothGattServiceAdapter(it)
        }.toList()
    }

    override fun isConnected(context: Context): Boolean {
        // The state comes from the system BluetoothManager for the GATT profile of this device,
        // not from the BluetoothGatt object.
        val bluetoothManager =
            AndroidBluetoothManagerFactory.getAndroidBluetoothManagerInstance(context)
        var isConnected = false
        try {
            isConnected =
                bluetoothManager.getConnectionState(
                    bluetoothGatt.device,
                    BluetoothProfile.GATT
                ) == BluetoothProfile.STATE_CONNECTED
        } catch (e: SecurityException) {
            e.printStackTrace()
        }

        // Stays false when the query throws a SecurityException.
        return isConnected
    }
}
