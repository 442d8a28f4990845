package com.solsalin.sensowash.bluetooth.manager.command

/**
 * A command representing a request to change the MTU size of a GATT (Generic Attribute Profile) connection.
 *
 */
class RequestMtuSizeCommand(handler: CommandQueueHandler, val value: Int) : Command(handler) {
    /**
     * value is the size asked for. The Int given to the success callback comes from notifySuccess,
     * not from value.
     */
    private var successCompletion: ((Int) -> Unit)? = null

    private var failedCompletion: (() -> Unit)? = null

    fun success(successCompletion: (Int) -> Unit): RequestMtuSizeCommand {
        this.successCompletion = successCompletion
        return this
    }

    fun fail(failCompletion: () -> Unit): RequestMtuSizeCommand {
        this.failedCompletion = failCompletion
        return this
    }

    /**
     * Does nothing if no success callback was set. The queue handler is not signalled here.
     */
    fun notifySuccess(writtenValue: Int) {
        successCompletion?.invoke(writtenValue)
    }

    fun notifyFail() {
        failedCompletion?.invoke()
    }
}
