/*
 * Holds, in one singleton, the GATT UUIDs the Bluetooth code works with, along with a few numeric
 * limits and name strings used alongside them. Each group starts with a service UUID, and the
 * characteristic UUIDs grouped with it follow. In GATT a characteristic is reached through its
 * service. The custom groups use full 128-bit UUIDs. The device information, current time and
 * generic access groups use standard 16-bit numbers expanded into the Bluetooth base UUID.
 */
package com.solsalin.sensowash.bluetooth

import java.util.UUID

/**
 * Object members are built once, on first access to the object, so every caller shares the same
 * UUID instances. UUID.fromString would throw IllegalArgumentException at that moment if any
 * string were malformed.
 */
object BluetoothConstants {
    /**
     * UUID.fromString parses hex digits regardless of case, so the upper-case strings here and the
     * lower-case ones further down produce values that compare equal to UUIDs reported in either
     * case.
     */
    val washComfortServiceUUID: UUID = UUID.fromString("D24CED2B-C6C3-4736-B3FB-1194799DA6A3")
    val washStateCharacteristicUUID: UUID = UUID.fromString("6669F6F4-CE05-4F33-BD2B-A1D7708F435F")
    /**
     * 0x2901 is the standard Characteristic User Description descriptor, whose value is a readable
     * text label for the characteristic it sits under.
     */
    val washStateTypeDescriptorUUID: UUID = UUID.fromString("00002901-0000-1000-8000-00805f9b34fb")
    val waterFlowCharacteristicUUID: UUID = UUID.fromString("51F6BFE2-51E5-41AE-80EE-544F0BD0DD5C")
    val nozzlePositionCharacteristicUUID: UUID = UUID.fromString("D23CDFD9-CED6-45BE-AD02-06CC029DD86B")
    val comfortWashCharacteristicUUID: UUID = UUID.fromString("49A26F77-68A8-48FF-A177-8B69C20FE422")
    val waterTemperatureCharacteristicUUID: UUID = UUID.fromString("30B716EC-92D0-439E-927C-792219BAC010")

    val dryerServiceUUID: UUID = UUID.fromString("CD20ECFA-63BA-4C05-B842-EB7DF24E24F5")
    val dryerStateCharacteristicUUID: UUID = UUID.fromString("900E960E-9BD2-4AD8-B266-1385AE1FF8B8")
    val dryerTemperatureCharacteristicUUID: UUID = UUID.fromString("1DBF23B4-5A41-449D-8636-464B43A81F8A")
    val dryerSpeedCharacteristicUUID: UUID = UUID.fromString("3028ecd5-93c4-42ff-a792-60ff2b2eb786")

    val flushComfortServiceUUID: UUID = UUID.fromString("E2136EC6-BAB1-4126-B9A8-0BF77FAF0FE4")
    val flushStateCharacteristicUUID: UUID = UUID.fromString("7B11AA15-110A-4D5C-BCBE-68958A07110D")
    val flushAutomaticCharacteristicUUID: UUID = UUID.fromString("C7E6FBF9-CA39-47F8-AF6B-91921A8FB45A")
    val flushPreFlushAutomaticCharacteristicUUID: UUID = UUID.fromString("4813AD84-FABA-40AC-A979-8D3AFA913E1F")

    val seatComfortServiceUUID: UUID = UUID.fromString("18AD3CBB-80C8-4BD9-AAE0-7BC515518A75")
    val seatStateCharacteristicUUID: UUID = UUID.fromString("B0D58BEE-1577-4477-9A06-87A63D7F621E")
    val seatAutomaticCharacteristicUUID: UUID = UUID.fromString("43a5d0c4-d37c-44ac-8809-10bf7d3d1f76")
    val seatLidStateCharacteristicUUID: UUID = UUID.fromString("CBE0A79C-EC63-4002-99D9-F654E37C9F29")
    val seatLidAutomaticStateCharacteristicUUID: UUID = UUID.fromString("9A29C013-A633-4B00-B2F9-85EED411A257")
    val seatTemperatureCharacteristicUUID: UUID = UUID.fromString("3DD6CD56-8AA7-46EA-ABF4-BE0E22FE2CEF")
    val seatProgrammedTemperatureCharacteristicUUID: UUID = UUID.fromString("C635F814-C6E5-49CB-8B31-2F4192091307")
    val seatProximityDetectionCharacteristicUUID: UUID = UUID.fromString("D3EDF5D9-24AC-49F7-BA53-5CF292C62A25")
    val seatActualSeatTemperatureCharacteristicUUID: UUID = UUID.fromString("74C0A5DB-C82A-44F1-8AFB-EC60D100513F")

    val deodorizationServiceUUID: UUID = UUID.fromString("BBCA9DA5-9C55-4F7D-B300-5DA2A40BA9AE")
    val deodorizationStateCharacteristicUUID: UUID = UUID.fromString("AF22ADD8-54DE-4E0E-A6E1-0C0D7B966E50")
    val deodorizationAutomaticCharacteristicUUID: UUID = UUID.fromString("D89B39D3-087F-4387-BF4B-A1CF493B6E4B")
    val deodorizationDelayCharacteristicUUID: UUID = UUID.fromString("757DE4BC-F483-449C-B68D-692E4CD3F2DA")

    val ambientLightServiceUUID: UUID = UUID.fromString("1A6EE5DE-E308-4690-97B6-9AC096C16326")
    val ambientLightStateCharacteristicUUID: UUID = UUID.fromString("69C9C066-E07B-44CD-9DE6-F59BBA249E8A")

