/*
 * Read-modify-write of one device's settings row: only the lady wash nozzle position changes, and
 * all other fields keep their fetched values.
 */
package com.solsalin.sensowash.bluetooth.toilet.utility.serial

import android.content.Context
import com.solsalin.sensowash.bluetooth.toilet.service.model.NozzlePosition
import com.solsalin.sensowash.database.AppDatabase

/** Save nozzle position in the database. */
internal fun saveLadyNozzlePosition(
    context: Context,
    macAddress: String,
    nozzlePosition: NozzlePosition,
) = with(AppDatabase.getInstance(context).deviceSettingsDao()) {
    (fetchDeviceSettings(macAddress)
            ?: DeviceSettingsRepository.createDefaultSettingsEntity(macAddress)).let { deviceSettings ->
        deviceSettings.ladyWashNozzlePosition = nozzlePosition.value
        // For an address with no stored row, the inserted entity is the default settings with only
        // this field set.
        insert(deviceSettings)
    }
}
