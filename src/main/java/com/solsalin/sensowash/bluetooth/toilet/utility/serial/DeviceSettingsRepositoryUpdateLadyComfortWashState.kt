/*
 * Saves an OnOffState value into ladyWashWashComfort for one device address on the calling thread,
 * with no coroutine launched. It loads the address's settings row or a default entity and inserts
 * the result.
 */
package com.solsalin.sensowash.bluetooth.toilet.utility.serial

import android.content.Context
import com.solsalin.sensowash.bluetooth.toilet.service.model.OnOffState
import com.solsalin.sensowash.database.AppDatabase

internal fun saveLadyComfortWashState(
    context: Context,
    macAddress: String,
    comfortWashState: OnOffState
) {
    val deviceSettingsDao = AppDatabase.getInstance(context).deviceSettingsDao()
    deviceSettingsDao.fetchDeviceSettings(macAddress).let { deviceSettings ->
        (deviceSettings ?: DeviceSettingsRepository.createDefaultSettingsEntity(macAddress)).apply { ladyWashWashComfort = comfortWashState.value }
    }.also { deviceSettings ->
        deviceSettingsDao.insert(deviceSettings)
    }
}
