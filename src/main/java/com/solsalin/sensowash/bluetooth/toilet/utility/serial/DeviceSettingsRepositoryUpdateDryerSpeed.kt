/*
 * Persists a dryer speed for one device address. The public scope extension launches a coroutine
 * on Dispatchers.Default, which loads that address's settings row or a default entity when none
 * exists, sets dryerSpeed from the enum's value and inserts the entity.
 */
package com.solsalin.sensowash.bluetooth.toilet.utility.serial

import android.content.Context
import com.solsalin.sensowash.bluetooth.toilet.service.model.DryerSpeed
import com.solsalin.sensowash.database.AppDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Returns the launched Job so a caller can join or cancel the write.
 */
fun CoroutineScope.updateDryerSpeed(
    context: Context,
    macAddress: String,
    state: DryerSpeed
): Job = launch(Dispatchers.Default) {
    updateDryerSpeedSettings(context, macAddress, state)
}

private fun updateDryerSpeedSettings(
    context: Context,
    macAddress: String,
    speed: DryerSpeed
) {
    val deviceSettingsDao = AppDatabase.getInstance(context).deviceSettingsDao()
    deviceSettingsDao.fetchDeviceSettings(macAddress).let { deviceSettings ->
        (deviceSettings ?: DeviceSettingsRepository.createDefaultSettingsEntity(macAddress)).apply { dryerSpeed = speed.value }
    }.also { deviceSettings ->
        deviceSettingsDao.insert(deviceSettings)
    }
}
