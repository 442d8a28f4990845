/*
 * Lists every function the app can offer, grouped by name prefix into wash, dryer, flush, seat,
 * deodorization, light, stop, hygiene, maintenance and device information entries. Variant
 * managers are asked about these values one at a time through isFunctionSupported, so each entry
 * is either supported or not per manager.
 */
package com.solsalin.sensowash.variants

/**
 * This is a list of all theoretically possible functions within the app
 */
enum class SensoWashFunction {
    /**
     * A separate value from LadyWashComfortWash and RearWashComfortWash; each of the three is
     * queried on its own.
     */
    ComfortWash,

    LadyWashWashState,
    LadyWashWaterFlow,
    LadyWashNozzlePosition,
    LadyWashComfortWash,
    LadyWashWaterTemperature,

    RearWashWashState,
    RearWashWaterFlow,
    RearWashNozzlePosition,
    RearWashComfortWash,
    RearWashWaterTemperature,

    DryerState,
    DryerTemperature,
    DryerSpeed,

    FlushState,
    FlushAutomatic,
    FlushPreFlushAutomatic,

    SeatState,
    SeatAutomaticState,
    SeatLidState,
    SeatLidAutomaticState,
    SeatTemperature,
    SeatProgrammedTemperature,
    SeatProximityDetection,
    SeatActualSeatTemperature,

    DeodorizationState,
    DeodorizationAutomatic,
    DeodorizationDelay,

    AmbientLightState,

    StopState,

    /**
     * These three names begin with a lowercase letter, so lookups by name such as valueOf must use
     * that exact spelling.
     */
    hygieneComfortUvcLightState,
    hygieneComfortUvcLightAutomatic,
    hygieneComfortProgrammedUvcLight,

    MaintenanceCleaningState,
    MaintenanceDrainingState,
    MaintenanceDescalingState,
    MaintenanceDescalingTimer,
    MaintenanceMute,
    MaintenanceReset,
    MaintenanceWaterHardness,

    DeviceInformationManufacturerName,
    DeviceInformationModelNumber,
    DeviceInformationSerialNumber,
    DeviceInformationHardwareRevision,
    DeviceInformationSoftwareRevision,
    DeviceInformationFirmwareRevision,
}
