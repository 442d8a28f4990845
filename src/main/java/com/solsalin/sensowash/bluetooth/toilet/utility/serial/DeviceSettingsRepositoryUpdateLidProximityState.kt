package com.solsalin.sensowash.bluetooth.toilet.utility.serial

import android.content.Context
import com.solsalin.sensowash.bluetooth.toilet.service.model.ProximityState
import com.solsalin.sensowash.database.AppDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Updates the lid proximity state for a device in the repository. Executes on a background
 * coroutine.
 *
 * @param context Context used to open the database.
 * @param macAddress The MAC address of the device.
 * @param proximityState The new proximity state to be set.
 *
 * @return Job that tracks the background operation.
 */
internal fun CoroutineScope.updateLidProximityState(context: Context,
                                                    macAddress: String,
                                                    proximityState: ProximityState) =
    launch(Dispatchers.Default) {
        // Loads the existing settings for this MAC address, or a default entity when there are
        // none, so that only the proximity field changes.
        AppDatabase
            .getInstance(context)
            .deviceSettingsDao()
            .let { settingsDao ->
                (settingsDao
                    .fetchDeviceSettings(macAddress)
                    ?: DeviceSettingsRepository.createDefaultSettingsEntity(macAddress))
                        .apply {
                            // The inner apply sets the proximity value before insert runs, and the
                            // entity is written back whole with the state's value.
                            settingsDao.insert(
                                this.apply { this.proximityState = proximityState.value })
                        }
            }
    }
