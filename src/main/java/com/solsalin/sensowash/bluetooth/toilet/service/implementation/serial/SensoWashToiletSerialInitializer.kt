/*
 * Runs the startup sequence for a serially driven toilet. It first asks for the maximum MTU, then
 * requests the device's function configuration and stores each setting in DeviceSettingsRepository
 * under the MAC address. Both steps are Commands queued on one CommandQueueHandler, and every path
 * through a step calls signalCommandFinished so the queue can move on. The configuration step
 * registers a SerialReadMultiPartRequest with the notification handler before writing its request
 * packet, so the reply is matched there. start hands finishedCallback to the queue together with
 * the command list.
 */
package com.solsalin.sensowash.bluetooth.toilet.service.implementation.serial

import android.content.Context

import com.solsalin.sensowash.bluetooth.adapter.IBluetoothGattCharacteristic
import com.solsalin.sensowash.bluetooth.manager.IBluetoothManager
import com.solsalin.sensowash.bluetooth.manager.command.Command
import com.solsalin.sensowash.bluetooth.manager.command.CommandQueueHandler
import com.solsalin.sensowash.bluetooth.toilet.service.implementation.serial.notificationrequesthandler.SerialNotificationRequestHandler
import com.solsalin.sensowash.bluetooth.toilet.service.implementation.serial.notificationrequesthandler.SerialReadMultiPartRequest
import com.solsalin.sensowash.bluetooth.toilet.utility.serial.DeviceSettingsRepository
import com.solsalin.sensowash.bluetooth.toilet.utility.serial.FunctionConfiguration
import com.solsalin.sensowash.bluetooth.toilet.utility.serial.SerialPacketFactory

class SensoWashToiletSerialInitializer(
        private val macAddress: String,
        private val bluetoothManager: IBluetoothManager,
        private val writeCharacteristic: IBluetoothGattCharacteristic,
        private val notificationRequestHandler: SerialNotificationRequestHandler
) {
    /**
     * Owned by this initializer; each command built here keeps a reference to it and signals it
     * when its step ends.
     */
    private var commandQueueHandler: CommandQueueHandler = CommandQueueHandler()

    fun start(context: Context, finishedCallback: () -> Unit) {
        val commands = ArrayList<Command>()
        // The MTU request is placed first in the list and the configuration request second.
        commands.add(createRequestMaxMtuSizeCommand(bluetoothManager))
        commands.add(createFunctionConfigurationRequestCommand(context))
        commandQueueHandler.enqueueListOfCommands(commands, finishedCallback)
    }

    private fun createRequestMaxMtuSizeCommand(bluetoothManager: IBluetoothManager): InitializeSerialToiletCommand {
        val command = InitializeSerialToiletCommand(commandQueueHandler)
        command.withExecutionCallback {
            // Both success and failure signal finished, so a refused MTU request does not block
            // the configuration step; the returned mtuSize is not used.
            bluetoothManager.requestMaxMtuSize()
                    .success { mtuSize -> commandQueueHandler.signalCommandFinished() }
                    .fail { commandQueueHandler.signalCommandFinished() }
                    .enqueue()
        }
        return command
    }

    private fun createFunctionConfigurationRequestCommand(context: Context): Command {
        val command = InitializeSerialToiletCommand(commandQueueHandler)
        command.withExecutionCallback {
            // The request is keyed by the byte 0x51. The second lambda accepts a packet only if it
            // parses as a function configuration. The third removes the request from the handler
            // and signals finished. The fourth handles the received packet.
            val notificationRequest = SerialReadMultiPartRequest(
                    0x51.toByte(),
                    { _, packet -> SerialPacketFactory.createFunctionConfigurationResponse(packet) != null },
                    { request ->
                        notificationRequestHandler.remove(request)
                        commandQueueHandler.signalCommandFinished()
                    }, { _, packet ->
                val config: FunctionConfiguration? = SerialPacketFactory.createFunctionConfigurationResponse(packet)
                // If parsing returns null nothing is stored, but the step still signals finished
                // so the queue is not left waiting.
                if (config != null) {
                    DeviceSettingsRepository.updateComfortWashState(context, macAddress, config.comfortWashState)
                    DeviceSettingsRepository.updateSeatTemperature(context, macAddress, config.seatTemperature)
                    DeviceSettingsRepository.updateLidAutomaticOpenState(context, macAddress, config.lidAutomaticOpenState)
                    DeviceSettingsRepository.updateLidAutomaticClosedState(context, macAddress, config.lidAutomaticCloseState)
                    DeviceSettingsRepository.updateFlushAutomaticState(context, macAddress, config.flushAutomaticState)
                    DeviceSettingsRepository.updatePreflushAutomaticState(context, macAddress, config.preFlushAutomaticState)
                    DeviceSettingsRepository.updateDeodorizationDelay(context, macAddress, config.deodorizationDelay)
                    DeviceSettingsRepository.updateAmbientLightState(context, macAddress, config.nightLight)
                    DeviceSettingsRepository.updateBeepToneState(context, macAddress, config.beepTone)
                    // The device's field names differ from the repository's: nightLight is stored
                    // as the ambient light state, and proximityDetection as the lid proximity
                    // state.
                    DeviceSettingsRepository.updateLidProximityState(context, macAddress, config.proximityDetection)
                    DeviceSettingsRepository.updateEnergySaving(context, macAddress, config.energySaving)
                }
                commandQueueHandler.signalCommandFinished()
            }
            )
            // Registered before the write so that a reply arriving right after the write can still
            // be matched.
            notificationRequestHandler.add(notificationRequest)
            val byteArray = SerialPacketFactory.createFunctionConfigurationRequest().toByteArray()
            // The timeout timer starts only after the write succeeds. If the write fails, the step
            // signals finished at once, but the request stays registered with the handler.
            bluetoothManager.write(writeCharacteristic, byteArray)
                    .success { notificationRequest.startTimeoutTimer() }
                    .fail { commandQueueHandler.signalCommandFinished() }
                    .enqueue()
        }
        return command
    }

}
