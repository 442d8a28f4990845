package com.solsalin.sensowash.variants.serial

/**
// Supported functions
// Object constants that enable / disable the functions applied in PLC (EBS)
*/
data class FunctionList(
    //Deodorizing
    val isDeodorizationA2Supported: Boolean,

    //Flushing
    val isFlushA2Supported: Boolean,

    //Human sensor
    val isHumanSensorSupported: Boolean,

    //General
    val isWashingSupported: Boolean,

    //Lid
    val isLidSupported: Boolean,

    //Seat
    val isSeatSupported: Boolean,

    //Deodorizing
    val isDeodorizationOfEbsSupported: Boolean,

    //Drying
    val isDryingSupported: Boolean,

    //Flushing
    val isFlushingOfEbsSupported: Boolean,

    //Seat
    val isSeatHeatingSupported: Boolean,

    //Descaling
    val isDescalingSupported: Boolean
)
