/*
 * Stores one display alias per device MAC address. insertOrUpdate reads the existing row and
 * writes it back with the new name, all inside one transaction.
 */
package com.solsalin.sensowash.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.solsalin.sensowash.database.entity.AliasNameEntity

@Dao
interface AliasNameDao {

    @Query("SELECT * FROM alias_name_table WHERE macAddress = :macAddress")
    fun fetchAll(macAddress: String): List<AliasNameEntity>

    /**
     * Gives the first matching row, or null when the MAC has no alias. The unique index allows at
     * most one row per MAC.
     */
    fun fetch(macAddress: String): AliasNameEntity? {
        return fetchAll(macAddress).firstOrNull()
    }

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(aliasNameEntity: AliasNameEntity): Long

    @Transaction
    fun insertOrUpdate(macAddress: String, aliasName: String) {
        // Reusing the fetched row keeps its aliasId, so REPLACE overwrites that same row. A new
        // entity has aliasId 0, so Room generates the id.
        val newAlias = fetch(macAddress) ?: AliasNameEntity(macAddress, aliasName)
        newAlias.aliasName = aliasName
        insert(newAlias)
    }
}
