/*
 * Room query result pairing a merge group with all device rows sharing its mergeGroupId; a group
 * with no devices yields an empty list.
 */
package com.solsalin.sensowash.database.relation

import androidx.room.Embedded
import androidx.room.Relation
import com.solsalin.sensowash.database.entity.DeviceEntity
import com.solsalin.sensowash.database.entity.MergeGroupEntity

data class MergeGroupWithDeviceEntities(
    @Embedded val mergeGroup: MergeGroupEntity,
    @Relation(
        parentColumn = "mergeGroupId",
        entityColumn = "mergeGroupId"
    )
    val deviceEntities: List<DeviceEntity>
)
