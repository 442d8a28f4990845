/*
 * Updates the stored dryer speed of one device, keyed by its MAC address, in the app database.
 */
package com.solsalin.sensowash.bluetooth.toilet.utility.serial

import android.content.Context

import com.solsalin.sensowash.bluetooth.toilet.service.model.DryerSpeed
import com.solsalin.sensowash.database.AppDatabase

internal suspend fun saveDryerSpeed(
    context: Context,
    macAddress: String,
    dryerSpeed: DryerSpeed
) {
    // If fetch returns null, default settings for this address stand in. Only dryerSpeed takes the
    // enum's value, so insert writes every other field back with its stored or default value.
    AppDatabase.getInstance(context)
        .deviceSettingsDao()
        .let { dao ->
            (dao.fetchDeviceSettings(macAddress)
                ?: DeviceSettingsRepository.createDefaultSettingsEntity(macAddress))
                .also { deviceSettings ->
                    deviceSettings.dryerSpeed = dryerSpeed.value
                }.let { deviceSettings ->
                    dao.insert(deviceSettings)
                }
        }
}
