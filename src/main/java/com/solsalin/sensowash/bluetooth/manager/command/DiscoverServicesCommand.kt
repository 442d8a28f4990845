package com.solsalin.sensowash.bluetooth.manager.command

/**
 * A command representing a request to discover the services of a GATT (Generic Attribute Profile) device.
 *
 */
class DiscoverServicesCommand(handler: CommandQueueHandler) : Command(handler) {
    /**
     * Each setter replaces any earlier callback. A notify with no callback set does nothing.
     */
    private var successCompletion: (() -> Unit)? = null

    private var failedCompletion: (() -> Unit)? = null

    fun success(successCompletion: () -> Unit): DiscoverServicesCommand {
        this.successCompletion = successCompletion
        return this
    }

    fun fail(failCompletion: () -> Unit): DiscoverServicesCommand {
        this.failedCompletion = failCompletion
        return this
    }

    /**
     * Does not signal the queue handler, so the queue stays blocked until signalCommandFinished is
     * called.
     */
    fun notifySuccess() {
        successCompletion?.invoke()
    }

    fun notifyFail() {
        failedCompletion?.invoke()
    }
}
