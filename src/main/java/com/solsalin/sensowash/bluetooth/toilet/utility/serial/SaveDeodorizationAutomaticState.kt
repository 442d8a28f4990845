/*
 * Updates the stored automatic deodorization setting of one device, keyed by its MAC address, in
 * the app database.
 */
package com.solsalin.sensowash.bluetooth.toilet.utility.serial

import android.content.Context

import com.solsalin.sensowash.bluetooth.toilet.service.model.OnOffState
import com.solsalin.sensowash.database.AppDatabase

internal suspend fun saveDeodorizationAutomaticState(
    context: Context,
    macAddress: String,
    deodorizationAutomaticState: OnOffState
) {
    // If fetch returns null, default settings for this address are built. Only
    // deodorizationAutomaticState is overwritten, so insert writes every other field back with its
    // stored or default value.
    AppDatabase.getInstance(context)
        .deviceSettingsDao()
        .let { dao ->
            (dao.fetchDeviceSettings(macAddress)
                ?: DeviceSettingsRepository.createDefaultSettingsEntity(macAddress))
                .also { deviceSettings ->
                    deviceSettings.deodorizationAutomaticState = deodorizationAutomaticState.value
                }.let { deviceSettings ->
                    dao.insert(deviceSettings)
                }
        }
}
