/*
 * Reads identification text (manufacturer name, model and serial numbers, hardware, software and
 * firmware revisions) from a BLE GATT service and returns each value to a callback. The companion
 * factory scans the service's characteristics once and keeps the ones whose UUIDs match known
 * constants. Each read method checks that its characteristic was found, asks the Bluetooth manager
 * for a read request, decodes the returned bytes to a string and passes it to the callback. Build
 * instances through createInstance: the constructor alone leaves every characteristic null, so
 * every read would fail.
 */
package com.solsalin.sensowash.bluetooth.toilet.service.implementation.ble

import android.util.Log
import com.solsalin.sensowash.bluetooth.BluetoothConstants
import com.solsalin.sensowash.bluetooth.adapter.IBluetoothGattCharacteristic
import com.solsalin.sensowash.bluetooth.adapter.IBluetoothGattService
import com.solsalin.sensowash.bluetooth.manager.IBluetoothManager
import com.solsalin.sensowash.bluetooth.toilet.service.DeviceInformationService
import com.solsalin.sensowash.bluetooth.toilet.service.callback.ReadCallback

class DeviceInformationServiceBleImpl(private val bluetoothManager: IBluetoothManager) : DeviceInformationService {

    /**
     * Null means the scanned service had no characteristic with this UUID, and the matching read
     * then fails without any Bluetooth traffic.
     */
    private var manufacturerNameCharacteristic: IBluetoothGattCharacteristic? = null
    private var modelNumberCharacteristic: IBluetoothGattCharacteristic? = null
    private var serialNumberCharacteristic: IBluetoothGattCharacteristic? = null
    private var hardwareRevisionCharacteristic: IBluetoothGattCharacteristic? = null
    private var softwareRevisionCharacteristic: IBluetoothGattCharacteristic? = null
    private var firmwareRevisionCharacteristic: IBluetoothGattCharacteristic? = null

    /**
     * Lets callers skip values the device does not offer, instead of calling a read that is
     * certain to fail.
     */
    fun hasManufacturerName() = manufacturerNameCharacteristic != null

    fun hasModelNumber() = modelNumberCharacteristic != null

    fun hasSerialNumber() = serialNumberCharacteristic != null

    fun hasHardwareRevision() = hardwareRevisionCharacteristic != null

    fun hasSoftwareRevision() = softwareRevisionCharacteristic != null

    fun hasFirmwareRevision() = firmwareRevisionCharacteristic != null

    /**
     * The success and fail handlers are attached to the request returned by bluetoothManager.read
     * before enqueue is called, so the callback is reached only through those handlers or through
     * the missing-characteristic branch.
     */
    override fun readManufacturerName(callback: ReadCallback<String>) {
        if (manufacturerNameCharacteristic != null) {
            Log.d(javaClass.simpleName, "Reading characteristic: $manufacturerNameCharacteristic.")
            // The !! cannot throw here, because the field was just checked and only createInstance
            // ever assigns these fields.
            bluetoothManager.read(manufacturerNameCharacteristic!!)
                    .success {
                        Log.d(javaClass.simpleName, "Reading characteristic successful.")
                        // decodeToString reads the bytes as UTF-8 and replaces malformed sequences
                        // instead of throwing. An empty value becomes an empty string and is still
                        // reported as success.
                        val decoded = it.decodeToString()
                        Log.d(javaClass.simpleName, "Read value decoded successfully: $decoded")
                        callback.success(decoded)
                    }
                    .fail {
                        Log.e(javaClass.simpleName, "Reading characteristic unsuccessful.")
                        callback.fail()
                    }
                    .enqueue()
        } else {
            // A missing characteristic goes through the same fail() as a failed read, so callers
            // cannot tell the two cases apart. Here fail() runs before this method returns.
            Log.e(javaClass.simpleName, "Characteristic not found on service.")
            callback.fail()
        }
    }

    /**
     * Same flow as readManufacturerName, applied to the model number characteristic.
     */
    override fun readModelNumber(callback: ReadCallback<String>) {
        if (modelNumberCharacteristic != null) {
            Log.d(javaClass.simpleName, "Reading characteristic: $modelNumberCharacteristic.")
            bluetoothManager.read(modelNumberCharacteristic!!)
                    .success {
                        Log.d(javaClass.simpleName, "Reading characteristic successful.")
                        val decoded = it.decodeToString()
                        Log.d(javaClass.simpleName, "Read value decoded successfully: $decoded")
                        callback.success(decoded)
                    }
                    .fail {
                        Log.e(javaClass.simpleName, "Reading characteristic unsuccessful.")
                        callback.fail()
                    }
                    .enqueue()
        } else {
            Log.e(javaClass.simpleName, "Characteristic not found on service.")
            callback.fail()
        }
    }

