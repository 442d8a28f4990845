package com.solsalin.sensowash.bluetooth.manager.command

/**
 * Represents a command to connect to a GATT (Generic Attribute Profile) server.
 * It handles the success and failure callbacks associated with the connection attempt.
 *
 * @param handler The command queue handler responsible for managing command execution.
 */
class ConnectGattCommand(handler: CommandQueueHandler) : Command(handler) {
    /**
     * Each setter replaces any earlier callback. A notify with no callback set does nothing.
     */
    private var successCompletion: (() -> Unit)? = null

    private var failedCompletion: (() -> Unit)? = null

    /**
     * Set a success callback for this connection command.
     *
     * @param successCompletion The code block to be executed when the connection succeeds.
     * @return This ConnectGattCommand instance for method chaining.
     */
    fun success(successCompletion: () -> Unit): ConnectGattCommand {
        this.successCompletion = successCompletion
        return this
    }

    /**
     * Set a failure callback for this connection command.
     *
     * @param failCompletion The code block to be executed when the connection fails.
     * @return This ConnectGattCommand instance for method chaining.
     */
    fun fail(failCompletion: () -> Unit): ConnectGattCommand {
        this.failedCompletion = failCompletion
        return this
    }

    /**
     * Notify the success callback for this connection command, if it's set.
     */
    fun notifySuccess() {
        // Neither notify method touches the queue. The queue moves on only when the handler's
        // signalCommandFinished is called separately.
        successCompletion?.invoke()
    }

    /**
     * Notify the failure callback for this connection command, if it's set.
     */
    fun notifyFail() {
        // Success and failure are independent. Nothing here stops both from being invoked for the
        // same command.
        failedCompletion?.invoke()
    }
}
