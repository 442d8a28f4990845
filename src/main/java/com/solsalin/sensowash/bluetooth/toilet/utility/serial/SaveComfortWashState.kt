/*
 * Updates the stored comfort wash setting of one device, keyed by its MAC address, in the app
 * database.
 */
package com.solsalin.sensowash.bluetooth.toilet.utility.serial

import android.content.Context

import com.solsalin.sensowash.bluetooth.toilet.service.model.OnOffState
import com.solsalin.sensowash.database.AppDatabase

internal suspend fun saveComfortWashState(
    context: Context,
    macAddress: String,
    comfortWashState: OnOffState
) {
    // If fetch finds nothing, default settings for the address stand in. Only washComfortWash
    // takes the new value, so insert writes the other fields back with their stored or default
    // values.
    AppDatabase.getInstance(context)
        .deviceSettingsDao()
        .let { dao ->
            (dao.fetchDeviceSettings(macAddress)
                ?: DeviceSettingsRepository.createDefaultSettingsEntity(macAddress))
                .also { deviceSettings ->
                    deviceSettings.washComfortWash = comfortWashState.value
                }.let { deviceSettings ->
                    dao.insert(deviceSettings)
                }
        }
}
