/*
 * Stores a new ambient light state for one device in the background. It reads the device's row, or
 * a default entity if there is none, sets the raw value and inserts the row again.
 */
package com.solsalin.sensowash.bluetooth.toilet.utility.serial

import android.content.Context
import com.solsalin.sensowash.bluetooth.toilet.service.model.LightState
import com.solsalin.sensowash.database.AppDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal fun CoroutineScope.updateAmbientLightState(
    context: Context,
    macAddress: String,
    ambientLightState: LightState
) = launch(Dispatchers.Default) {
    val dao = AppDatabase.getInstance(context).deviceSettingsDao()
    val existingSettings = dao.fetchDeviceSettings(macAddress)
        ?: DeviceSettingsRepository.createDefaultSettingsEntity(macAddress)
    // also changes the fetched entity in place, so all other stored fields are written back
    // unchanged.
    val updatedSettings = existingSettings.also {
        it.ambientLightState = ambientLightState.value
    }
    dao.insert(updatedSettings)
}
