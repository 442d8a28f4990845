/*
 * Holds one snapshot of the toilet's configurable functions as an immutable value. It groups the
 * on/off switches, night light, deodorization delay, proximity detection, seat temperature and
 * energy-saving settings into a single record.
 */
package com.solsalin.sensowash.bluetooth.toilet.utility.serial

import com.solsalin.sensowash.bluetooth.toilet.service.model.DeodorizationDelay
import com.solsalin.sensowash.bluetooth.toilet.service.model.LightState
import com.solsalin.sensowash.bluetooth.toilet.service.model.OnOffState
import com.solsalin.sensowash.bluetooth.toilet.service.model.ProximityState
import com.solsalin.sensowash.bluetooth.toilet.service.model.SeatTemperature
import com.solsalin.sensowash.bluetooth.toilet.utility.model.EnergySaving

/**
 * As a data class, two configurations compare equal field by field, and copy() gives a changed
 * setting without altering the original.
 */
data class FunctionConfiguration(
    val beepTone: OnOffState,
    val nightLight: LightState,
    val deodorizationDelay: DeodorizationDelay,
    val lidAutomaticOpenState: OnOffState,
    val lidAutomaticCloseState: OnOffState,
    val flushAutomaticState: OnOffState,
    val preFlushAutomaticState: OnOffState,
    val comfortWashState: OnOffState,
    val deodorizationAutomaticState: OnOffState,
    val proximityDetection: ProximityState,
    val seatTemperature: SeatTemperature,
    val energySaving: EnergySaving,
)
