/*
 * Mutable record of a BLE device's name, alias, MAC address, model, serial and revision strings,
 * each defaulting to empty.
 */
package com.solsalin.sensowash.bluetooth.toilet.utility.ble

data class DeviceInformation(
	var deviceName: String = "",
	var deviceNameAlias: String = "",
	var macAddress: String = "",
	var manufacturerName: String = "",
	var modelNumber: String = "",
	var serialNumber: String = "",
	var hardwareRevision: String = "",
	var softwareRevision: String = "",
	var firmwareRevision: String = ""
)
