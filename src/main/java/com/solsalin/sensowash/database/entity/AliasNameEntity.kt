/*
 * Room table that maps each MAC address to one user alias, with uniqueness enforced by the index.
 */
package com.solsalin.sensowash.database.entity

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "alias_name_table",
    indices = [Index(value = ["macAddress"], unique = true)]
)
data class AliasNameEntity(
    val macAddress: String,
    var aliasName: String
) {
    /**
     * Outside the constructor, so equals and hashCode compare only macAddress and aliasName. Zero
     * tells Room to assign an id on insert.
     */
    @PrimaryKey(autoGenerate = true) var aliasId: Long = 0
}
