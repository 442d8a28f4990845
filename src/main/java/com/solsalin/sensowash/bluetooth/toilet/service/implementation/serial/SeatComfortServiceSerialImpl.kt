/*
 * Implements the seat comfort service for a toilet that is driven by serial packets over
 * Bluetooth. Reads are answered from the settings cached for this MAC address in
 * DeviceSettingsRepository. Writes build a packet with SerialPacketFactory and send it through the
 * Bluetooth manager's queued write; only when the write succeeds is the cached setting updated and
 * success reported, so the cache follows confirmed writes. Reads and writes of the seat and lid
 * open/closed state fail at once, and a few operations do nothing. A successful lid toggle later
 * notifies the registered listeners through a timer.
 */
package com.solsalin.sensowash.bluetooth.toilet.service.implementation.serial

import android.content.Context

import com.solsalin.sensowash.bluetooth.adapter.IBluetoothGattCharacteristic
import com.solsalin.sensowash.bluetooth.manager.IBluetoothManager
import com.solsalin.sensowash.bluetooth.toilet.service.SeatComfortService
import com.solsalin.sensowash.bluetooth.toilet.service.callback.ReadCallback
import com.solsalin.sensowash.bluetooth.toilet.service.callback.VoidCallback
import com.solsalin.sensowash.bluetooth.toilet.service.callback.WriteCallback
import com.solsalin.sensowash.bluetooth.toilet.service.callback.notification.SeatComfortServiceNotificationCallback
import com.solsalin.sensowash.bluetooth.toilet.service.model.OnOffState
import com.solsalin.sensowash.bluetooth.toilet.service.model.OpenClosedState
import com.solsalin.sensowash.bluetooth.toilet.service.model.ProximityState
import com.solsalin.sensowash.bluetooth.toilet.service.model.SeatTemperature
import com.solsalin.sensowash.bluetooth.toilet.utility.model.EnergySaving
import com.solsalin.sensowash.bluetooth.toilet.utility.serial.DeviceSettingsRepository
import com.solsalin.sensowash.bluetooth.toilet.utility.serial.SerialPacketFactory

import java.util.Timer
import java.util.TimerTask

