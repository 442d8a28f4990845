/*
 * Drives flushing on a serial-connected toilet. Flush commands and the automatic flush and
 * pre-flush switches are sent as packets on the write characteristic, while the two automatic
 * switches are read back from settings stored per MAC address rather than from the device. No
 * flush-end reply is read here. Instead, after a successful eco or full flush write, a one-shot
 * Timer reports OFF to every registered notification callback once a fixed delay has passed.
 * Automatic-state writes update the stored settings only after the Bluetooth write succeeds, so
 * the stored values match what the device accepted.
 */
package com.solsalin.sensowash.bluetooth.toilet.service.implementation.serial

import android.content.Context

import com.solsalin.sensowash.bluetooth.adapter.IBluetoothGattCharacteristic
import com.solsalin.sensowash.bluetooth.manager.IBluetoothManager
import com.solsalin.sensowash.bluetooth.toilet.service.FlushComfortService
import com.solsalin.sensowash.bluetooth.toilet.service.callback.ReadCallback
import com.solsalin.sensowash.bluetooth.toilet.service.callback.WriteCallback
import com.solsalin.sensowash.bluetooth.toilet.service.callback.notification.FlushComfortServiceNotificationCallback
import com.solsalin.sensowash.bluetooth.toilet.service.model.FlushState
import com.solsalin.sensowash.bluetooth.toilet.service.model.OnOffState
import com.solsalin.sensowash.bluetooth.toilet.utility.serial.DeviceSettingsRepository
import com.solsalin.sensowash.bluetooth.toilet.utility.serial.SerialPacketFactory

import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask

class FlushComfortServiceSerialImpl(
    private val context: Context,
    private val bluetoothManager: IBluetoothManager,
    private val macAddress: String,
    private val writeCharacteristic: IBluetoothGattCharacteristic,
    private val readCharacteristic: IBluetoothGattCharacteristic
) : FlushComfortService {

    /**
     * These listeners receive the timed OFF report and are iterated on the Timer thread.
     */
    private var callbacks: ArrayList<FlushComfortServiceNotificationCallback> = ArrayList()

    // Time in milliseconds until a flush is reported as finished
    private val fullFlushDelay: Long = 6000
    /**
     * Example: an eco flush whose write succeeds at time t is reported as OFF at t plus 5000 ms,
     * and a full flush at t plus 6000 ms.
     */
    private val ecoFlushDelay: Long = 5000

    override fun readFlushState(callback: ReadCallback<FlushState>) {
        // Not supported
        callback.fail()
    }

    override fun readFlushAutomaticState(callback: ReadCallback<OnOffState>) {
        DeviceSettingsRepository.fetchSettings(context, macAddress) { settings ->
            callback.success(settings.flushAutomaticState)
        }
    }

    override fun readPreFlushAutomaticState(callback: ReadCallback<OnOffState>) {
        DeviceSettingsRepository.fetchSettings(context, macAddress) { settings ->
            callback.success(settings.preflushAutomaticState)
        }
    }

    override fun writeFlushState(flushState: FlushState, callback: WriteCallback<FlushState>) {
        when (flushState) {
            // OFF is not a command here; it fails at once and no packet is sent.
            FlushState.OFF -> callback.fail()
            FlushState.ECO -> writeEcoFlushState(callback)
            FlushState.FULL -> writeFullFlushState(callback)
        }
    }

    private fun writeEcoFlushState(callback: WriteCallback<FlushState>) {
        val packet = SerialPacketFactory.createEcoFlushPacket()

        bluetoothManager.write(writeCharacteristic, packet.toByteArray())
            .success {
                callback.success(FlushState.ECO)
                // The countdown starts when the write succeeds, after the caller has already been
                // told that the flush began.
                scheduleFlushNotification(ecoFlushDelay)
            }.fail {
                callback.fail()
            }.enqueue()
    }

    private fun writeFullFlushState(callback: WriteCallback<FlushState>) {
        val packet = SerialPacketFactory.createFullFlushPacket()

        bluetoothManager.write(writeCharacteristic, packet.toByteArray())
            .success {
                callback.success(FlushState.FULL)
                scheduleFlushNotification(fullFlushDelay)
            }.fail {
                callback.fail()
            }.enqueue()
    }

    private fun scheduleFlushNotification(flushingDelay: Long) {
        // Each flush gets its own Timer, so two quick flushes give two separate OFF reports; run
        // executes on the Timer's background thread, not the caller's thread.
        Timer().schedule(object : TimerTask() {
            override fun run() {
                callbacks.forEach {
                    it.onFlushStateChanged(FlushState.OFF)
                }
            }
        }, flushingDelay)
    }

    override fun writeFlushAutomaticState(
        state: OnOffState,
        callback: WriteCallback<OnOffState>
    ) {
        val packet = SerialPacketFactory.createAutoFlushPacket(state)

        bluetoothManager.write(writeCharacteristic, packet.toByteArray())
            .success {
                // The state is stored only after the device accepts the packet, so a failed write
                // leaves readFlushAutomaticState returning the old value.
                DeviceSettingsRepository.updateFlushAutomaticState(context, macAddress, state)
                callback.success(state)
            }.fail {
                callback.fail()
            }.enqueue()
    }

    override fun writePreFlushAutomaticState(
        state: OnOffState,
        callback: WriteCallback<OnOffState>
    ) {
        val packet = SerialPacketFactory.createAutoPreflushPacket(state)

        bluetoothManager.write(writeCharacteristic, packet.toByteArray())
            .success {
                // This follows the same order as the automatic flush write: the stored pre-flush
                // state changes only on success.
                DeviceSettingsRepository.updatePreflushAutomaticState(context, macAddress, state)
                callback.success(state)
            }.fail {
                callback.fail()
            }.enqueue()
    }

    override fun registerNotificationCallback(callback: FlushComfortServiceNotificationCallback) {
        callbacks.add(callback)
    }

    override fun unregisterNotificationCallback(callback: FlushComfortServiceNotificationCallback) {
        callbacks.remove(callback)
    }
}
