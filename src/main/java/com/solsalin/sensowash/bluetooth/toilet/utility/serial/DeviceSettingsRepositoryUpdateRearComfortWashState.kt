package com.solsalin.sensowash.bluetooth.toilet.utility.serial

import android.content.Context
import com.solsalin.sensowash.bluetooth.toilet.service.model.OnOffState
import com.solsalin.sensowash.database.AppDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Updates the rear comfort wash state for a device in the repository. Executes on a background
 * coroutine.
 *
 * @param context               Context used to open the database.
 * @param macAddress            The MAC address of the device.
 * @param rearComfortWashState  The new rear comfort wash state to be set.
 *
 * @return Job that tracks the background operation.
 */
internal fun CoroutineScope.updateRearComfortWashState(context: Context,
                                                        macAddress: String,
                                                        rearComfortWashState: OnOffState) =
    launch(Dispatchers.Default) {
        // Reads the current settings row for this MAC address, or builds a default entity when
        // none exists, so that only one field differs.
        AppDatabase
            .getInstance(context)
            .deviceSettingsDao()
            .let { settingsDao ->
                (settingsDao
                    .fetchDeviceSettings(macAddress)
                    ?: DeviceSettingsRepository.createDefaultSettingsEntity(macAddress))
                        .apply {
                            // The rear comfort wash state is written into rearWashWashComfort
                            // before insert runs, and the whole entity is stored again.
                            settingsDao.insert(
                                this.apply { this.rearWashWashComfort = rearComfortWashState.value })
                        }
            }
    }
