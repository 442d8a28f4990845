/*
 * Stores the automatic lid closing on/off state for one device by fetching its settings row or
 * building defaults, setting lidAutomaticClosedState and inserting the row.
 */
package com.solsalin.sensowash.bluetooth.toilet.utility.serial

import android.content.Context
import com.solsalin.sensowash.bluetooth.toilet.service.model.OnOffState
import com.solsalin.sensowash.database.AppDatabase

/** Save lid automatic closed state in the database. */
internal fun saveLidAutomaticClosedState(
    context: Context,
    macAddress: String,
    lidAutomaticClosedState: OnOffState,
) = with(AppDatabase.getInstance(context).deviceSettingsDao()) {
    (fetchDeviceSettings(macAddress)
        ?: DeviceSettingsRepository.createDefaultSettingsEntity(macAddress)).let { deviceSettings ->
        deviceSettings.lidAutomaticClosedState = lidAutomaticClosedState.value
        // Like the lady wash savers, this runs the DAO calls synchronously on the caller's thread.
        insert(deviceSettings)
    }
}
