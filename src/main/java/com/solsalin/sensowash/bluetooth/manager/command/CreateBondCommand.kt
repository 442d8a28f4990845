/*
 * Holds callbacks for a queued bond request: callers chain success and fail, and the runner
 * reports back via notifySuccess or notifyFail, passing a ConnectionErrorCode on failure. Setting
 * a callback again replaces it; notifying with none set does nothing.
 */
package com.solsalin.sensowash.bluetooth.manager.command

import com.solsalin.sensowash.bluetooth.connection.ConnectionErrorCode

class CreateBondCommand(handler: CommandQueueHandler) : Command(handler) {
    private var successCompletion: (() -> Unit)? = null

    private var failedCompletion: ((ConnectionErrorCode) -> Unit)? = null

    fun success(successCompletion: () -> Unit): CreateBondCommand {
        this.successCompletion = successCompletion
        return this
    }

    fun fail(failCompletion: (ConnectionErrorCode) -> Unit): CreateBondCommand {
        this.failedCompletion = failCompletion
        return this
    }

    fun notifySuccess() {
        successCompletion?.invoke()
    }

    fun notifyFail(connectionFailed: ConnectionErrorCode) {
        failedCompletion?.invoke(connectionFailed)
    }
}
