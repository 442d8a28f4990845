/*
 * Persists the automatic flush on/off state for one device address. A coroutine on
 * Dispatchers.Default loads the address's settings row or a default entity, sets the flag from the
 * OnOffState value and inserts the entity. The Job is returned to the caller.
 */
package com.solsalin.sensowash.bluetooth.toilet.utility.serial

import android.content.Context
import com.solsalin.sensowash.bluetooth.toilet.service.model.OnOffState
import com.solsalin.sensowash.database.AppDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

fun CoroutineScope.updateFlushAutomaticState(
    context: Context,
    macAddress: String,
    state: OnOffState
): Job = launch(Dispatchers.Default) {
    updateFlushAutomaticStateSettings(context, macAddress, state)
}

private fun updateFlushAutomaticStateSettings(
    context: Context,
    macAddress: String,
    flushAutomaticState: OnOffState
) {
    val deviceSettingsDao = AppDatabase.getInstance(context).deviceSettingsDao()
    // this.flushAutomaticState names the entity's property, because the parameter has the same
    // name and would otherwise shadow it.
    deviceSettingsDao.fetchDeviceSettings(macAddress).let { deviceSettings ->
        (deviceSettings ?: DeviceSettingsRepository.createDefaultSettingsEntity(macAddress)).apply { this.flushAutomaticState = flushAutomaticState.value }
    }.also { deviceSettings ->
        deviceSettingsDao.insert(deviceSettings)
    }
}
