/*
 * Listener for lid and seat changes. Lid and seat positions share OpenClosedState, and the set and
 * actual seat temperatures share SeatTemperature, so the method called tells which one changed.
 * Lid automation and proximity detection have their own types.
 */
package com.solsalin.sensowash.bluetooth.toilet.service.callback.notification

import com.solsalin.sensowash.bluetooth.toilet.service.model.LidAutomaticState
import com.solsalin.sensowash.bluetooth.toilet.service.model.OpenClosedState
import com.solsalin.sensowash.bluetooth.toilet.service.model.ProximityState
import com.solsalin.sensowash.bluetooth.toilet.service.model.SeatTemperature

interface SeatComfortServiceNotificationCallback {

    fun onLidStateChanged(lidState: OpenClosedState)

    fun onSeatStateChanged(seatState: OpenClosedState)

    fun onLidAutomaticStateChanged(lidAutomaticState: LidAutomaticState)

    fun onProximityDetectionStateChanged(proximityDetectionState: ProximityState)

    fun onSeatTemperatureChanged(seatTemperature: SeatTemperature)

    fun onActualSeatTemperatureChanged(actualSeatTemperature: SeatTemperature)

}
