/*
 * Reads one device's stored settings row by MAC address on a background coroutine and turns its
 * raw values into a typed DeviceSettings for a callback. Each raw value goes through its enum's
 * getByValue lookup. A failed lookup replaces only that field with the matching
 * DeviceSettingsRepository default. A missing row replaces the whole result with
 * createDefaultSettings(). So both branches give the callback a fully populated object and never
 * null, and callers need no null or partial-data handling.
 */
package com.solsalin.sensowash.bluetooth.toilet.utility.serial

import android.content.Context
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
import com.solsalin.sensowash.database.AppDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The callback runs on a Dispatchers.Default thread, not the main thread. The returned Job lets
 * the caller cancel a pending load.
 */
internal fun CoroutineScope.fetchSettings(
    context: Context,
    macAddress: String,
    completion: (DeviceSettings) -> Unit
) = launch(Dispatchers.Default) {
    // This loads only the plain settings row. Energy-saving schedules come from a separate DAO
    // query in fetchEnergySavingSchedules.
    val settings = AppDatabase.getInstance(context).deviceSettingsDao()
        .fetchDeviceSettings(macAddress)
    // The fallback works per field. For example, if the stored dryerSpeed does not map but
    // seatTemperature does, only dryerSpeed becomes defaultDryerSpeed and seatTemperature keeps
    // its stored value. Rear wash and lady wash share the defaultWaterFlow, defaultNozzlePosition,
    // defaultWaterTemperature and defaultWashComfortState defaults, and washComfortWash also uses
    // defaultWashComfortState. Changing one of these defaults therefore affects every field that
    // uses it.
    if (settings != null) {
        // Stored values that no longer map to a known setting fall back to the defaults
        completion(DeviceSettings(
            rearWashWaterFlow = WaterFlow.getByValue(settings.rearWashWaterFlow)
                ?: DeviceSettingsRepository.defaultWaterFlow,
            rearWashNozzlePosition = NozzlePosition.getByValue(settings.rearWashNozzlePosition)
                ?: DeviceSettingsRepository.defaultNozzlePosition,
            rearWashWaterTemperature = WaterTemperature.getByValue(settings.rearWashWaterTemperature)
                ?: DeviceSettingsRepository.defaultWaterTemperature,
            rearWashComfortWash = OnOffState.getByValue(settings.rearWashWashComfort)
                ?: DeviceSettingsRepository.defaultWashComfortState,
            ladyWashWaterFlow = WaterFlow.getByValue(settings.ladyWashWaterFlow)
                ?: DeviceSettingsRepository.defaultWaterFlow,
            ladyWashNozzlePosition = NozzlePosition.getByValue(settings.ladyWashNozzlePosition)
                ?: DeviceSettingsRepository.defaultNozzlePosition,
            ladyWashWaterTemperature = WaterTemperature.getByValue(
                settings.ladyWashWaterTemperature
            )
                ?: DeviceSettingsRepository.defaultWaterTemperature,
            ladyWashComfortWash = OnOffState.getByValue(settings.ladyWashWashComfort)
                ?: DeviceSettingsRepository.defaultWashComfortState,
            washComfortWash = OnOffState.getByValue(settings.washComfortWash)
                ?: DeviceSettingsRepository.defaultWashComfortState,
            dryerTemperature = DryerTemperature.getByValue(settings.dryerTemperature)
                ?: DeviceSettingsRepository.defaultDryerTemperature,
            dryerSpeed = DryerSpeed.getByValue(settings.dryerSpeed)
                ?: DeviceSettingsRepository.defaultDryerSpeed,
            seatTemperature = SeatTemperature.getByValue(settings.seatTemperature)
                ?: DeviceSettingsRepository.defaultSeatTemperature,
            proximityState = ProximityState.getByValue(settings.proximityState)
                ?: DeviceSettingsRepository.defaultProximityState,
            lidAutomaticOpenState = OnOffState.getByValue(settings.lidAutomaticOpenState)
                ?: DeviceSettingsRepository.defaultLidAutomaticOpenState,
            lidAutomaticClosedState = OnOffState.getByValue(settings.lidAutomaticClosedState)
                ?: DeviceSettingsRepository.defaultLidAutomaticClosedState,
            flushAutomaticState = OnOffState.getByValue(settings.flushAutomaticState)
                ?: DeviceSettingsRepository.defaultFlushAutomaticState,
            preflushAutomaticState = OnOffState.getByValue(settings.preflushAutomaticState)
                ?: DeviceSettingsRepository.defaultPreflushAutomaticState,
            deodorizationAutomaticState = OnOffState.getByValue(settings.deodorizationAutomaticState)
                ?: DeviceSettingsRepository.defaultDeodorizationAutomaticState,
            deodorizationDelay = DeodorizationDelay.getByValue(settings.deodorizationDelay)
                ?: DeviceSettingsRepository.defaultDeodorizationDelay,
            ambientLightState = LightState.getByValue(settings.ambientLightState)
                ?: DeviceSettingsRepository.defaultAmbientLightState,
            beepToneState = OnOffState.getByValue(settings.beepToneState)
                ?: DeviceSettingsRepository.defaultBeepToneState,
            energySavingState = OnOffState.getByValue(settings.energySavingState)
                ?: DeviceSettingsRepository.defaultEnergySavingState
        ))
    } else {
        // Nothing is written to the database here. The row stays missing until an update such as
        // updateAmbientLightState inserts one, so every fetch until then returns fresh defaults.
        completion(DeviceSettingsRepository.createDefaultSettings())
    }
}
