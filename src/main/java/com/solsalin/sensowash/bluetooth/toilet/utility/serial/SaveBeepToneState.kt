/*
 * Updates the stored beep tone setting of one device, keyed by its MAC address, in the app
 * database.
 */
package com.solsalin.sensowash.bluetooth.toilet.utility.serial

import android.content.Context

import com.solsalin.sensowash.bluetooth.toilet.service.model.OnOffState
import com.solsalin.sensowash.database.AppDatabase

internal suspend fun saveBeepToneState(
    context: Context,
    macAddress: String,
    beepToneState: OnOffState
) {
    // If fetch returns null, default settings for this address are used instead. Only
    // beepToneState is changed, so insert writes every other field back with its stored or default
    // value.
    AppDatabase.getInstance(context)
        .deviceSettingsDao()
        .let { dao ->
            (dao.fetchDeviceSettings(macAddress)
                ?: DeviceSettingsRepository.createDefaultSettingsEntity(macAddress))
                .also { deviceSettings ->
                    deviceSettings.beepToneState = beepToneState.value
                }.let { deviceSettings ->
                    dao.insert(deviceSettings)
                }
        }
}
