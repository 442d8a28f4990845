/*
 * Reads unsigned numbers, hex text and a pairing flag out of raw byte arrays, widening each byte
 * to 0..255 first.
 */
package com.solsalin.sensowash.bluetooth.extensions

fun ByteArray.decodeToInt() : Int {
    // An empty array yields 0 rather than throwing.
    return this.firstOrNull()?.toPositiveInt() ?: 0
}

fun ByteArray.sumOfBytesLittleEndian() : Int {
    var result = 0
    for (index in indices) {
        // Byte i is shifted to bits 8*i, so [0x34, 0x12] gives 0x1234.
        result = result or this[index].toPositiveInt().shl(8 * index)
    }
    return result
}

fun ByteArray.sumOfBytesInRangeLittleEndian(range: IntRange) : Int {
    return this.slice(range).toByteArray().sumOfBytesLittleEndian()
}

fun ByteArray.decodeFirstByte() : Int {
    return first().toPositiveInt()
}

fun ByteArray.asHexString() : String {
    return this.joinToString("") { "%02x".format(it.toPositiveInt()) }
}

fun ByteArray.decodeToSerialModelNumber() : String {
    // Bytes 9..16 make sixteen hex digits, of which the first fifteen are kept.
    return this.slice(9..16).toByteArray().asHexString().subSequence(0..14).toString()
}

fun ByteArray.isPairingMode(): Boolean {
    return slice(7..8).toByteArray().contentEquals(byteArrayOf(0x0, 0x1))
}

/**
 * Returns the unsigned value (0..255) of this byte.
 */
fun Byte.toPositiveInt() : Int {
    return this.toInt() and 0xff
}
