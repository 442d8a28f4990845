package com.solsalin.sensowash.bluetooth.toilet.utility.serial

import android.content.Context
import com.solsalin.sensowash.bluetooth.toilet.service.model.OnOffState
import com.solsalin.sensowash.database.AppDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Updates the lid automatic closed state for a device in the repository. Executes on a background
 * coroutine.
 *
 * @param context               Context used to open the database.
 * @param macAddress            The MAC address of the device.
 * @param lidAutomaticClosedState The new lid automatic closed state to be set.
 *
 * @return Job that tracks the background operation.
 */
internal fun CoroutineScope.updateLidAutomaticClosedState(context: Context,
                                                          macAddress: String,
                                                          lidAutomaticClosedState: OnOffState) =
    launch(Dispatchers.Default) {
        // Starts from the stored settings for this MAC address, or from a default entity when none
        // exists, so that only this one field changes.
        AppDatabase
            .getInstance(context)
            .deviceSettingsDao()
            .let { settingsDao ->
                (settingsDao
                    .fetchDeviceSettings(macAddress)
                    ?: DeviceSettingsRepository.createDefaultSettingsEntity(macAddress))
                        .apply {
                            // The inner apply sets the field before insert receives the entity,
                            // and the state's value rather than the enum itself is what gets
                            // stored.
                            settingsDao.insert(
                                this.apply { this.lidAutomaticClosedState = lidAutomaticClosedState.value })
                        }
            }
    }
