/*
 * Reads and writes device rows keyed by MAC address and links them to merge groups. The group
 * methods run as transactions that first write or delete the parent group row, then rewrite each
 * given device with the new mergeGroupId, or with null.
 */
package com.solsalin.sensowash.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.solsalin.sensowash.database.entity.DeviceEntity
import com.solsalin.sensowash.database.entity.MergeGroupEntity

@Dao
interface DeviceDao {
    @Query("SELECT * FROM device_table")
    fun fetchAll(): List<DeviceEntity>

    @Query("SELECT * FROM device_table WHERE macAddress = :macAddress")
    fun fetchAll(macAddress: String): List<DeviceEntity>

    // fetch() returns an item if it is available or null otherwise
    fun fetch(macAddress: String): DeviceEntity? = fetchAll(macAddress).firstOrNull()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrUpdate(device: DeviceEntity): Long

    @Delete
    fun delete(device: DeviceEntity)

    /**
     * Deletes every row with this MAC. The unique index keeps that to at most one, and an unknown
     * MAC deletes nothing.
     */
    fun delete(macAddress: String) {
        this.fetchAll(macAddress).forEach { delete(it) }
    }

    // --------- MERGE GROUP --------- //

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertMergeGroup(mergeGroup: MergeGroupEntity): Long

    @Delete
    fun delete(mergeGroup: MergeGroupEntity)

    @Transaction
    fun insertMergeGroupWithEntities(mergeGroup: MergeGroupEntity, devices: List<DeviceEntity>) {
        // The row id that the REPLACE insert returns becomes the group id stored in each device,
        // so the group must be inserted before the devices.
        val mergeGroupId = insertMergeGroup(mergeGroup)
        for (device in devices) {
            // This changes the caller's device objects in place. Because macAddress is unique,
            // REPLACE overwrites any existing row for that device.
            device.mergeGroupId = mergeGroupId
            insertOrUpdate(device)
        }
    }

    @Query("DELETE FROM merge_group_table WHERE groupId = :mergeGroupId")
    fun deleteMergeGroupById(mergeGroupId: Long)

    @Transaction
    fun deleteGroupWithIdAndForeignKeys(mergeGroupId: Long, connections: List<DeviceEntity>) {
        // Delete the parent record
        deleteMergeGroupById(mergeGroupId)
        // set new parent merge group id for children to null
        for (device in connections) {
            // Clearing the field on the passed objects and storing them again keeps these
            // in-memory copies in step with the deleted group. Any other fields on these objects
            // also overwrite what is stored.
            device.mergeGroupId = null
            insertOrUpdate(device)
        }
    }
}
