/*
 * Simulates seat and lid behaviour in memory, with starting values from the constructor defaults.
 * Plain settings such as temperature, proximity and energy saving are stored and echoed at once.
 * Seat and lid writes imitate a moving part: the state turns IN_PROGRESS immediately and listeners
 * hear IN_PROGRESS. Five seconds later a java.util.Timer task sets the requested state and
 * notifies listeners again from the timer's background thread. Toggles flip the stored state
 * immediately and delay only the notification. A listener registered after the first notification
 * but before the timer fires receives only the final state.
 */
package com.solsalin.sensowash.bluetooth.toilet.service.implementation.virtual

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

import java.util.Timer
import kotlin.concurrent.schedule

/**
 * Every constructor argument has a default. SeatComfortServiceVirtualImpl() therefore starts with
 * seat and lid closed, automatic lid open and close off, proximity MEDIUM, and both temperatures
 * at TEMPERATURE_1. Energy saving starts off at TEMPERATURE_0 with no schedules.
 */
class SeatComfortServiceVirtualImpl(
    private var seatState: OpenClosedState = OpenClosedState.CLOSED,
    private var lidState: OpenClosedState = OpenClosedState.CLOSED,
    private var lidAutomaticOpenState: OnOffState = OnOffState.OFF,
    private var lidAutomaticCloseState: OnOffState = OnOffState.OFF,
    private var seatTemperature: SeatTemperature = SeatTemperature.TEMPERATURE_1,
    private var proximityDetection: ProximityState = ProximityState.MEDIUM,
    private var actualSeatTemperature: SeatTemperature = SeatTemperature.TEMPERATURE_1,
    private var energySavingSchedules: EnergySaving = EnergySaving(
        OnOffState.OFF,
        SeatTemperature.TEMPERATURE_0,
        emptyList()
    ),
) : SeatComfortService {
    /**
     * Delay in milliseconds before a simulated seat or lid movement completes or a toggle is
     * announced; 5000 is five seconds.
     */
    private val stateChangeDelay: Long = 5000
    private var callbacks: ArrayList<SeatComfortServiceNotificationCallback> = ArrayList()
    /**
     * This is not a constructor parameter, so every instance starts with it OFF.
     */
    private var seatAutomaticState: OnOffState = OnOffState.OFF


    override fun readSeatState(callback: ReadCallback<OpenClosedState>) {
        callback.success(seatState)
    }

    override fun readLidState(callback: ReadCallback<OpenClosedState>) {
        callback.success(lidState)
    }

    override fun readLidAutomaticOpenState(callback: ReadCallback<OnOffState>) {
        callback.success(lidAutomaticOpenState)
    }

    override fun readLidAutomaticClosedState(callback: ReadCallback<OnOffState>) {
        callback.success(lidAutomaticCloseState)
    }

    override fun readSeatTemperature(callback: ReadCallback<SeatTemperature>) {
        callback.success(seatTemperature)
    }

    override fun readEnergySaving(callback: ReadCallback<EnergySaving>) {
        callback.success(energySavingSchedules)
    }

    override fun readProximityDetection(callback: ReadCallback<ProximityState>) {
        callback.success(proximityDetection)
    }

    /**
     * Only the constructor sets actualSeatTemperature. writeSeatTemperature changes
     * seatTemperature instead, so this keeps returning the starting value.
     */
    override fun readActualSeatTemperature(callback: ReadCallback<SeatTemperature>) {
        callback.success(actualSeatTemperature)
    }

    override fun writeSeatState(
        state: OpenClosedState,
        callback: WriteCallback<OpenClosedState>
    ) {
        // Writing IN_PROGRESS, or the state already held, schedules nothing and notifies no one,
        // and the caller gets the current state. A write that arrives while the seat is
        // IN_PROGRESS still counts as a change. It schedules a second timer, and both timers fire.
        if (state == OpenClosedState.IN_PROGRESS || state == seatState) {
            // No state change
        } else {
            // Listeners are told about the movement before the timer is set, so they see
            // IN_PROGRESS before the final state.
            callbacks.forEach {
                it.onSeatStateChanged(OpenClosedState.IN_PROGRESS)
            }

            // Example: with the seat CLOSED, a write of OPEN gives the caller and listeners
            // IN_PROGRESS now. About 5000 ms later this task sets OPEN and notifies OPEN. The task
            // uses the captured state argument, not the field, so it applies the requested value
            // whatever happened in between.
            Timer().schedule(stateChangeDelay) {
                seatState = state
                callbacks.forEach {
                    it.onSeatStateChanged(state)
                }
            }

            // The caller receives IN_PROGRESS rather than the requested state, and reads before
            // the timer fires return IN_PROGRESS.
            seatState = OpenClosedState.IN_PROGRESS
        }

        // Reports seatState rather than the argument: IN_PROGRESS after a real change, or the
        // unchanged current value otherwise.
        callback.success(seatState)
    }

    override fun writeSeatAutomaticState(
        state: OnOffState,
        callback: WriteCallback<OnOffState>
    ) {
        seatAutomaticState = state
        callback.success(state)
    }

    override fun readSeatAutomaticState(callback: ReadCallback<OnOffState>) {
        callback.success(seatAutomaticState)
    }

    override fun writeLidState(
        state: OpenClosedState,
        callback: WriteCallback<OpenClosedState>
    ) {
        // Follows the same rules as writeSeatState, applied to lidState and onLidStateChanged.
        if (state == OpenClosedState.IN_PROGRESS || state == lidState) {
            // No state change
        } else {
            callbacks.forEach {
                it.onLidStateChanged(OpenClosedState.IN_PROGRESS)
            }

            // The captured state is applied when the timer fires, so overlapping writes finish in
            // the order their timers run.
            Timer().schedule(stateChangeDelay) {
                lidState = state
                callbacks.forEach {
                    it.onLidStateChanged(state)
                }
            }

            // The caller receives IN_PROGRESS, as in writeSeatState.
            lidState = OpenClosedState.IN_PROGRESS
        }

        callback.success(lidState)
    }

    override fun writeLidAutomaticOpenState(
        state: OnOffState,
        callback: WriteCallback<OnOffState>
    ) {
        lidAutomaticOpenState = state
        callback.success(state)
    }

    override fun writeLidAutomaticCloseState(
        state: OnOffState,
        callback: WriteCallback<OnOffState>
    ) {
        lidAutomaticCloseState = state
        callback.success(state)
    }

    override fun writeSeatTemperature(
        temperature: SeatTemperature,
        callback: WriteCallback<SeatTemperature>
    ) {
        seatTemperature = temperature
        callback.success(temperature)
    }

    override fun writeEnergySaving(
        energySaving: EnergySaving,
        callback: WriteCallback<EnergySaving>
    ) {
        energySavingSchedules = energySaving
        callback.success(energySaving)
    }

    override fun writeProximityDetection(
        proximityState: ProximityState,
        callback: WriteCallback<ProximityState>
    ) {
        proximityDetection = proximityState
        callback.success(proximityState)
    }

    override fun toggleLidState(callback: VoidCallback) {
        // Flips OPEN and CLOSED immediately with no IN_PROGRESS step; a lid that is still moving
        // stays IN_PROGRESS.
        lidState = when (lidState) {
            OpenClosedState.CLOSED -> OpenClosedState.OPEN
            OpenClosedState.OPEN -> OpenClosedState.CLOSED
            OpenClosedState.IN_PROGRESS -> OpenClosedState.IN_PROGRESS
        }
        // The caller is answered before any listener hears of the change.
        callback.success()

        // The task reads lidState when it fires, not when it was scheduled, so a write within the
        // five seconds changes what listeners are told. A toggle made during IN_PROGRESS still
        // sends a notification, carrying whatever lidState then holds.
        Timer().schedule(stateChangeDelay) {
            callbacks.forEach {
                it.onLidStateChanged(lidState)
            }
        }
    }

    override fun toggleSeatState(callback: VoidCallback) {
        // Mirrors toggleLidState for the seat, including the delayed notification of whatever
        // seatState holds when the timer fires.
        seatState = when (seatState) {
            OpenClosedState.CLOSED -> OpenClosedState.OPEN
            OpenClosedState.OPEN -> OpenClosedState.CLOSED
            OpenClosedState.IN_PROGRESS -> OpenClosedState.IN_PROGRESS
        }
        callback.success()

        Timer().schedule(stateChangeDelay) {
            callbacks.forEach {
                it.onSeatStateChanged(seatState)
            }
        }
    }

    override fun registerNotificationCallback(callback: SeatComfortServiceNotificationCallback) {
        callbacks.add(callback)
    }

    /**
     * ArrayList.remove drops only the first matching entry, so a callback registered twice stays
     * in the list once.
     */
    override fun unregisterNotificationCallback(callback: SeatComfortServiceNotificationCallback) {
        callbacks.remove(callback)
    }
}
