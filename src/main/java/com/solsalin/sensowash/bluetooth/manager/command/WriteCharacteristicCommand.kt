/*
 * Holds a byte value to write and optional success and fail callbacks. The success and fail
 * setters return this, so they can be chained as infix calls. The notify methods run whichever
 * callback was set, or do nothing if none was.
 */
package com.solsalin.sensowash.bluetooth.manager.command

class WriteCharacteristicCommand(handler: CommandQueueHandler, val value: ByteArray) : Command(handler) {

    private var successCompletion: ((ByteArray) -> Unit)? = null
    private var failedCompletion: (() -> Unit)? = null

    /**
     * Setting a callback a second time replaces the first one.
     */
    infix fun success(successCompletion: (ByteArray) -> Unit): WriteCharacteristicCommand {
        this.successCompletion = successCompletion
        return this
    }

    infix fun fail(failCompletion: () -> Unit): WriteCharacteristicCommand {
        this.failedCompletion = failCompletion
        return this
    }

    fun notifySuccess(writtenValue: ByteArray) {
        this.successCompletion?.invoke(writtenValue)
    }

    fun notifyFail() {
        this.failedCompletion?.invoke()
    }
}