    val hygieneComfortUvcLightServiceUUID: UUID = UUID.fromString("eccb139f-01bc-4999-9123-7fcf04559207")
    val hygieneComfortUvcLightStateUUID: UUID = UUID.fromString("5d36dbf9-68fc-4241-b681-08660182c1f0")
    val hygieneComfortUvcLightAutomaticUUID: UUID = UUID.fromString("fb8c782d-0491-44e0-8e1c-3f433a406595")
    val hygieneComfortProgrammedUvcLightUUID: UUID = UUID.fromString("26e57692-f4e2-4b5d-81da-08b0a645db3e")
    val hygieneComfortUvcLightDailyCleaningCyclesUUID: UUID = UUID.fromString("dcfac46b-0e5e-4b07-b6f2-bfc801d2aa73")

    val stopServiceUUID: UUID = UUID.fromString("AA33E402-AB99-4322-8C49-84C78F3FA5F2")
    val stopStateCharacteristicUUID: UUID = UUID.fromString("E3909169-4B3E-4A5F-94C0-DB27849CC5FD")

    val maintenanceServiceUUID: UUID = UUID.fromString("EA771F2D-EE21-4475-A1B5-229CB9B26807")
    val cleaningStateCharacteristicUUID: UUID = UUID.fromString("F9B1B6EE-530C-4C3B-BDBA-8AEC656681D1")
    val drainingStateCharacteristicUUID: UUID = UUID.fromString("DEFD29BA-855A-407C-972A-570D002E4533")
    val descalingStateCharacteristicUUID: UUID = UUID.fromString("09952F12-2E5B-4842-BD84-2FFE43280C5A")
    val descalingTimerCharacteristicUUID: UUID = UUID.fromString("A10076F9-DFC9-4304-8769-2FB3AB368A4B")
    val muteCharacteristicUUID: UUID = UUID.fromString("B78B4D4F-9478-441F-A267-F93AA58BBB65")
    val resetCharacteristicUUID: UUID = UUID.fromString("35D62C02-F2A0-4197-A855-ACBC60D18598")
    val waterHardnessCharacteristicUUID: UUID = UUID.fromString("55EC32C5-5353-4FE3-A103-90F35C7D2190")
    val errorCodesCharacteristicUUID: UUID = UUID.fromString("902ACF9C-161C-4028-BBF4-0D2C9907B88D")

    /**
     * Device Information Service (0x180A). Each characteristic below is a standard 16-bit number
     * between 0x2A24 and 0x2A29 placed into the Bluetooth base UUID.
     */
    val deviceInformationServiceUUID: UUID = UUID.fromString("0000180A-0000-1000-8000-00805f9b34fb")
    val manufacturerNameCharacteristicUUID: UUID = UUID.fromString("00002A29-0000-1000-8000-00805f9b34fb")
    val modelNumberCharacteristicUUID: UUID = UUID.fromString("00002A24-0000-1000-8000-00805f9b34fb")
    val serialNumberCharacteristicUUID: UUID = UUID.fromString("00002A25-0000-1000-8000-00805f9b34fb")
    val hardwareRevisionCharacteristicUUID: UUID = UUID.fromString("00002A27-0000-1000-8000-00805f9b34fb")
    val softwareRevisionCharacteristicUUID: UUID = UUID.fromString("00002A28-0000-1000-8000-00805f9b34fb")
    val firmwareRevisionCharacteristicUUID: UUID = UUID.fromString("00002A26-0000-1000-8000-00805f9b34fb")

    /**
     * 0x2902 is the Client Characteristic Configuration Descriptor. A client writes it on a
     * characteristic to switch notifications or indications on or off, so it belongs to any
     * notifying characteristic rather than to one service.
     */
    val notificationDescriptorUUID: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")

    /**
     * Current Time Service (0x1805) with its Current Time characteristic (0x2A2B), whose value
     * encodes date, time and day of week.
     */
    val currentTimeServiceUUID: UUID = UUID.fromString("00001805-0000-1000-8000-00805f9b34fb")
    val currentTimeCharacteristicUUID: UUID = UUID.fromString("00002A2B-0000-1000-8000-00805f9b34fb")

    /**
     * Generic Access (0x1800) carries the standard device name (0x2A00), appearance (0x2A01) and
     * peripheral preferred connection parameters (0x2A04).
     */
    val genericAccessServiceUUID: UUID = UUID.fromString("00001800-0000-1000-8000-00805f9b34fb")
    val genericAccessDeviceNameCharacteristicUUID: UUID = UUID.fromString("00002a00-0000-1000-8000-00805f9b34fb")
    val genericAccessAppearanceCharacteristicUUID: UUID = UUID.fromString("00002a01-0000-1000-8000-00805f9b34fb")
    val genericAccessPeripheralPreferrredConnectionParametersUUID: UUID = UUID.fromString("00002a04-0000-1000-8000-00805f9b34fb")


    /**
     * 512 bytes is the largest attribute value the ATT protocol allows, so a payload longer than
     * this cannot fit in a single characteristic write.
     */
    const val maxMtuWriteLengthInBytes = 512

    /**
     * RSSI is a negative dBm figure where values nearer zero mean a stronger signal. For example,
     * -70 is stronger than this value and -125 is weaker.
     */
    const val rssiLowestSignalValue = -120

    /**
     * Both names are const val, so they are inlined at compile time wherever they are read. Plain
     * String equality against them is case-sensitive.
     */
    const val sensoWashDeviceName = "SensoWash"
    const val duraSystemDeviceName = "DuraSystem"
}
