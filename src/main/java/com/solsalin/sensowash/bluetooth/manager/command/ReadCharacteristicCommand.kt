package com.solsalin.sensowash.bluetooth.manager.command

/**
 * A command for reading a Bluetooth GATT characteristic.
 *
 * @param handler The command queue handler responsible for managing command execution.
 */
class ReadCharacteristicCommand(handler: CommandQueueHandler) : Command(handler) {
    /**
     * The success callback receives the array passed to notifySuccess as is. No copy is made here.
     */
    private var successCompletion: ((ByteArray) -> Unit)? = null

    private var failedCompletion: (() -> Unit)? = null

    /**
     * Sets a success callback to be executed when the read operation is successful.
     *
     * @param successCompletion A lambda function with the read value as an argument.
     * @return The current instance of the ReadCharacteristicCommand for chaining.
     */
    fun success(successCompletion: (ByteArray) -> Unit): ReadCharacteristicCommand {
        // Replaces any earlier success callback. Only the last one set is invoked.
        this.successCompletion = successCompletion
        return this
    }

    /**
     * Sets a failure callback to be executed when the read operation fails.
     *
     * @param failCompletion A lambda function to be executed on failure.
     * @return The current instance of the ReadCharacteristicCommand for chaining.
     */
    fun fail(failCompletion: () -> Unit): ReadCharacteristicCommand {
        this.failedCompletion = failCompletion
        return this
    }

    /**
     * Notifies success and invokes the success callback with the read value.
     *
     * @param readValue The value read from the Bluetooth GATT characteristic.
     */
    fun notifySuccess(readValue: ByteArray) {
        // Does nothing if no success callback was set. The queue handler is not signalled from
        // here.
        successCompletion?.invoke(readValue)
    }

    /**
     * Notifies failure and invokes the failure callback.
     */
    fun notifyFail() {
        // Failure carries no value. The failure callback is the only signal of a failed read.
        failedCompletion?.invoke()
    }
}
