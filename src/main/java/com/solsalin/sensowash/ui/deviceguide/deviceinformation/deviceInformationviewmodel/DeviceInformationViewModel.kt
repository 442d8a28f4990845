/*
 * Reads the connected toilet's name, device-information fields and error codes, and publishes each
 * result to its own LiveData for the device-information screen to observe. Each read takes a
 * callback that posts the value on success, or an empty placeholder on failure, so a failed read
 * still emits a value. Nothing is read unless the connected toilet has a maintenance service.
 * Callers observe the fields and then call fetchDeviceInformation.
 */
package com.solsalin.sensowash.ui.deviceguide.deviceinformation.deviceInformationviewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.solsalin.sensowash.bluetooth.connection.ConnectionManager
import com.solsalin.sensowash.bluetooth.toilet.service.callback.ReadCallback
import com.solsalin.sensowash.bluetooth.toilet.service.model.ErrorCode
import com.solsalin.sensowash.variants.VariantManager

/**
 * The toilet is looked up through connectionManager on every call rather than stored, so each
 * fetch uses whichever toilet is connected at that moment.
 */
class DeviceInformationViewModel(private val connectionManager: ConnectionManager) : ViewModel() {

    var imageId: MutableLiveData<Int> = MutableLiveData()
    var productNameString: MutableLiveData<String> = MutableLiveData()
    var articleNumber: MutableLiveData<String> = MutableLiveData()
    var serialNumber: MutableLiveData<String> = MutableLiveData()
    var softwareVersion: MutableLiveData<String> = MutableLiveData()
    var hardwareVersion: MutableLiveData<String> = MutableLiveData()
    var firmwareVersion: MutableLiveData<String> = MutableLiveData()
    /**
     * Receives an empty list when the read fails, so a failed read still delivers a list.
     */
    var errorCodes: MutableLiveData<List<ErrorCode>> = MutableLiveData()

    /**
     * Starts each read in turn and returns without waiting; the values arrive later through the
     * callbacks. postValue lets those callbacks run on any thread. If one LiveData receives
     * several posts before the main thread handles them, observers see only the last.
     */
    fun fetchDeviceInformation() {
        val deviceInformationService = connectionManager.connectedToilet?.deviceInformationService
        val service = connectionManager.connectedToilet?.deviceGenericAccessService
        // The whole fetch, including the name and device-information reads, is skipped when no
        // toilet is connected or it has no maintenance service, and then no field is posted. If
        // only deviceInformationService or deviceGenericAccessService is null, just that service's
        // reads are skipped, and those fields keep any earlier value.
        connectionManager.connectedToilet?.maintenanceService?.let { maintenanceService ->
            service?.readDeviceName(object : ReadCallback<String> {
                override fun success(value: String) {
                    productNameString.postValue(value)
                }

                override fun fail() {
                    productNameString.postValue("")
                }
            })

            deviceInformationService?.readModelNumber(object : ReadCallback<String> {
                override fun success(value: String) {
                    articleNumber.postValue(value)
                }

                override fun fail() {
                    articleNumber.postValue("")
                }
            })

            deviceInformationService?.readSerialNumber(object : ReadCallback<String> {
                override fun success(value: String) {
                    serialNumber.postValue(value)
                }

                override fun fail() {
                    serialNumber.postValue("")
                }
            })

            deviceInformationService?.readSoftwareRevision(object : ReadCallback<String> {
                override fun success(value: String) {
                    softwareVersion.postValue(value)
                }

                override fun fail() {
                    softwareVersion.postValue("")
                }
            })

            deviceInformationService?.readHardwareRevision(object : ReadCallback<String> {
                override fun success(value: String) {
                    hardwareVersion.postValue(value)
                }

                override fun fail() {
                    hardwareVersion.postValue("")
                }
            })

            deviceInformationService?.readFirmwareRevision(object : ReadCallback<String> {
                override fun success(value: String) {
                    firmwareVersion.postValue(value)
                }

                override fun fail() {
                    firmwareVersion.postValue("")
                }
            })

            maintenanceService.readErrorCodes(object : ReadCallback<List<ErrorCode>> {
                override fun success(value: List<ErrorCode>) {
                    errorCodes.postValue(value)
                }

                override fun fail() {
                    errorCodes.postValue(listOf())
                }
            })

            // Posted once the reads have been started, not once they finish, so observers may
            // receive it before any read result.
            imageId.postValue(1)
        }
    }

    /**
     * Returns null when no toilet is connected.
     */
    fun getVariantManager(): VariantManager? {
        return connectionManager.connectedToilet?.variantManager
    }

}
