/*
 * Collects the byte values used to build and recognize serial packets: one shared header byte,
 * four packet types, and operation codes grouped by purpose. Most request and response pairs sit
 * in adjacent values, with the response one above the request, as with 0x50 and 0x51 or 0x5C and
 * 0x5D.
 */
package com.solsalin.sensowash.bluetooth.toilet.utility.serial

object SerialPacketConstants {
    
    //Common
    const val header: Byte = 0x55
    
    /**
     * Each packet carries one of these type values in its second byte, right after the header.
     */
    const val typeCommand: Byte = 0x01
    const val typeResponse: Byte = 0x02
    const val typeEvent: Byte = 0x03
    const val typeData: Byte = 0x05
    
    //Commands
    //Action
    const val opCodeStop: Byte = 0x01
    const val opCodeRearWash: Byte = 0x02
    const val opCodeLadyWash: Byte = 0x03
    const val opCodeDrying: Byte = 0x04
    const val opCodeDeodorization: Byte = 0x0D
    const val opCodeFullFlush: Byte = 0x0B
    const val opCodeEcoFlush: Byte = 0x0C
    const val opCodeOpenCloseLid: Byte = 0x09
    const val opCodeSeatTemperature: Byte = 0x25
    const val opCodeWaterTemperature: Byte = 0x23
    const val opCodeWaterFlow: Byte = 0x22

    //Configuration
    const val opCodeBeepTone: Byte = 0x40
    const val opCodeNightLight: Byte = 0x41
    const val opCodeAutoDeodorizationDelay: Byte = 0x48
    const val opCodeAutoLidSeatOpen: Byte = 0x43
    const val opCodeAutoLidSeatClose: Byte = 0x44
    const val opCodeAutoFlush: Byte = 0x45
    const val opCodeAutoPreflush: Byte = 0x46
    /**
     * Listed with the configuration codes but numbered 0x20, outside the 0x40–0x49 block that the
     * other configuration codes use.
     */
    const val opCodeComfortWash: Byte = 0x20
    const val opCodeAutoDeodorization: Byte = 0x42
    const val opCodeHumanSensingDistance: Byte = 0x49
    const val opCodeEnergySaving: Byte = 0x47
    
    //Descaling
    const val opCodeDescaling: Byte = 0x63
    const val opCodeDescalingStateRequest: Byte = 0x64
    const val opCodeDescalingStateResponse: Byte = 0x65
    
    //Nozzle
    const val opCodeNozzleSelfCleaning: Byte = 0x60
    const val opCodeNozzleManualCleaning: Byte = 0x61
    const val opCodeNozzlePosition: Byte = 0x21
    
    //Other
    const val opCodeTankDrainage: Byte = 0x62
    
    const val opCodeTimeUpdateRequest: Byte = 0x2A
    const val opCodeTimeUpdate: Byte = 0x2B
    
    //Data
    const val opCodeFunctionListRequest: Byte = 0x5C
    const val opCodeFunctionListResponse: Byte = 0x5D
    const val opCodeSoftwareVersionRequest: Byte = 0x56
    const val opCodeSoftwareVersionResponse: Byte = 0x57
    const val opCodeFunctionConfigurationRequest: Byte = 0x50
    const val opCodeFunctionConfigurationResponse: Byte = 0x51
    const val opCodeToiletStateRequest: Byte = 0x52
    const val opCodeToiletStateResponse: Byte = 0x53
    const val opCodeWaterHardnessRequest: Byte = 0x68
    const val opCodeDescalingRemainingTimeRequest: Byte = 0x69
    /**
     * Unlike most request and response pairs, this response (0x66) is numbered below its request
     * (0x69).
     */
    const val opCodeDescalingRemainingTimeResponse: Byte = 0x66
    const val opCodeHardwareVersionRequest: Byte = 0x5A
    const val opCodeHardwareVersionResponse: Byte = 0x5B
    const val opCodeSerialNumberRequest: Byte = 0x58
    const val opCodeSerialNumberResponse: Byte = 0x59
    /**
     * Sits one below opCodeWaterHardnessRequest (0x68) rather than one above it.
     */
    const val opCodeWaterHardness: Byte = 0x67
    const val opCodeSetDefaultSettings: Byte = 0x5E
    const val opCodeErrorCodesRequest: Byte = 0x54
    /**
     * Shares the value 0x55 with header, so a byte's meaning depends on its position in the frame,
     * not on its value alone.
     */
    const val opCodeErrorCodesResponse: Byte = 0x55
}
