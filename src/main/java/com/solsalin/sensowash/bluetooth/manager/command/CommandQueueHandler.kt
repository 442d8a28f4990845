package com.solsalin.sensowash.bluetooth.manager.command

import java.util.concurrent.ConcurrentLinkedQueue

/**
 * Handles the queueing and execution of commands.
 *
 * This class is responsible for managing a queue of commands and executing them one after the other.
 * It also provides a callback mechanism for when a list of commands has finished executing.
 */
class CommandQueueHandler() {

    private var finishedCallback: (() -> Unit)? = null

    /**
     * Returns the currently pending command, if any.
     */
    @Synchronized
    fun getPendingCommand(): Command? {
        return pendingCommand
    }

    private var pendingCommand: Command? = null
    private val commandQueue = ConcurrentLinkedQueue<Command>()

    /**
     * Enqueues a list of commands to be executed sequentially.
     * @param commands The list of commands to enqueue.
     * @param finishedCallback A callback to be executed when all commands in the list have finished.
     */
    @Synchronized
    fun enqueueListOfCommands(commands: List<Command>, finishedCallback: () -> Unit) {
        // The callback is never cleared. It runs every time signalCommandFinished finds the queue
        // empty, including after later single commands, and a new list replaces it.
        this.finishedCallback = finishedCallback
        commandQueue.addAll(commands)
        if (pendingCommand == null) {
            // Going through signalCommandFinished instead of doNextCommand means an empty list
            // fires finishedCallback right away.
            signalCommandFinished()
        }
    }

    /**
     * Enqueues a single command for execution.
     * @param command The command to enqueue.
     */
    @Synchronized
    fun enqueueCommand(command: Command) {
        commandQueue.add(command)
        // Starts immediately only when idle. Otherwise the command runs after the current one
        // signals it is finished.
        if (pendingCommand == null) {
            doNextCommand()
        }
    }

    /**
     * Signals that the current command has finished execution.
     */
    @Synchronized
    fun signalCommandFinished() {
        // Cleared unconditionally, so a call while nothing is pending just starts the next command
        // or fires finishedCallback.
        pendingCommand = null
        if (commandQueue.isNotEmpty()) {
            doNextCommand()
        } else {
            finishedCallback?.invoke()
        }
    }

    /**
     * Executes the next command in the queue, if available.
     */
    @Synchronized
    private fun doNextCommand() {
        val command = commandQueue.poll()
        if (command != null) {
            // Set before execute, so a command that signals finished from inside execute clears
            // itself. The lock is reentrant on the same thread.
            pendingCommand = command
            // execute runs while holding this handler's lock. Other threads calling into the
            // handler block until it returns.
            command.execute()
        }
    }
}
