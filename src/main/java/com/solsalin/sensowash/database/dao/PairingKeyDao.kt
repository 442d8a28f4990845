/*
 * Keeps one pairing key byte array per device MAC address. insertOrUpdate overwrites the key of
 * any existing row inside a transaction, and delete by MAC removes the row if there is one.
 */
package com.solsalin.sensowash.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.solsalin.sensowash.database.entity.PairingKeyEntity

@Dao
interface PairingKeyDao {
    @Query("SELECT * FROM pairing_key_table WHERE macAddress = :macAddress")
    fun fetchAll(macAddress: String): List<PairingKeyEntity>

    fun fetch(macAddress: String): PairingKeyEntity? {
        return fetchAll(macAddress).firstOrNull()
    }

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(pairingKey: PairingKeyEntity): Long

    @Transaction
    fun insertOrUpdate(macAddress: String, pairingKeyBytes: ByteArray) {
        // Reusing the fetched row keeps its primary key, so REPLACE updates that row instead of
        // adding another one for the same MAC.
        val newPairingKey = fetch(macAddress) ?: PairingKeyEntity(macAddress, pairingKeyBytes)
        newPairingKey.pairingKey = pairingKeyBytes
        insert(newPairingKey)
    }

    @Delete
    fun delete(pairingKey: PairingKeyEntity)

    /**
     * Only the first row found is deleted. An unknown MAC is a no-op.
     */
    fun delete(macAddress: String) {
        this.fetch(macAddress)?.let { delete(it) }
    }
}
