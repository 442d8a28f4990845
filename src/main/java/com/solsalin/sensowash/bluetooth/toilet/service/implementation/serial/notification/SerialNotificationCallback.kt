/*
 * Receives raw notification bytes, split by the characteristic they arrived on.
 */
package com.solsalin.sensowash.bluetooth.toilet.service.implementation.serial.notification

interface SerialNotificationCallback {
    fun didReceiveReadValue(value: ByteArray)
    fun didReceiveWriteValue(value: ByteArray)
    fun didReceiveShakeValue(value: ByteArray)
}
