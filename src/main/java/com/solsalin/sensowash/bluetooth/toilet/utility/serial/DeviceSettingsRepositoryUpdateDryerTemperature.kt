/*
 * Persists a dryer temperature for one device address. The scope extension runs the database work
 * in a coroutine on Dispatchers.Default and hands back its Job for the caller to join or cancel.
 */
package com.solsalin.sensowash.bluetooth.toilet.utility.serial

import android.content.Context
import com.solsalin.sensowash.bluetooth.toilet.service.model.DryerTemperature
import com.solsalin.sensowash.database.AppDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

fun CoroutineScope.updateDryerTemperature(
    context: Context,
    macAddress: String,
    temperature: DryerTemperature
): Job = launch(Dispatchers.Default) {
    updateDryerTemperatureSettings(context, macAddress, temperature)
}

private fun updateDryerTemperatureSettings(
    context: Context,
    macAddress: String,
    temperature: DryerTemperature
) {
    val deviceSettingsDao = AppDatabase.getInstance(context).deviceSettingsDao()
    // A null result means no row is stored for this address yet, so a default entity is created
    // instead. In either case only dryerTemperature is changed before the entity is passed to
    // insert.
    deviceSettingsDao.fetchDeviceSettings(macAddress).let { deviceSettings ->
        (deviceSettings ?: DeviceSettingsRepository.createDefaultSettingsEntity(macAddress)).apply { dryerTemperature = temperature.value }
    }.also { deviceSettings ->
        deviceSettingsDao.insert(deviceSettings)
    }
}
