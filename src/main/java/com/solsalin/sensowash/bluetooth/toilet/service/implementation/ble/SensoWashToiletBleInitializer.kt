package com.solsalin.sensowash.bluetooth.toilet.service.implementation.ble

import android.content.Context

import com.solsalin.sensowash.bluetooth.manager.command.Command
import com.solsalin.sensowash.bluetooth.manager.command.CommandQueueHandler
import com.solsalin.sensowash.bluetooth.toilet.implementation.SensoWashToiletBleImpl
import com.solsalin.sensowash.bluetooth.toilet.service.callback.ReadCallback
import com.solsalin.sensowash.bluetooth.toilet.service.callback.WriteCallback
import com.solsalin.sensowash.bluetooth.toilet.utility.ble.DeviceRepository

import java.util.Date

/**
 * Toilet initializer.
 *
 * @property commandQueueHandler Handler to bind given commands and callbacks to.
 *
 * @constructor Create empty Toilet initializer.
 */
class SensoWashToiletBleInitializer {
    // region Fields
    private var commandQueueHandler: CommandQueueHandler = CommandQueueHandler()
    // endregion

    // region Public Methods
    /**
     * Start execution of the pre-defined commands.
     *
     * @param context The application [Context].
     * @param toilet The [SensoWashToiletBleImpl] to initialize.
     * @param currentTimeService The [CurrentTimeServiceBleImpl] to write the current date to. May be *null*.
     * @param finishedCallback The callback to execute after initialization finished.
     */
    fun start(context: Context, toilet: SensoWashToiletBleImpl, currentTimeService: CurrentTimeServiceBleImpl?, finishedCallback: () -> Unit) {
        val commandList = mutableListOf<Command>()

        // The MTU request is enqueued first, ahead of every read and write in this list.
        commandList.add(createRequestMaxMtuSizeCommand(toilet))

        // Adds one command per WashComfortServiceBleImpl. With no such service, nothing is added.
        commandList.addAll(createWashServicesCommands(toilet))

        commandList.add(createReadDeviceInformationCommand(toilet, context))
        commandList.add(createReadGenericAccessCommand(toilet, context))
        // This command is always added, even when currentTimeService is null. In that case it
        // finishes at once.
        commandList.add(createCurrentTimeServiceCommand(currentTimeService))

        // All commands are bound to the same commandQueueHandler, and finishedCallback is passed
        // in together with the whole list.
        commandQueueHandler.enqueueListOfCommands(commandList, finishedCallback)
    }
    // endregion

    // region Private Methods
    /**
     * Create read device information command which includes read operations on the Device Information Service.
     *
     * @param toilet The [SensoWashToiletBleImpl] to initialize.
     * @param context The application [Context].
     */
    private fun createReadDeviceInformationCommand(toilet: SensoWashToiletBleImpl, context: Context): Command {
        val handledCommand = InitializeBleToiletCommand(commandQueueHandler)
        // Every branch below signals finished, including a missing service and a failed read. A
        // read failure therefore never stops the remaining commands.
        handledCommand.withExecutionCallback {
            val infoService = toilet.deviceInformationService
            if (infoService == null) {
                commandQueueHandler.signalCommandFinished()

            } else {
                infoService.readModelNumber(object : ReadCallback<String> {
                    // Only a successful read persists the model number. On failure nothing is
                    // stored.
                    override fun success(value: String) {
                        // Persist read value
                        DeviceRepository.persistDeviceInformationModelNumber(context, toilet, value)

                        commandQueueHandler.signalCommandFinished()
                    }

                    // For the queue, a failure ends the command exactly as a success does.
                    override fun fail() {
                        commandQueueHandler.signalCommandFinished()
                    }

                })
            }
        }
        return handledCommand
    }

    /**
     * Create read generic access command which includes read operations on the Generic Access Service.
     *
     * @param toilet The [SensoWashToiletBleImpl] to initialize.
     * @param context The application [Context].
     */
    private fun createReadGenericAccessCommand(toilet: SensoWashToiletBleImpl, context: Context): Command {
        val handledCommand = InitializeBleToiletCommand(commandQueueHandler)
        handledCommand.withExecutionCallback {
            val accessService = toilet.deviceGenericAccessService
            if (accessService == null) {
                commandQueueHandler.signalCommandFinished()

            } else {
                accessService.readDeviceName(object : ReadCallback<String> {
                    // Only a successful read persists the device name.
                    override fun success(value: String) {
                        // Persist read value
                        DeviceRepository.persistDeviceName(context, toilet, value)

                        commandQueueHandler.signalCommandFinished()
                    }

                    override fun fail() {
                        commandQueueHandler.signalCommandFinished()
                    }
                })
            }
        }
        return handledCommand
    }

    /**
     * Create the commands for the wash services.
     */
    private fun createWashServicesCommands(toilet: SensoWashToiletBleImpl): MutableList<Command> {
        val commandList = mutableListOf<Command>()
        // Wash services of any other type get no initialization command here.
        toilet.washServices
            .filterIsInstance<WashComfortServiceBleImpl>()
            .toList()
            .forEach {
                val handledCommand = InitializeBleToiletCommand(commandQueueHandler)
                handledCommand.withExecutionCallback {
                    // Finished is signalled from the service's completion callback, not when
                    // initializeService returns.
                    it.initializeService { commandQueueHandler.signalCommandFinished() }
                }
                commandList.add(handledCommand)
            }
        return commandList
    }

    /**
     * Create the command implementation for the current time service.
     * Writes the current date.
     */
    private fun createCurrentTimeServiceCommand(service: CurrentTimeServiceBleImpl?): Command {
        val handledCommand = InitializeBleToiletCommand(commandQueueHandler)
        handledCommand.withExecutionCallback {
            if (service == null) {
                commandQueueHandler.signalCommandFinished()

            } else {
                // Date() is taken when this command executes, not when start() was called. Time
                // spent on earlier commands is therefore included in the written date.
                service.writeDate(Date(), object : WriteCallback<Date> {
                    override fun success(value: Date) {
                        commandQueueHandler.signalCommandFinished()
                    }

                    override fun fail() {
                        commandQueueHandler.signalCommandFinished()
                    }
                })
            }
        }
        return handledCommand
    }

    /**
     * Create the request max MTU size command.
     *
     * @param toilet The [SensoWashToiletBleImpl] to initialize.
     * @return The [InitializeBleToiletCommand].
     */
    private fun createRequestMaxMtuSizeCommand(toilet: SensoWashToiletBleImpl): InitializeBleToiletCommand {
        val handledCommand = InitializeBleToiletCommand(commandQueueHandler)
        handledCommand.withExecutionCallback {
            // Success and failure both finish the command, so a refused MTU request does not hold
            // back the commands after it.
            toilet.requestMaxMtuSize()

                .success {
                    commandQueueHandler.signalCommandFinished()
                }

                .fail {
                    commandQueueHandler.signalCommandFinished()
                }

                .enqueue()
        }
        return handledCommand
    }
    // endregion
}
