/*
 * Holds a byte value for a multi-part write and optional success and fail callbacks. The success
 * and fail setters return this, so they can be chained infix. notifySuccess and notifyFail run the
 * stored callback, or do nothing if it is unset.
 */
package com.solsalin.sensowash.bluetooth.manager.command

class WriteCharacteristicMultiPartCommand(handler: CommandQueueHandler, val value: ByteArray) : Command(handler) {

    private var successCompletion: ((ByteArray) -> Unit)? = null
    private var failedCompletion: (() -> Unit)? = null

    infix fun success(successCompletion: (ByteArray) -> Unit): WriteCharacteristicMultiPartCommand {
        this.successCompletion = successCompletion
        return this
    }

    infix fun fail(failCompletion: () -> Unit): WriteCharacteristicMultiPartCommand {
        this.failedCompletion = failCompletion
        return this
    }

    /**
     * The success callback receives the bytes passed here, not the value field.
     */
    fun notifySuccess(writtenValue: ByteArray) {
        this.successCompletion?.invoke(writtenValue)
    }

    fun notifyFail() {
        this.failedCompletion?.invoke()
    }
}
