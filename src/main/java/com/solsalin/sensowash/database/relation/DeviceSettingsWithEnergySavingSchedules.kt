/*
 * Room query result pairing one device settings row with every schedule whose deviceSettingsId
 * matches it; the list is empty when none match.
 */
package com.solsalin.sensowash.database.relation

import androidx.room.Embedded
import androidx.room.Relation
import com.solsalin.sensowash.database.entity.DeviceSettingsEntity
import com.solsalin.sensowash.database.entity.EnergySavingScheduleEntity

data class DeviceSettingsWithEnergySavingSchedules(
    @Embedded val deviceSettingsEntity: DeviceSettingsEntity,
    @Relation(
        parentColumn = "deviceSettingsId",
        entityColumn = "deviceSettingsId")
    val schedules: List<EnergySavingScheduleEntity>)
