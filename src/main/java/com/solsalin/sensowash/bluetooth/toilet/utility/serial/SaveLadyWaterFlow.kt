/*
 * Fetches the settings row for a MAC address or falls back to default settings, sets the lady wash
 * water flow from WaterFlow.value and inserts the row.
 */
package com.solsalin.sensowash.bluetooth.toilet.utility.serial

import android.content.Context
import com.solsalin.sensowash.bluetooth.toilet.service.model.WaterFlow
import com.solsalin.sensowash.database.AppDatabase

/** Save water flow in the database. */
internal fun saveLadyWaterFlow(
    context: Context,
    macAddress: String,
    waterFlow: WaterFlow,
) = with(AppDatabase.getInstance(context).deviceSettingsDao()) {
    (fetchDeviceSettings(macAddress)
        ?: DeviceSettingsRepository.createDefaultSettingsEntity(macAddress)).let { deviceSettings ->
        deviceSettings.ladyWashWaterFlow = waterFlow.value
        // The function's result is whatever insert returns, since both let and with pass it
        // through.
        insert(deviceSettings)
    }
}
