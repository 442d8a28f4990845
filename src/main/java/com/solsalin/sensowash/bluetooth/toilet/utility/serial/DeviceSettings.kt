/*
 * Holds one full snapshot of the device's settings as a read-only value. It groups the rear and
 * lady wash parameters, a shared comfort-wash flag, dryer, seat, proximity, lid, flush,
 * deodorization, light, beep and energy-saving options, each typed by a model class from the
 * service layer.
 */
package com.solsalin.sensowash.bluetooth.toilet.utility.serial

import com.solsalin.sensowash.bluetooth.toilet.service.model.DeodorizationDelay
import com.solsalin.sensowash.bluetooth.toilet.service.model.DryerSpeed
import com.solsalin.sensowash.bluetooth.toilet.service.model.DryerTemperature
import com.solsalin.sensowash.bluetooth.toilet.service.model.LightState
import com.solsalin.sensowash.bluetooth.toilet.service.model.NozzlePosition
import com.solsalin.sensowash.bluetooth.toilet.service.model.OnOffState
import com.solsalin.sensowash.bluetooth.toilet.service.model.ProximityState
import com.solsalin.sensowash.bluetooth.toilet.service.model.SeatTemperature
import com.solsalin.sensowash.bluetooth.toilet.service.model.WaterFlow
import com.solsalin.sensowash.bluetooth.toilet.service.model.WaterTemperature

/**
 * All 22 properties are required vals with no defaults, so every setting must be supplied at
 * construction. Being a data class, equals, hashCode, toString and copy come from all 22, so two
 * snapshots are equal only when every setting's value is equal. A call such as
 * copy(seatTemperature = x) yields a changed snapshot and leaves the original intact.
 */
data class DeviceSettings(
        val rearWashWaterFlow: WaterFlow,
        val rearWashNozzlePosition: NozzlePosition,
        val rearWashWaterTemperature: WaterTemperature,
        val rearWashComfortWash: OnOffState,
        val ladyWashWaterFlow: WaterFlow,
        val ladyWashNozzlePosition: NozzlePosition,
        val ladyWashWaterTemperature: WaterTemperature,
        val ladyWashComfortWash: OnOffState,
        val washComfortWash: OnOffState,
        val dryerTemperature: DryerTemperature,
        val dryerSpeed: DryerSpeed,
        val seatTemperature: SeatTemperature,
        val proximityState: ProximityState,
        val lidAutomaticOpenState: OnOffState,
        val lidAutomaticClosedState: OnOffState,
        val flushAutomaticState: OnOffState,
        val preflushAutomaticState: OnOffState,
        val deodorizationAutomaticState: OnOffState,
        val deodorizationDelay: DeodorizationDelay,
        val ambientLightState: LightState,
        val beepToneState: OnOffState,
        val energySavingState: OnOffState
)
