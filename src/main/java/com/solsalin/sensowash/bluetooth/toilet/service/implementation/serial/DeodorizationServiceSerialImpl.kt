/*
 * Implements deodorization over the serial link from three sources: cached settings for the
 * automatic mode and delay, packet writes for commands and configuration, and a polling observer
 * for the running state. Switching on sends a one-shot packet, reports success, then starts a
 * SerialObserveRequest that repeatedly sends a toilet-state request. Once a parsed response shows
 * deodorizing has ended, the observer is stopped and each registered callback receives OFF.
 * Configuration writes update the cached settings only after the device write succeeds.
 */
package com.solsalin.sensowash.bluetooth.toilet.service.implementation.serial

import android.content.Context
import com.solsalin.sensowash.bluetooth.adapter.IBluetoothGattCharacteristic
import com.solsalin.sensowash.bluetooth.manager.IBluetoothManager
import com.solsalin.sensowash.bluetooth.toilet.service.DeodorizationService
import com.solsalin.sensowash.bluetooth.toilet.service.callback.ReadCallback
import com.solsalin.sensowash.bluetooth.toilet.service.callback.WriteCallback
import com.solsalin.sensowash.bluetooth.toilet.service.callback.notification.DeodorizationServiceNotificationCallback
import com.solsalin.sensowash.bluetooth.toilet.service.implementation.serial.notificationrequesthandler.SerialNotificationRequestHandler
import com.solsalin.sensowash.bluetooth.toilet.service.implementation.serial.notificationrequesthandler.SerialObserveRequest
import com.solsalin.sensowash.bluetooth.toilet.service.model.DeodorizationDelay
import com.solsalin.sensowash.bluetooth.toilet.service.model.OnOffState
import com.solsalin.sensowash.bluetooth.toilet.utility.serial.DeviceSettingsRepository
import com.solsalin.sensowash.bluetooth.toilet.utility.serial.SerialPacketFactory

/**
 * Implementation of the [DeodorizationService] for the serial connection.
 */
class DeodorizationServiceSerialImpl(
    private val context: Context,
    private val macAddress: String,
    private val bluetoothManager: IBluetoothManager,
    private val writeCharacteristic: IBluetoothGattCharacteristic,
    private val notificationRequestHandler: SerialNotificationRequestHandler
) : DeodorizationService {

    /** List of callbacks interested in notification state changes */
    private var callbacks = arrayListOf<DeodorizationServiceNotificationCallback>()

    /**
     * Always fails. Callers learn the running state only from the OFF notification sent by the
     * observer.
     */
    override fun readDeodorizationState(callback: ReadCallback<OnOffState>) {
        /* Not implemented for serial service.
        * This is handled by the notification handler and periodically observing the states
        * by demand.
         */
        callback.fail()
    }

    /**
     * Answered from the cached settings for this MAC address, not from the device.
     */
    override fun readDeodorizationAutomaticState(callback: ReadCallback<OnOffState>) {
        DeviceSettingsRepository.fetchSettings(context, macAddress) { settings ->
            callback.success(settings.deodorizationAutomaticState)
        }
    }

    override fun readDeodorizationDelay(callback: ReadCallback<DeodorizationDelay>) {
        DeviceSettingsRepository.fetchSettings(context, macAddress) { settings ->
            callback.success(settings.deodorizationDelay)
        }
    }

    override fun writeDeodorizationState(state: OnOffState, callback: WriteCallback<OnOffState>) {
        // Only ON is accepted, and any other state fails at once without sending anything.
        // createDeodorizationPacket takes no state, and the end of a cycle is found by polling.
        if (state != OnOffState.ON) {
            callback.fail()
            return
        }

        writeDeodorizationStateOn(callback)
    }

    private fun writeDeodorizationStateOn(callback: WriteCallback<OnOffState>) {
        val packet = SerialPacketFactory.createDeodorizationPacket()
        bluetoothManager.write(writeCharacteristic, packet.toByteArray())
            .success { _ ->
                callback.success(OnOffState.ON)
                // The WriteCallback gets ON before polling starts, and the later OFF goes only to
                // the notification callbacks. Each successful ON write builds a new observe
                // request.
                observeDeodorizationState()
            }.fail {
                callback.fail()
            }
            .enqueue()
    }

    /** Polls the toilet state until deodorization has finished, then notifies the callbacks */
    private fun observeDeodorizationState() {
        // Each response is parsed with createToiletStateResponse, and a response that cannot be
        // parsed gives null.
        val observeDeodorizationStateRequest = SerialObserveRequest(
            83.toByte(),
            SerialPacketFactory.createToiletStateRequestPacket(),
            bluetoothManager,
            writeCharacteristic,
            1000L
        ) { request, response ->
            val deodorizationState = SerialPacketFactory.createToiletStateResponse(response)?.isDeodorizing

            // Compared with false explicitly: a null from an unparsable response keeps the
            // observer running, and only a parsed response with isDeodorizing false ends it.
            if (deodorizationState == false) {
                // The request is stopped before the callbacks are told OFF.
                notificationRequestHandler.stopObserver(request)
                callbacks.forEach { callback ->
                    callback.onDeodorizationStateChanged(OnOffState.OFF)
                }
            }
        }

        notificationRequestHandler.startObserver(
            observeDeodorizationStateRequest
        )
    }

    /**
     * Unlike the state write, any OnOffState is sent here, and the cache is updated only on
     * success.
     */
    override fun writeDeodorizationAutomaticState(state: OnOffState, callback: WriteCallback<OnOffState>) {
        val packet = SerialPacketFactory.createAutoDeodorizationPacket(state)

        bluetoothManager.write(writeCharacteristic, packet.toByteArray())
            .success { _ ->
                DeviceSettingsRepository.updateDeodorizationAutomaticState(context, macAddress, state)
                callback.success(state)
            }.fail {
                callback.fail()
            }
            .enqueue()
    }

    override fun writeDeodorizationDelay(
        delay: DeodorizationDelay,
        callback: WriteCallback<DeodorizationDelay>
    ) {
        val packet =
            SerialPacketFactory.createAutoDeodorizationDelayPacket(delay)

        bluetoothManager.write(writeCharacteristic, packet.toByteArray())
            .success { _ ->
                DeviceSettingsRepository.updateDeodorizationDelay(context, macAddress, delay)
                callback.success(delay)
            }.fail {
                // On failure the cached delay is left as it was, so reads still return the
                // previous value.
                callback.fail()
            }
            .enqueue()
    }

    override fun registerNotificationCallback(callback: DeodorizationServiceNotificationCallback) {
        // These callbacks receive only the OFF emitted when an observed cycle ends, and no
        // duplicate check is made.
        callbacks.add(callback)
    }

    override fun unregisterNotificationCallback(callback: DeodorizationServiceNotificationCallback) {
        callbacks.remove(callback)
    }
}
