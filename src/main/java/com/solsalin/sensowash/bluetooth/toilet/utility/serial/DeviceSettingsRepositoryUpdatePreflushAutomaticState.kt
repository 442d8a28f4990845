package com.solsalin.sensowash.bluetooth.toilet.utility.serial

import android.content.Context
import com.solsalin.sensowash.bluetooth.toilet.service.model.OnOffState
import com.solsalin.sensowash.database.AppDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Updates the preflush automatic state for a device in the repository. Executes on a background
 * coroutine.
 *
 * @param context                   Context used to open the database.
 * @param macAddress                The MAC address of the device.
 * @param preflushAutomaticState    The new preflush automatic state to be set.
 *
 * @return Job that tracks the background operation.
 */
internal fun CoroutineScope.updatePreflushAutomaticState(context: Context,
                                                         macAddress: String,
                                                         preflushAutomaticState: OnOffState) =
    launch(Dispatchers.Default) {
        // Starts from the stored settings for this MAC address, or from a default entity when none
        // exists, so the other settings are kept as they were.
        AppDatabase
            .getInstance(context)
            .deviceSettingsDao()
            .let { settingsDao ->
                (settingsDao
                    .fetchDeviceSettings(macAddress)
                    ?: DeviceSettingsRepository.createDefaultSettingsEntity(macAddress))
                        .apply {
                            // The field is set as the insert argument is evaluated, so the full
                            // entity is written back with the state's value in
                            // preflushAutomaticState.
                            settingsDao.insert(
                                this.apply { this.preflushAutomaticState = preflushAutomaticState.value })
                        }
            }
    }
