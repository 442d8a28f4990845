/*
 * Holds optional success and failure callbacks for a queued bond removal; the notify methods run
 * them without arguments and do not themselves signal the queue handler that the command finished.
 */
package com.solsalin.sensowash.bluetooth.manager.command

class RemoveBondCommand(handler: CommandQueueHandler) : Command(handler) {

    private var successCompletion: (() -> Unit)? = null

    private var failedCompletion: (() -> Unit)? = null

    fun success(successCompletion: () -> Unit): RemoveBondCommand {
        this.successCompletion = successCompletion
        return this
    }

    fun fail(failCompletion: () -> Unit): RemoveBondCommand {
        this.failedCompletion = failCompletion
        return this
    }

    fun notifySuccess() {
        successCompletion?.invoke()
    }

    fun notifyFail() {
        failedCompletion?.invoke()
    }
}
