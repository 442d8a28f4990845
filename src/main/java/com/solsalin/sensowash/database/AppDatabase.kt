/*
 * Defines the Room database that holds six entity tables at schema version 1 and exposes the four
 * DAOs that read and write them. Callers get the database only through getInstance, which builds
 * it on the first call and then hands back the same object for the life of the process.
 */
package com.solsalin.sensowash.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.solsalin.sensowash.database.dao.AliasNameDao
import com.solsalin.sensowash.database.dao.DeviceDao
import com.solsalin.sensowash.database.dao.DeviceSettingsDao
import com.solsalin.sensowash.database.dao.PairingKeyDao
import com.solsalin.sensowash.database.entity.AliasNameEntity
import com.solsalin.sensowash.database.entity.DeviceEntity
import com.solsalin.sensowash.database.entity.DeviceSettingsEntity
import com.solsalin.sensowash.database.entity.EnergySavingScheduleEntity
import com.solsalin.sensowash.database.entity.MergeGroupEntity
import com.solsalin.sensowash.database.entity.PairingKeyEntity

@Database(
    entities = [
        DeviceEntity::class,
        MergeGroupEntity::class,
        DeviceSettingsEntity::class,
        EnergySavingScheduleEntity::class,
        PairingKeyEntity::class,
        AliasNameEntity::class
    ], version = 1, exportSchema = false
)
abstract class AppDatabase : RoomDatabase() {
    abstract fun deviceDao(): DeviceDao

    abstract fun deviceSettingsDao(): DeviceSettingsDao

    abstract fun pairingKeyDao(): PairingKeyDao

    abstract fun aliasNameDao(): AliasNameDao

    companion object {
        /**
         * Room uses this as the file name for the database, so changing it makes the app open a
         * new, empty database.
         */
        private const val dataBaseName = "database"

        /**
         * Volatile makes an instance set by one thread visible to other threads that read it
         * outside the synchronized block.
         */
        @Volatile
        private var instance: AppDatabase? = null

        fun getInstance(context: Context): AppDatabase {
            // Double-checked locking: the fast path skips the lock once the database exists, and
            // the second null check inside the lock stops two threads that raced past the first
            // check from both building it. Only the context passed on the first call is used.
            return instance ?: synchronized(this) {
                instance ?: buildDatabase(context).also { instance = it }
            }
        }

        private fun buildDatabase(context: Context): AppDatabase {
            return Room.databaseBuilder(
                context, AppDatabase::class.java, dataBaseName
            ).build()
        }
    }
}
