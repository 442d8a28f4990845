/*
 * Updates the stored deodorization delay of one device, keyed by its MAC address, in the app
 * database.
 */
package com.solsalin.sensowash.bluetooth.toilet.utility.serial

import android.content.Context

import com.solsalin.sensowash.bluetooth.toilet.service.model.DeodorizationDelay
import com.solsalin.sensowash.database.AppDatabase

internal suspend fun saveDeodorizationDelay(
    context: Context,
    macAddress: String,
    deodorizationDelay: DeodorizationDelay
) {
    // If fetch returns null, default settings for this address are used. Only deodorizationDelay
    // takes the enum's value, so insert writes all other fields back with their stored or default
    // values.
    AppDatabase.getInstance(context)
        .deviceSettingsDao()
        .let { dao ->
            (dao.fetchDeviceSettings(macAddress)
                ?: DeviceSettingsRepository.createDefaultSettingsEntity(macAddress))
                .also { deviceSettings ->
                    deviceSettings.deodorizationDelay = deodorizationDelay.value
                }.let { deviceSettings ->
                    dao.insert(deviceSettings)
                }
        }
}
