/*
 * Defines a read-only contract for six identifying text values of the device, each fetched
 * asynchronously and handed to a String read callback, with no writes or notifications.
 */
package com.solsalin.sensowash.bluetooth.toilet.service

import com.solsalin.sensowash.bluetooth.toilet.service.callback.ReadCallback

interface DeviceInformationService {

    fun readManufacturerName(callback: ReadCallback<String>)

    fun readModelNumber(callback: ReadCallback<String>)

    fun readSerialNumber(callback: ReadCallback<String>)

    fun readHardwareRevision(callback: ReadCallback<String>)

    fun readFirmwareRevision(callback: ReadCallback<String>)

    fun readSoftwareRevision(callback: ReadCallback<String>)

}
