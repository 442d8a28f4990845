package com.solsalin.sensowash.bluetooth.toilet.service.implementation.serial.notificationrequesthandler

import com.solsalin.sensowash.bluetooth.toilet.utility.serial.SerialPacket

/**
 * Matched by opcode only, so every registered request with the same opcode receives each matching
 * packet.
 */
data class SerialNotificationRequest(
    // Response OpCode
    val responseOpCode: Byte,
    // Parameters: eingehende Notification Request, empfangenes serial packet
    val completionHandler: (SerialNotificationRequest, SerialPacket) -> Unit
)
