/*
 * Room table holding only generated group ids, which device rows reference through mergeGroupId.
 */
package com.solsalin.sensowash.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "mergeGroup")
class MergeGroupEntity {
    @PrimaryKey(autoGenerate = true)
    var mergeGroupId: Long = 0
}
