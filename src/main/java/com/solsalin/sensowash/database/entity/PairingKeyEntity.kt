/*
 * Maps each MAC address to a pairing key that may be null; the unique index rejects a second row
 * for the same address.
 */
package com.solsalin.sensowash.database.entity

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(tableName = "pairingKey",
    indices = [Index("macAddress", unique = true)])
data class PairingKeyEntity (
    val macAddress: String,
    var pairingKey: ByteArray?
) {
    @PrimaryKey(autoGenerate = true)
    var pairingKeyId: Long = 0
}
