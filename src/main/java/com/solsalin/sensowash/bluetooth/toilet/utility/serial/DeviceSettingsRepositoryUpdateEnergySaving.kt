/*
 * Stores an energy-saving state and its weekly schedules for one device address, launched on
 * Dispatchers.Default. For an existing settings row, the state is updated and the schedules are
 * swapped: the old schedules under the row's id are deleted, then the row and the mapped schedule
 * entities are inserted together. With no row, a default entity carrying the new state is inserted
 * first, and the id returned by that insert links the schedule entities inserted after it.
 */
package com.solsalin.sensowash.bluetooth.toilet.utility.serial

import android.content.Context
import com.solsalin.sensowash.bluetooth.toilet.utility.model.EnergySaving
import com.solsalin.sensowash.database.AppDatabase
import com.solsalin.sensowash.database.entity.EnergySavingScheduleEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

fun CoroutineScope.updateEnergySaving(
    context: Context,
    macAddress: String,
    saving: EnergySaving
): Job = launch(Dispatchers.Default) {
    updateEnergySavingSettings(context, macAddress, saving)
}

private fun updateEnergySavingSettings(
    context: Context,
    macAddress: String,
    energySaving: EnergySaving
) {
    val deviceSettingsDao = AppDatabase.getInstance(context).deviceSettingsDao()
    val deviceSettings = deviceSettingsDao.fetchDeviceSettings(macAddress)
    if (deviceSettings != null) {
        // The delete runs before the insert, so schedules from an earlier call are cleared instead
        // of kept beside the new ones.
        deviceSettingsDao.deleteDeviceSettingsSchedules(deviceSettings.deviceSettingsId)
        deviceSettings.energySavingState = energySaving.state.value
        deviceSettingsDao.insert(
            deviceSettings = deviceSettings,
            energySavingSchedules = energySaving.schedules.map { schedule ->
                EnergySavingScheduleEntity(
                    deviceSettingsId = deviceSettings.deviceSettingsId,
                    fromHour = schedule.fromHour,
                    toHour = schedule.toHour,
                    fromMinutes = schedule.fromMinutes,
                    toMinutes = schedule.toMinutes,
                    onMonday = schedule.onMonday,
                    onTuesday = schedule.onTuesday,
                    onWednesday = schedule.onWednesday,
                    onThursday = schedule.onThursday,
                    onFriday = schedule.onFriday,
                    onSaturday = schedule.onSaturday,
                    onSunday = schedule.onSunday
                )
            }
        )
    } else {
        val defaultSettings = DeviceSettingsRepository.createDefaultSettingsEntity(macAddress).apply {
            energySavingState = energySaving.state.value
        }

        // Order matters here: the schedule entities below take their deviceSettingsId from the
        // value this insert returns, so they can only be built after it runs.
        val settingsId = deviceSettingsDao.insert(defaultSettings)

        deviceSettingsDao.insert(energySaving.schedules.map { schedule ->
            EnergySavingScheduleEntity(
                deviceSettingsId = settingsId,
                fromHour = schedule.fromHour,
                toHour = schedule.toHour,
                fromMinutes = schedule.fromMinutes,
                toMinutes = schedule.toMinutes,
                onMonday = schedule.onMonday,
                onTuesday = schedule.onTuesday,
                onWednesday = schedule.onWednesday,
                onThursday = schedule.onThursday,
                onFriday = schedule.onFriday,
                onSaturday = schedule.onSaturday,
                onSunday = schedule.onSunday
            )
        })
    }
}
