package com.solsalin.sensowash.bluetooth

import java.util.UUID

/**
 * Stand-in values. No file of the project holds the serial toilet's advertised name or its GATT
 * UUIDs. Replace them with the device's own (from a GATT scan of a real toilet or its interface
 * documentation) before real hardware can be found and connected. A device stand-in uses these
 * same values.
 */
object BluetoothSerialConstants {
    /** The full advertised name, in upper case. */
    const val serialDeviceName = "SERIAL-STANDIN"

    /** The GATT service that holds the three characteristics below. */
    val dataServiceUUID: UUID = UUID.fromString("4CF1220F-3883-4545-B7B4-C0549C5EAF25")

    /** Takes the pairing key, which arrives by notification. */
    val shakeCharacteristicUUID: UUID = UUID.fromString("80DEA4B0-0AB6-45B0-9CEA-B7F70CF42BD9")

    /** Request packets are written here. */
    val dataWriteCharacteristicUUID: UUID = UUID.fromString("EC394864-9C36-487F-83FF-C492B5BC7029")

    /** Replies arrive here by notification. */
    val dataRecvCharacteristicUUID: UUID = UUID.fromString("F4D5500E-DEEE-41E8-88B2-AAF9E616763A")
}
