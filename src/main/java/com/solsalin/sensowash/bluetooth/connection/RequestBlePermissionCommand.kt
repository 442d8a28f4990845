/*
 * A command that carries optional success and failure handlers. The success and fail setters store
 * a handler and return the command itself, so they can be chained; calling a setter again replaces
 * the handler. notifySuccess and notifyFail run the stored handler and do nothing if none was set.
 */
package com.solsalin.sensowash.bluetooth.connection

import com.solsalin.sensowash.bluetooth.manager.command.Command
import com.solsalin.sensowash.bluetooth.manager.command.CommandQueueHandler

class RequestBlePermissionCommand(handler: CommandQueueHandler) : Command(handler) {
    private var successCompletion: (() -> Unit)? = null
    private var failedCompletion: (() -> Unit)? = null

    fun success(successCompletion: () -> Unit): RequestBlePermissionCommand {
        this.successCompletion = successCompletion
        return this
    }

    fun fail(failCompletion: () -> Unit): RequestBlePermissionCommand {
        this.failedCompletion = failCompletion
        return this
    }

    fun notifySuccess() {
        this.successCompletion?.invoke()
    }

    fun notifyFail() {
        this.failedCompletion?.invoke()
    }
}
