/*
 * Room table of known devices, one row per unique MAC address, each optionally linked to a merge
 * group. Deleting that group sets the device's mergeGroupId to null.
 */
package com.solsalin.sensowash.database.entity

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "device_table",
    indices = [
        Index(value = ["macAddress"], unique = true),
        Index(value = ["mergeGroupId"])],
    foreignKeys = [
        ForeignKey(
            entity = MergeGroupEntity::class,
            parentColumns = ["mergeGroupId"],
            childColumns = ["mergeGroupId"],
            onDelete = ForeignKey.SET_NULL
        )
    ]
)
data class DeviceEntity(
    val macAddress: String,
    var deviceName: String?,
    var mergeGroupId: Long? = null,
    var modelNumber: String = ""
) {
    /**
     * Outside the constructor, so data-class equality ignores the id. Zero makes Room generate an
     * id on insert.
     */
    @PrimaryKey(autoGenerate = true) var deviceId: Long = 0
}
