/*
 * Loads one device's stored energy-saving schedules by MAC address on a background coroutine and
 * passes them to a callback as EnergySavingSchedule models.
 */
package com.solsalin.sensowash.bluetooth.toilet.utility.serial

import android.content.Context
import com.solsalin.sensowash.bluetooth.toilet.utility.model.EnergySavingSchedule
import com.solsalin.sensowash.database.AppDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The callback runs on a Dispatchers.Default thread, so any UI work inside it must switch to the
 * main thread first.
 */
internal fun CoroutineScope.fetchEnergySavingSchedules(
    context: Context,
    macAddress: String,
    completion: (List<EnergySavingSchedule>) -> Unit
) = launch(Dispatchers.Default) {
    val settingsWithEnergySavingSchedules =
        AppDatabase.getInstance(context).deviceSettingsDao()
            .fetchDeviceSettingsWithEnergySavingSchedules(macAddress)
    // If the device has no settings row, the callback gets an empty list instead of null, which
    // looks the same as a device with no schedules.
    if (settingsWithEnergySavingSchedules != null) {
        completion(
            settingsWithEnergySavingSchedules.schedules.map {
                // Copies each field as is, so stored hours, minutes and weekday flags reach the
                // caller unchanged.
                EnergySavingSchedule(
                    fromHour = it.fromHour,
                    toHour = it.toHour,
                    fromMinutes = it.fromMinutes,
                    toMinutes = it.toMinutes,
                    onMonday = it.onMonday,
                    onTuesday = it.onTuesday,
                    onWednesday = it.onWednesday,
                    onThursday = it.onThursday,
                    onFriday = it.onFriday,
                    onSaturday = it.onSaturday,
                    onSunday = it.onSunday
                )
            }
        )
    } else {
        completion(emptyList())
    }
}
