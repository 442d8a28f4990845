/*
 * Answers device-information reads for a serial-connected toilet. The model number comes from the
 * constructor, and the manufacturer name and firmware revision always fail at once. Serial number,
 * hardware revision and software revision are each fetched from the device: a SerialReadRequest is
 * built with a pair of codes and with a success lambda and a failure lambda, then handed to the
 * notification request handler inherited from SerialService. SerialPacketFactory turns the reply
 * packet into the string given to the callback. Nothing is cached, so every read of those three
 * fields goes back to the device.
 */
package com.solsalin.sensowash.bluetooth.toilet.service.implementation.serial

import com.solsalin.sensowash.bluetooth.adapter.IBluetoothGattCharacteristic
import com.solsalin.sensowash.bluetooth.manager.IBluetoothManager
import com.solsalin.sensowash.bluetooth.toilet.service.DeviceInformationService
import com.solsalin.sensowash.bluetooth.toilet.service.callback.ReadCallback
import com.solsalin.sensowash.bluetooth.toilet.service.implementation.serial.notificationrequesthandler.SerialNotificationRequestHandler
import com.solsalin.sensowash.bluetooth.toilet.service.implementation.serial.notificationrequesthandler.SerialReadRequest
import com.solsalin.sensowash.bluetooth.toilet.utility.serial.SerialPacketFactory

class DeviceInformationServiceSerialImpl(
    private val modelNumber: String,
    bluetoothManager: IBluetoothManager,
    readCharacteristic: IBluetoothGattCharacteristic,
    writeCharacteristic: IBluetoothGattCharacteristic,
    notificationRequestHandler: SerialNotificationRequestHandler,
    macAddress: String
) : SerialService(
    bluetoothManager,
    readCharacteristic,
    writeCharacteristic,
    notificationRequestHandler,
    macAddress
), DeviceInformationService {

    override fun readManufacturerName(callback: ReadCallback<String>) {
        // not available
        callback.fail()
    }

    override fun readModelNumber(callback: ReadCallback<String>) {
        // No device traffic: the value given at construction is returned synchronously.
        callback.success(modelNumber)
    }

    override fun readSerialNumber(callback: ReadCallback<String>) {
        // The first lambda parameter is unused; only the reply packet is parsed into the string.
        val request = SerialReadRequest(0x58, 0x59,
            { _, packet ->
                callback.success(SerialPacketFactory.createSerialNumberResponse(packet))
            },
            {
                callback.fail()
            })

        // The result reaches the caller through one of the two lambdas above, not from this call.
        notificationRequestHandler.add(request)
    }

    override fun readHardwareRevision(callback: ReadCallback<String>) {
        val request = SerialReadRequest(0x5A, 0x5B,
            { _, packet ->
                callback.success(SerialPacketFactory.createHardwareVersionResponse(packet))
            },
            {
                callback.fail()
            })

        notificationRequestHandler.add(request)
    }

    override fun readFirmwareRevision(callback: ReadCallback<String>) {
        // not available
        callback.fail()
    }

    override fun readSoftwareRevision(callback: ReadCallback<String>) {
        val request = SerialReadRequest(0x56, 0x57,
            { _, packet ->
                callback.success(SerialPacketFactory.createSoftwareRevisionResponse(packet))
            },
            {
                callback.fail()
            })

        notificationRequestHandler.add(request)
    }
}
