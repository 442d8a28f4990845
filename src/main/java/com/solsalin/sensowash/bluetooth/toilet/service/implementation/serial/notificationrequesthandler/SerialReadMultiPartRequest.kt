/*
 * Tracks a reply that arrives as several packets. Bytes gathered so far sit in cachedResponse, and
 * multiPartFinishedDecision tells whether a packet ends the reply. A one-shot timeout runs
 * timeoutHandler unless notifySuccess cancels it first.
 */
package com.solsalin.sensowash.bluetooth.toilet.service.implementation.serial.notificationrequesthandler

import com.solsalin.sensowash.bluetooth.toilet.utility.serial.SerialPacket
import java.util.Timer
import java.util.TimerTask

data class SerialReadMultiPartRequest(
    val responseOpCode: Byte,

    val multiPartFinishedDecision: (SerialReadMultiPartRequest, SerialPacket) -> Boolean,

    val timeoutHandler: (SerialReadMultiPartRequest) -> Unit,

    val completionHandler: (SerialReadMultiPartRequest, SerialPacket) -> Unit
) {
    /**
     * This value is in seconds and is multiplied by 1000 for Timer.schedule, so 5 gives 5000 ms.
     */
    private val timeoutInterval = 5L
    private var timer: Timer? = null
    var cachedResponse: ByteArray = byteArrayOf()

    fun startTimeoutTimer() {
        timer = Timer().apply {
            schedule(object : TimerTask() {
                override fun run() {
                    // The task and its Timer are both cancelled before timeoutHandler runs.
                    cancel()
                    timer?.cancel()
                    timer?.purge()
                    timeoutHandler(this@SerialReadMultiPartRequest)
                }
            }, timeoutInterval * 1000)
        }
    }

    fun notifySuccess(serialPacket: SerialPacket) {
        // If no timer was started, these calls are skipped and completionHandler still runs.
        timer?.cancel()
        timer?.purge()
        completionHandler(this@SerialReadMultiPartRequest, serialPacket)
    }
}
