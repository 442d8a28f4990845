package com.solsalin.sensowash.bluetooth.manager.command

/**
 * Unlike the characteristic write commands, this carries no value, and its success callback
 * receives no bytes.
 */
class WriteDescriptorCommand(handler: CommandQueueHandler) : Command(handler) {
    /**
     * Only one callback of each kind is kept. Setting it again replaces it, and notifying without
     * one does nothing.
     */
    private var successCompletion: (() -> Unit)? = null
    private var failedCompletion: (() -> Unit)? = null

    /**
     * Adds a function for success completion
     * @param successCompletion
     */
    infix fun success(successCompletion: () -> Unit): WriteDescriptorCommand {
        this.successCompletion = successCompletion
        return this
    }

    /**
     * Adds a function for fail completion
     * @param failCompletion
     */
    infix fun fail(failCompletion: () -> Unit): WriteDescriptorCommand {
        this.failedCompletion = failCompletion
        return this
    }

    /**
     * Notifies successCompletion callback
     */
    fun notifySuccess() {
        this.successCompletion?.invoke()
    }

    /**
     * Notifies failedCompletion callback
     */
    fun notifyFail() {
        this.failedCompletion?.invoke()
    }
}
