/*
 * Upgrades a version-1 database to version 2 in place, keeping every existing row.
 */
package com.solsalin.sensowash.database;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Migrates a version-1 database to version 2, which added the dryer speed to the device settings.
 */
final class AppDatabase_AutoMigration_1_2_Impl extends Migration {
  public AppDatabase_AutoMigration_1_2_Impl() {
    super(1, 2);
  }

  @Override
  public void migrate(@NonNull SupportSQLiteDatabase database) {
    // NOT NULL needs the DEFAULT so that rows already stored get a dryerSpeed of 0.
    database.execSQL("ALTER TABLE `DeviceSettingsEntity` ADD COLUMN `dryerSpeed` INTEGER NOT NULL DEFAULT 0");
  }
}
