/*
 * Defines the seat and lid contract: seat and lid positions, the lid's automatic open and close
 * settings, the seat's automatic setting, seat temperature, energy saving and proximity detection.
 * Each is read or written asynchronously through a callback typed on the value. Positions can also
 * be toggled without naming a target state, and notification callbacks are attached and detached
 * separately.
 */
package com.solsalin.sensowash.bluetooth.toilet.service

import com.solsalin.sensowash.bluetooth.toilet.service.callback.ReadCallback
import com.solsalin.sensowash.bluetooth.toilet.service.callback.VoidCallback
import com.solsalin.sensowash.bluetooth.toilet.service.callback.WriteCallback
import com.solsalin.sensowash.bluetooth.toilet.service.callback.notification.SeatComfortServiceNotificationCallback
import com.solsalin.sensowash.bluetooth.toilet.service.model.OnOffState
import com.solsalin.sensowash.bluetooth.toilet.service.model.OpenClosedState
import com.solsalin.sensowash.bluetooth.toilet.service.model.ProximityState
import com.solsalin.sensowash.bluetooth.toilet.service.model.SeatTemperature
import com.solsalin.sensowash.bluetooth.toilet.utility.model.EnergySaving

interface SeatComfortService {

    /**
     * A toggle carries no value, so its VoidCallback says nothing about the resulting position;
     * readSeatState gives that.
     */
    fun toggleSeatState(callback: VoidCallback)

    fun toggleLidState(callback: VoidCallback)

    fun writeSeatState(state: OpenClosedState, callback: WriteCallback<OpenClosedState>)

    fun readSeatState(callback: ReadCallback<OpenClosedState>)

    fun writeLidState(state: OpenClosedState, callback: WriteCallback<OpenClosedState>)

    fun readLidState(callback: ReadCallback<OpenClosedState>)

    fun readLidAutomaticOpenState(callback: ReadCallback<OnOffState>)

    fun writeLidAutomaticOpenState(state: OnOffState, callback: WriteCallback<OnOffState>)

    fun readLidAutomaticClosedState(callback: ReadCallback<OnOffState>)

    /**
     * This write is spelled Close while readLidAutomaticClosedState above is spelled Closed, so a
     * search for one spelling misses the other.
     */
    fun writeLidAutomaticCloseState(state: OnOffState, callback: WriteCallback<OnOffState>)

    fun readSeatAutomaticState(callback: ReadCallback<OnOffState>)

    fun writeSeatAutomaticState(state: OnOffState, callback: WriteCallback<OnOffState>)

    fun readSeatTemperature(callback: ReadCallback<SeatTemperature>)

    /**
     * It uses the same SeatTemperature type as readSeatTemperature, but no write is declared for
     * it.
     */
    fun readActualSeatTemperature(callback: ReadCallback<SeatTemperature>)

    fun writeSeatTemperature(temperature: SeatTemperature, callback: WriteCallback<SeatTemperature>)

    fun readEnergySaving(callback: ReadCallback<EnergySaving>)

    fun writeEnergySaving(energySaving: EnergySaving, callback: WriteCallback<EnergySaving>)

    fun readProximityDetection(callback: ReadCallback<ProximityState>)

    fun writeProximityDetection(proximityState: ProximityState, callback: WriteCallback<ProximityState>)

    fun registerNotificationCallback(callback: SeatComfortServiceNotificationCallback)

    fun unregisterNotificationCallback(callback: SeatComfortServiceNotificationCallback)
}
