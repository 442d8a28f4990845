/*
 * Models one serial frame and writes it out as header, type, length, opCode, payload and checksum
 * bytes.
 */
package com.solsalin.sensowash.bluetooth.toilet.utility.serial

data class SerialPacket(
    val header: Byte,
    val type: Byte,
    val opCode: Byte,
    val payload: ByteArray = byteArrayOf()
) {
    
    private val numberOfLengthOpCodeChecksum = 3
    
    /**
     * length counts the payload plus the length, opCode and checksum bytes
     */
    val length: Byte = (payload.size + numberOfLengthOpCodeChecksum).toByte()
    
    val checksum: Byte
        get() {
            // Sums only length, opCode and payload, keeping the low byte; for example, an empty
            // payload with opCode 0x02 gives 3+2=5.
            var sum = length + opCode
            for (b in payload) sum += b
            return sum.toByte()
        }
    
    fun toByteArray(): ByteArray =
        byteArrayOf(header, type, length, opCode, *payload, checksum)
    
}