class SeatComfortServiceSerialImpl(
        private val context: Context,
        private val macAddress: String,
        private val bluetoothManager: IBluetoothManager,
        private val writeCharacteristic: IBluetoothGattCharacteristic
) : SeatComfortService {
    /**
     * Delay in milliseconds before listeners hear of a lid change after a toggle: 4000 ms, so 4
     * seconds after the write succeeds.
     */
    private val stateChangeDelay: Long = 4000
    /**
     * Listeners added and removed through register/unregister. The list is iterated on the Timer
     * thread in toggleLidState, not on the caller's thread.
     */
    internal var callbacks: ArrayList<SeatComfortServiceNotificationCallback> = ArrayList()

    /**
     * Does nothing, so the callback is never invoked and no result or failure ever arrives.
     */
    override fun readSeatAutomaticState(callback: ReadCallback<OnOffState>) {
        // NOP
    }

    /**
     * Fails immediately; this implementation has no way to read the seat position.
     */
    override fun readSeatState(callback: ReadCallback<OpenClosedState>) {
        callback.fail()
    }

    /**
     * Fails immediately, like readSeatState; the lid position is not read here.
     */
    override fun readLidState(callback: ReadCallback<OpenClosedState>) {
        callback.fail()
    }

    /**
     * Answered from the cached settings for this MAC address; the callback gets success whenever
     * fetchSettings delivers, and this method never reports failure.
     */
    override fun readLidAutomaticOpenState(callback: ReadCallback<OnOffState>) {
        DeviceSettingsRepository.fetchSettings(context, macAddress) {
            callback.success(it.lidAutomaticOpenState)
        }
    }

    override fun readLidAutomaticClosedState(callback: ReadCallback<OnOffState>) {
        DeviceSettingsRepository.fetchSettings(context, macAddress) {
            callback.success(it.lidAutomaticClosedState)
        }
    }

    override fun readSeatTemperature(callback: ReadCallback<SeatTemperature>) {
        DeviceSettingsRepository.fetchSettings(context, macAddress) {
            callback.success(it.seatTemperature)
        }
    }

    /**
     * Two nested fetches: the on/off state comes from the settings and the schedules from a second
     * fetch. The temperature is fixed at TEMPERATURE_0, so any cached energy saving temperature is
     * not returned.
     */
    override fun readEnergySaving(callback: ReadCallback<EnergySaving>) {
        DeviceSettingsRepository.fetchSettings(context, macAddress) { settings ->
            DeviceSettingsRepository.fetchEnergySavingSchedules(context, macAddress) { energySavingSchedules ->
                callback.success(EnergySaving(settings.energySavingState, SeatTemperature.TEMPERATURE_0, energySavingSchedules))
            }
        }
    }

    override fun readProximityDetection(callback: ReadCallback<ProximityState>) {
        DeviceSettingsRepository.fetchSettings(context, macAddress) {
            callback.success(it.proximityState)
        }
    }

    /**
     * Returns the same cached seatTemperature as readSeatTemperature.
     */
    override fun readActualSeatTemperature(callback: ReadCallback<SeatTemperature>) {
        DeviceSettingsRepository.fetchSettings(context, macAddress) {
            callback.success(it.seatTemperature)
        }
    }

    /**
     * Does nothing; the callback is never invoked.
     */
    override fun writeSeatAutomaticState(state: OnOffState, callback: WriteCallback<OnOffState>) {
        // NOP
    }

    /**
     * Fails immediately without sending anything.
     */
    override fun writeSeatState(state: OpenClosedState, callback: WriteCallback<OpenClosedState>) {
        callback.fail()
    }

    override fun writeLidState(state: OpenClosedState, callback: WriteCallback<OpenClosedState>) {
        callback.fail()
    }

    /**
     * The cache is updated only after the write succeeds, and then the callback receives the same
     * state. For example, writing ON updates the stored open state to ON and then reports ON. On
     * failure the cache keeps its old value.
     */
    override fun writeLidAutomaticOpenState(state: OnOffState, callback: WriteCallback<OnOffState>) {
        val byteArray = SerialPacketFactory.createAutoLidSeatOpenPacket(state).toByteArray()
        bluetoothManager
                .write(writeCharacteristic, byteArray)
                .success {
                    DeviceSettingsRepository.updateLidAutomaticOpenState(context, macAddress, state)
                    callback.success(state)
                }
                .fail { callback.fail() }
                .enqueue()
    }

    /**
     * Same flow as writeLidAutomaticOpenState, with the close packet and the closed-state cache
     * entry.
     */
    override fun writeLidAutomaticCloseState(state: OnOffState, callback: WriteCallback<OnOffState>) {
        val byteArray = SerialPacketFactory.createAutoLidSeatClosePacket(state).toByteArray()
        bluetoothManager
                .write(writeCharacteristic, byteArray)
                .success {
                    DeviceSettingsRepository.updateLidAutomaticClosedState(context, macAddress, state)
                    callback.success(state)
                }
                .fail { callback.fail() }
                .enqueue()
    }

    /**
     * Same write-then-cache flow for the target seat temperature.
     */
    override fun writeSeatTemperature(temperature: SeatTemperature, callback: WriteCallback<SeatTemperature>) {
        val byteArray = SerialPacketFactory.createSeatTemperaturePacket(temperature).toByteArray()
        bluetoothManager
                .write(writeCharacteristic, byteArray)
                .success {
                    DeviceSettingsRepository.updateSeatTemperature(context, macAddress, temperature)
                    callback.success(temperature)
                }
                .fail { callback.fail() }
                .enqueue()
    }

    /**
     * Uses writeMultiPart instead of write for the energy saving packet. The cache, including the
     * schedules, is updated only once the multi-part write succeeds.
     */
    override fun writeEnergySaving(energySaving: EnergySaving, callback: WriteCallback<EnergySaving>) {
        val byteArray = SerialPacketFactory.createEnergySavingPacket(energySaving).toByteArray()
        bluetoothManager
                .writeMultiPart(writeCharacteristic, byteArray)
                .success{
                    DeviceSettingsRepository.updateEnergySaving(context, macAddress, energySaving)
                    callback.success(energySaving)
                }
                .fail { callback.fail() }
                .enqueue()
    }

    /**
     * Same write-then-cache flow for the lid proximity setting.
     */
    override fun writeProximityDetection(proximityState: ProximityState, callback: WriteCallback<ProximityState>) {
        val byteArray = SerialPacketFactory.createLidProximityPacket(proximityState).toByteArray()
        bluetoothManager
                .write(writeCharacteristic, byteArray)
                .success {
                    DeviceSettingsRepository.updateLidProximityState(context, macAddress, proximityState)
                    callback.success(proximityState)
                }
                .fail { callback.fail() }
                .enqueue()
    }

    override fun toggleSeatState(callback: VoidCallback) {
        // NOP
    }

    /**
     * Each call sends a toggle packet rather than a target state, so the result depends on the
     * lid's current position, which this class does not track.
     */
    override fun toggleLidState(callback: VoidCallback) {
        val byteArray = SerialPacketFactory.createOpenCloseLidPacket().toByteArray()
        bluetoothManager
                .write(writeCharacteristic, byteArray)
                .success {
                    // The caller is told of success right away, before listeners hear anything.
                    callback.success()
                    // Each successful toggle creates its own Timer. The task runs once after
                    // stateChangeDelay.
                    val timer = Timer()
                    timer.schedule(object : TimerTask() {
                        override fun run() {
                            // Runs on the Timer's own thread, so listeners are called off the
                            // caller's thread.
                            for (callback in callbacks) {
                                // Always reports CLOSED, whichever way the lid moved; the state is
                                // not read back from the device.
                                callback.onLidStateChanged(OpenClosedState.CLOSED)
                            }
                        }
                    }, stateChangeDelay)
                }
                .fail { callback.fail() }
                .enqueue()
    }

    override fun registerNotificationCallback(callback: SeatComfortServiceNotificationCallback) {
        // Duplicates are not checked, so a listener added twice is notified twice per change.
        callbacks.add(callback)
    }

    override fun unregisterNotificationCallback(callback: SeatComfortServiceNotificationCallback) {
        // ArrayList.remove takes out only the first matching entry, so a listener added twice
        // stays registered once.
        callbacks.remove(callback)
    }
}
