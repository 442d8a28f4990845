/*
 * Wraps a serial read request with success, failure and timeout callbacks, keeping responseOpCode
 * public. The caller starts the timeout with startTimeoutTimer; a later notifySuccess or
 * notifyFail cancels that timer, so the timeout callback does not fire after a reply.
 */
package com.solsalin.sensowash.bluetooth.manager.command

import com.solsalin.sensowash.bluetooth.toilet.utility.serial.SerialPacket
import java.util.Timer
import java.util.TimerTask

class SerialReadRequestCommand(val responseOpCode: Byte, handler: CommandQueueHandler) :
    Command(handler) {

    private var successCompletion: ((SerialPacket) -> Unit)? = null

    private var failedCompletion: (() -> Unit)? = null

    private var timeoutCompletion: (() -> Unit)? = null

    private var timer: Timer? = null

    // Timeout in seconds
    private val timeoutInterval: Long = 5

    /**
     * Schedules a one-shot task on a new java.util.Timer thread after timeoutInterval * 1000 ms,
     * here 5 * 1000 = 5000 ms; the task cancels itself and the timer, then runs the timeout
     * callback on that timer thread.
     */
    fun startTimeoutTimer() {
        timer = Timer().apply {
            schedule(object : TimerTask() {
                override fun run() {
                    cancel() // called after one use
                    timer?.cancel()
                    timer?.purge()
                    timeoutCompletion?.invoke()
                }
            }, timeoutInterval * 1000L)
        }
    }

    fun success(successCompletion: (SerialPacket) -> Unit): SerialReadRequestCommand {
        this.successCompletion = successCompletion
        return this
    }

    fun fail(failCompletion: () -> Unit): SerialReadRequestCommand {
        this.failedCompletion = failCompletion
        return this
    }

    fun timeout(timeoutCompletion: () -> Unit): SerialReadRequestCommand {
        this.timeoutCompletion = timeoutCompletion
        return this
    }

    /**
     * Cancelling before the callback keeps a pending timeout from firing once a response has
     * arrived.
     */
    fun notifySuccess(writtenValue: SerialPacket) {
        timer?.cancel()
        timer?.purge()
        successCompletion?.invoke(writtenValue)
    }

    fun notifyFail() {
        timer?.cancel()
        timer?.purge()
        failedCompletion?.invoke()
    }
}
