package com.solsalin.sensowash.bluetooth.manager.command

/**
 * This abstract class represents a command to be executed by a command queue handler.
 *
 * @param handler The command queue handler responsible for managing this command.
 */
abstract class Command(private val handler: CommandQueueHandler) {
    /**
     * Only one execution callback is kept. A later withExecutionCallback replaces the earlier one.
     */
    private var executionCallback: (() -> Unit)? = null

    /**
     * Set an execution callback for this command, which will be called when the command is executed.
     *
     * @param callback The code block containing the execution logic.
     */
    fun withExecutionCallback(callback: () -> Unit) {
        executionCallback = callback
    }

    /**
     * Execute this command by invoking the execution callback, if it's set.
     */
    fun execute() {
        // Without a callback this does nothing. The handler still keeps the command pending until
        // signalCommandFinished is called.
        executionCallback?.invoke()
    }

    /**
     * Enqueue this command with the command queue handler.
     */
    fun enqueue() {
        // Runs the command at once, on the calling thread, when nothing is pending. Otherwise it
        // waits its turn in the queue.
        handler.enqueueCommand(this)
    }
}
