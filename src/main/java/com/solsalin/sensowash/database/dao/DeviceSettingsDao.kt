/*
 * Reads and writes device settings rows per MAC address, together with their energy saving
 * schedules. Each schedule row points to its settings row through deviceSettingsId. The combined
 * insert stores the settings first and then stamps its returned row id onto every schedule. The
 * relation query loads a settings row with its schedules in one transaction.
 */
package com.solsalin.sensowash.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.solsalin.sensowash.database.entity.DeviceSettingsEntity
import com.solsalin.sensowash.database.entity.EnergySavingScheduleEntity
import com.solsalin.sensowash.database.relation.DeviceSettingsWithEnergySavingSchedules

@Dao
interface DeviceSettingsDao {
    //----------------------------------- Device Settings -------------------------------------//
    @Query("SELECT * FROM device_settings_table")
    fun fetchAll(): List<DeviceSettingsEntity>

    @Query("SELECT * FROM device_settings_table WHERE macAddress = :macAddress")
    fun fetchAllDeviceSettings(macAddress: String): List<DeviceSettingsEntity>

    @Transaction
    @Query("SELECT * FROM device_settings_table WHERE macAddress = :macAddress")
    fun fetchAllDeviceSettingsWithEnergySavingSchedules(macAddress: String): List<DeviceSettingsWithEnergySavingSchedules>

    /**
     * Returns the first settings row for the MAC, or null when none exists.
     */
    fun fetchDeviceSettings(macAddress: String): DeviceSettingsEntity? {
        return fetchAllDeviceSettings(macAddress).firstOrNull()
    }

    /**
     * Same first-or-null rule, applied to the settings row and its loaded schedules.
     */
    fun fetchDeviceSettingsWithEnergySavingSchedules(macAddress: String): DeviceSettingsWithEnergySavingSchedules? {
        return fetchAllDeviceSettingsWithEnergySavingSchedules(macAddress).firstOrNull()
    }

    /**
     * REPLACE returns the row id of the stored row. The schedule insert below depends on that id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(deviceSettings: DeviceSettingsEntity): Long

    @Delete
    fun delete(deviceSettings: DeviceSettingsEntity)

    // ------------------- Energy saving schedule part ---------------------- //
    @Query("DELETE FROM energy_saving_schedule_table WHERE deviceSettingsId = :deviceSettingsId")
    fun deleteDeviceSettingsSchedules(deviceSettingsId: Long)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(energySavingSchedule: EnergySavingScheduleEntity): Long

    @Delete
    fun delete(energySavingSchedule: EnergySavingScheduleEntity)

    /**
     * Existing schedules for this settings row are not removed here; deleteDeviceSettingsSchedules
     * does that. Without it, old and new schedules would both stay.
     */
    @Transaction
    fun insert(deviceSettings: DeviceSettingsEntity, energySavingSchedules: List<EnergySavingScheduleEntity>) {
        val deviceSettingsId = insert(deviceSettings)

        for (esSchedule in energySavingSchedules) {
            // Every schedule is bound to the settings row just written, whatever id it carried
            // before. For example, if the settings insert returns 7, each schedule's
            // deviceSettingsId becomes 7.
            esSchedule.deviceSettingsId = deviceSettingsId
            insert(esSchedule)
        }
    }

    /**
     * Each schedule keeps the deviceSettingsId it already has. A failure on any item rolls back
     * the whole batch, and an empty list writes nothing.
     */
    @Transaction
    fun insert(energySavingSchedules: List<EnergySavingScheduleEntity>) {
        for (esSchedule in energySavingSchedules) {
            insert(esSchedule)
        }
    }
}
