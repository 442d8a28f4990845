/*
 * Answers device information reads with fixed demo strings instead of querying hardware; each read
 * calls success at once with its stored value, and no read reports failure.
 */
package com.solsalin.sensowash.bluetooth.toilet.service.implementation.virtual

import com.solsalin.sensowash.bluetooth.toilet.service.DeviceInformationService
import com.solsalin.sensowash.bluetooth.toilet.service.callback.ReadCallback

class DeviceInformationServiceVirtualImpl: DeviceInformationService {
    private val manufacturerName = "Solsalin AG"
    private var modelNumber = "Demo Device"
    private val serialNumber = "00 00 0123456789"
    private val hardwareRevision = "123456_DEMO"
    private val softwareRevision = "1.0.0-DEMO"
    private val firmwareRevision = "1.0.0-DEMO"

    /**
     * The model number is the only value that can change: this setter does not override the
     * service interface, so only code holding this concrete type can call it, and later
     * readModelNumber calls return the new value.
     */
    fun setModelNumber(modelNumber: String) {
        this.modelNumber = modelNumber
    }

    override fun readManufacturerName(callback: ReadCallback<String>) {
        callback.success(manufacturerName)
    }

    override fun readModelNumber(callback: ReadCallback<String>) {
        callback.success(modelNumber)
    }

    override fun readSerialNumber(callback: ReadCallback<String>) {
        callback.success(serialNumber)
    }

    override fun readHardwareRevision(callback: ReadCallback<String>) {
        callback.success(hardwareRevision)
    }

    override fun readSoftwareRevision(callback: ReadCallback<String>) {
        callback.success(softwareRevision)
    }

    override fun readFirmwareRevision(callback: ReadCallback<String>) {
        callback.success(firmwareRevision)
    }
}
