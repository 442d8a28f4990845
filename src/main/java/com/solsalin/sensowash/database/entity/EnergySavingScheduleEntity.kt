/*
 * Stores one energy-saving time window per row (start and end hour and minute, plus a flag per
 * weekday) under a device settings row; cascades delete or rekey the schedules when that parent is
 * deleted or its key changes.
 */
package com.solsalin.sensowash.database.entity

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey

@Entity(tableName = "energySavingSchedule",
    foreignKeys = [ForeignKey(
        entity = DeviceSettingsEntity::class,
        parentColumns = arrayOf("deviceSettingsId"),
        childColumns = arrayOf("deviceSettingsId"),
        onUpdate = ForeignKey.CASCADE,
        onDelete = ForeignKey.CASCADE
    )])
data class EnergySavingScheduleEntity(
    var deviceSettingsId: Long,
    val fromHour: Int,
    val toHour: Int,
    val fromMinutes: Int,
    val toMinutes: Int,
    val onMonday: Boolean,
    val onTuesday: Boolean,
    val onWednesday: Boolean,
    val onThursday: Boolean,
    val onFriday: Boolean,
    val onSaturday: Boolean,
    val onSunday: Boolean
) {
    // Left at 0, Room generates a new key on insert.
    @PrimaryKey(autoGenerate = true)
    var deviceId: Long = 0
}
