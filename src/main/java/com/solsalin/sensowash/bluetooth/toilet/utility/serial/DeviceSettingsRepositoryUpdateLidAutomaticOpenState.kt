package com.solsalin.sensowash.bluetooth.toilet.utility.serial

import android.content.Context
import com.solsalin.sensowash.bluetooth.toilet.service.model.OnOffState
import com.solsalin.sensowash.database.AppDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Updates the lid automatic open state for a device in the repository. Executes on a background
 * coroutine.
 *
 * @param context               Context used to open the database.
 * @param macAddress            The MAC address of the device.
 * @param lidAutomaticOpenState The new lid automatic open state to be set.
 *
 * @return Job that tracks the background operation.
 */
internal fun CoroutineScope.updateLidAutomaticOpenState(context: Context,
                                                        macAddress: String,
                                                        lidAutomaticOpenState: OnOffState) =
    launch(Dispatchers.Default) {
        // Reads the current settings row for this MAC address, falling back to a default entity
        // when none exists, so the other fields keep their values.
        AppDatabase
            .getInstance(context)
            .deviceSettingsDao()
            .let { settingsDao ->
                (settingsDao
                    .fetchDeviceSettings(macAddress)
                    ?: DeviceSettingsRepository.createDefaultSettingsEntity(macAddress))
                        .apply {
                            // The field is assigned while the insert argument is evaluated, so the
                            // whole entity is written back with only the state's value changed.
                            settingsDao.insert(this.apply { this.lidAutomaticOpenState = lidAutomaticOpenState.value })
                        }
            }
    }
