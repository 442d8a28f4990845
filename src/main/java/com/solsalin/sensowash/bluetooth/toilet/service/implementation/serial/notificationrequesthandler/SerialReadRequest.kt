/*
 * Pairs a request opcode with the opcode expected in the reply. notifySuccess and notifyFail pass
 * this request to the matching handler, so one handler can serve many requests.
 */
package com.solsalin.sensowash.bluetooth.toilet.service.implementation.serial.notificationrequesthandler

import com.solsalin.sensowash.bluetooth.toilet.utility.serial.SerialPacket
import com.solsalin.sensowash.bluetooth.toilet.utility.serial.SerialPacketFactory

data class SerialReadRequest(
    val requestOpCode: Byte,

    val responseOpCode: Byte,

    val completionHandler: (SerialReadRequest, SerialPacket) -> Unit,

    val failHandler: (SerialReadRequest) -> Unit
) {
    /**
     * Each call builds a new packet from requestOpCode alone.
     */
    fun createRequestPacket(): SerialPacket {
        return SerialPacketFactory.createRequestPacket(requestOpCode)
    }

    fun notifySuccess(serialPacket: SerialPacket) {
        completionHandler(this@SerialReadRequest, serialPacket)
    }

    fun notifyFail() {
        failHandler(this@SerialReadRequest)
    }
}
