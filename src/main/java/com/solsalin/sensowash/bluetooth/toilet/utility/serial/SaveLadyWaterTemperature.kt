/*
 * Uses the same read-modify-write as the nozzle and flow savers but writes WaterTemperature.value
 * into ladyWashWaterTemperature, and it blocks the calling thread, which is why
 * launchLadyWaterTemperature runs it on Dispatchers.Default.
 */
package com.solsalin.sensowash.bluetooth.toilet.utility.serial

import android.content.Context
import com.solsalin.sensowash.bluetooth.toilet.service.model.WaterTemperature
import com.solsalin.sensowash.database.AppDatabase

/** Save water temperature in the database. */
internal fun saveLadyWaterTemperature(
    context: Context,
    macAddress: String,
    waterTemperature: WaterTemperature,
) = with(AppDatabase.getInstance(context).deviceSettingsDao()) {
    (fetchDeviceSettings(macAddress)
            ?: DeviceSettingsRepository.createDefaultSettingsEntity(macAddress)).let { deviceSettings ->
            deviceSettings.ladyWashWaterTemperature = waterTemperature.value
            // The entity is changed in place before insert, so the stored row carries the new
            // temperature.
            insert(deviceSettings)
        }
}