    /**
     * Same flow as readManufacturerName, applied to the serial number characteristic.
     */
    override fun readSerialNumber(callback: ReadCallback<String>) {
        if (serialNumberCharacteristic != null) {
            Log.d(javaClass.simpleName, "Reading characteristic: $serialNumberCharacteristic.")
            bluetoothManager.read(serialNumberCharacteristic!!)
                    .success {
                        Log.d(javaClass.simpleName, "Reading characteristic successful.")
                        val decoded = it.decodeToString()
                        Log.d(javaClass.simpleName, "Read value decoded successfully: $decoded")
                        callback.success(decoded)
                    }
                    .fail {
                        Log.e(javaClass.simpleName, "Reading characteristic unsuccessful.")
                        callback.fail()
                    }
                    .enqueue()
        } else {
            Log.e(javaClass.simpleName, "Characteristic not found on service.")
            callback.fail()
        }
    }

    /**
     * Same flow as readManufacturerName, applied to the hardware revision characteristic.
     */
    override fun readHardwareRevision(callback: ReadCallback<String>) {
        if (hardwareRevisionCharacteristic != null) {
            Log.d(javaClass.simpleName, "Reading characteristic: $hardwareRevisionCharacteristic.")
            bluetoothManager.read(hardwareRevisionCharacteristic!!)
                    .success {
                        Log.d(javaClass.simpleName, "Reading characteristic successful.")
                        val decoded = it.decodeToString()
                        Log.d(javaClass.simpleName, "Read value decoded successfully: $decoded")
                        callback.success(decoded)
                    }
                    .fail {
                        Log.e(javaClass.simpleName, "Reading characteristic unsuccessful.")
                        callback.fail()
                    }
                    .enqueue()
        } else {
            Log.e(javaClass.simpleName, "Characteristic not found on service.")
            callback.fail()
        }
    }

    /**
     * Same flow as readManufacturerName, applied to the software revision characteristic.
     */
    override fun readSoftwareRevision(callback: ReadCallback<String>) {
        if (softwareRevisionCharacteristic != null) {
            Log.d(javaClass.simpleName, "Reading characteristic: $softwareRevisionCharacteristic.")
            bluetoothManager.read(softwareRevisionCharacteristic!!)
                    .success {
                        Log.d(javaClass.simpleName, "Reading characteristic successful.")
                        val decoded = it.decodeToString()
                        Log.d(javaClass.simpleName, "Read value decoded successfully: $decoded")
                        callback.success(decoded)
                    }
                    .fail {
                        Log.e(javaClass.simpleName, "Reading characteristic unsuccessful.")
                        callback.fail()
                    }
                    .enqueue()
        } else {
            Log.e(javaClass.simpleName, "Characteristic not found on service.")
            callback.fail()
        }
    }

    /**
     * Same flow as readManufacturerName, applied to the firmware revision characteristic. Like the
     * other reads, it only decodes and never checks the length or content of the bytes.
     */
    override fun readFirmwareRevision(callback: ReadCallback<String>) {
        if (firmwareRevisionCharacteristic != null) {
            Log.d(javaClass.simpleName, "Reading characteristic: $firmwareRevisionCharacteristic.")
            bluetoothManager.read(firmwareRevisionCharacteristic!!)
                    .success {
                        Log.d(javaClass.simpleName, "Reading characteristic successful.")
                        val decoded = it.decodeToString()
                        Log.d(javaClass.simpleName, "Read value decoded successfully: $decoded")
                        callback.success(decoded)
                    }
                    .fail {
                        Log.e(javaClass.simpleName, "Reading characteristic unsuccessful.")
                        callback.fail()
                    }
                    .enqueue()
        } else {
            Log.e(javaClass.simpleName, "Characteristic not found on service.")
            callback.fail()
        }
    }

    companion object {
        /**
         * Builds an instance and fills its fields from one pass over service.characteristics. For
         * example, a service that exposes only the serial number and firmware revision UUIDs
         * yields hasSerialNumber() and hasFirmwareRevision() true, and every other has* false, so
         * readModelNumber fails at once. An empty characteristic list gives an instance whose
         * reads all fail.
         */
        fun createInstance(bluetoothManager: IBluetoothManager, service: IBluetoothGattService): DeviceInformationServiceBleImpl {
            val instance = DeviceInformationServiceBleImpl(bluetoothManager)

            service.characteristics.forEach {
                // The when compares UUIDs by equality and has no else branch, so characteristics
                // with other UUIDs are ignored. If two characteristics share a matched UUID, the
                // later one in the list overwrites the earlier.
                when (it.uuid) {
                    BluetoothConstants.manufacturerNameCharacteristicUUID -> instance.manufacturerNameCharacteristic = it
                    BluetoothConstants.modelNumberCharacteristicUUID -> instance.modelNumberCharacteristic = it
                    BluetoothConstants.serialNumberCharacteristicUUID -> instance.serialNumberCharacteristic = it
                    BluetoothConstants.hardwareRevisionCharacteristicUUID -> instance.hardwareRevisionCharacteristic = it
                    BluetoothConstants.softwareRevisionCharacteristicUUID -> instance.softwareRevisionCharacteristic = it
                    BluetoothConstants.firmwareRevisionCharacteristicUUID -> instance.firmwareRevisionCharacteristic = it
                }
            }

            // The instance is returned only after the scan, so callers never see it with fields
            // still being filled in.
            return instance
        }
    }
}
