/*
 * Groups the energy-saving on/off state, the seat temperature and its list of time schedules.
 */
package com.solsalin.sensowash.bluetooth.toilet.utility.model

import com.solsalin.sensowash.bluetooth.toilet.service.model.OnOffState
import com.solsalin.sensowash.bluetooth.toilet.service.model.SeatTemperature

data class EnergySaving(
    var state: OnOffState,
    var seatTemperature: SeatTemperature,
    var schedules: List<EnergySavingSchedule>
)
