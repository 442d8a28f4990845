/*
 * Turns an Int into its single low byte and a String into UTF-8 bytes.
 */
package com.solsalin.sensowash.bluetooth.extensions

import kotlin.text.Charsets

fun Int.encoded() : ByteArray {
    return byteArrayOf(this.toByte())
}

fun String.encoded() : ByteArray {
    return this.toByteArray(charset = Charsets.UTF_8)
}
