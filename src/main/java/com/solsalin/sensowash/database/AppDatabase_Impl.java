/*
 * Sets up and opens the app's SQLite database through Room at schema version 2, with six tables
 * for devices, device settings, energy-saving schedules, merge groups, alias names and pairing
 * keys. createOpenHelper hands Room a delegate that creates, drops and checks those tables and
 * passes lifecycle events on to registered callbacks. onOpen stores the open connection and starts
 * invalidation tracking over the same six tables named in createInvalidationTracker. Dao objects
 * are built on first request, then reused, and each is bound to this database object.
 * clearAllTables empties every table in one transaction, and getAutoMigrations supplies the one
 * upgrade from version 1 to 2.
 */
package com.solsalin.sensowash.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.solsalin.sensowash.database.dao.AliasNameDao;
import com.solsalin.sensowash.database.dao.AliasNameDao_Impl;
import com.solsalin.sensowash.database.dao.DeviceDao;
import com.solsalin.sensowash.database.dao.DeviceDao_Impl;
import com.solsalin.sensowash.database.dao.DeviceSettingsDao;
import com.solsalin.sensowash.database.dao.DeviceSettingsDao_Impl;
import com.solsalin.sensowash.database.dao.PairingKeyDao;
import com.solsalin.sensowash.database.dao.PairingKeyDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete database behind AppDatabase: the parent's abstract Dao accessors are answered here with
 * cached instances, and all schema knowledge sits in the open-helper delegate below.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Cached Dao, set once by deviceDao; volatile so a thread reading it outside the lock sees a
  // fully built instance once another thread has assigned it.
  private volatile DeviceDao _deviceDao;

  // Cached settings Dao, filled lazily by deviceSettingsDao under the same rules as _deviceDao.
  private volatile DeviceSettingsDao _deviceSettingsDao;

  // Cached alias Dao, filled lazily by aliasNameDao.
  private volatile AliasNameDao _aliasNameDao;

  // Cached pairing-key Dao, filled lazily by pairingKeyDao.
  private volatile PairingKeyDao _pairingKeyDao;

  // Room calls this while building the database; the returned helper opens the file named in
  // configuration and routes create, upgrade and open events into the RoomOpenHelper callback
  // built here.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 2 is the schema version this code expects; opening an older file makes RoomOpenHelper look
    // for migrations, and the result is then checked by onValidateSchema against the identity hash
    // given after this delegate.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DeviceEntity` (`macAddress` TEXT NOT NULL, `deviceName` TEXT, `mergeGroupId` INTEGER, `modelNumber` TEXT NOT NULL, `deviceId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // dryerSpeed is the only column declared with DEFAULT 0; onValidateSchema expects that
        // same default string "0", so the two must change together.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DeviceSettingsEntity` (`macAddress` TEXT NOT NULL, `rearWashWaterFlow` INTEGER NOT NULL, `rearWashNozzlePosition` INTEGER NOT NULL, `rearWashWaterTemperature` INTEGER NOT NULL, `rearWashWashComfort` INTEGER NOT NULL, `ladyWashWaterFlow` INTEGER NOT NULL, `ladyWashNozzlePosition` INTEGER NOT NULL, `ladyWashWaterTemperature` INTEGER NOT NULL, `ladyWashWashComfort` INTEGER NOT NULL, `washComfortWash` INTEGER NOT NULL, `dryerTemperature` INTEGER NOT NULL, `dryerSpeed` INTEGER NOT NULL DEFAULT 0, `seatTemperature` INTEGER NOT NULL, `proximityState` INTEGER NOT NULL, `lidAutomaticOpenState` INTEGER NOT NULL, `lidAutomaticClosedState` INTEGER NOT NULL, `flushAutomaticState` INTEGER NOT NULL, `preflushAutomaticState` INTEGER NOT NULL, `deodorizationAutomaticState` INTEGER NOT NULL, `deodorizationDelay` INTEGER NOT NULL, `ambientLightState` INTEGER NOT NULL, `beepToneState` INTEGER NOT NULL, `energySavingState` INTEGER NOT NULL, `deviceSettingsId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `EnergySavingScheduleEntity` (`deviceSettingsId` INTEGER NOT NULL, `fromHour` INTEGER NOT NULL, `toHour` INTEGER NOT NULL, `fromMinutes` INTEGER NOT NULL, `toMinutes` INTEGER NOT NULL, `onMonday` INTEGER NOT NULL, `onTuesday` INTEGER NOT NULL, `onWednesday` INTEGER NOT NULL, `onThursday` INTEGER NOT NULL, `onFriday` INTEGER NOT NULL, `onSaturday` INTEGER NOT NULL, `onSunday` INTEGER NOT NULL, `deviceId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MergeGroupEntity` (`mergeGroupId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AliasNameEntity` (`macAddress` TEXT NOT NULL, `aliasName` TEXT NOT NULL, `aliasId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // pairingKey is the only BLOB column and may be NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PairingKeyEntity` (`macAddress` TEXT NOT NULL, `pairingKey` BLOB, `pairingKeyId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // room_master_table holds one row, id 42, with the identity hash; INSERT OR REPLACE
        // overwrites that row instead of adding a second one. On later opens RoomOpenHelper
        // compares the stored value with the hash passed to it, and a mismatch means the file's
        // schema differs from what this class expects.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6a71f59a152fb63d35956d9440c5d1e9')");
      }

      // Drops the six entity tables, leaving room_master_table in place, then tells each callback
      // the migration was destructive; the next step is a fresh createAllTables.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `DeviceEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `DeviceSettingsEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `EnergySavingScheduleEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `MergeGroupEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `AliasNameEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `PairingKeyEntity`");
        // mCallbacks comes from the parent and is null when none were registered; the loop reads
        // the size once and calls the callbacks in list order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Only notifies callbacks; RoomOpenHelper calls createAllTables before this, so the tables
      // already exist when callbacks run.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase must be set before the invalidation tracker starts so the tracker and later
        // queries use this connection; callbacks run last and so see a ready database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes the sync triggers Room keeps for full-text tables before any migration changes
        // the schema; this schema has no full-text tables, as the empty shadow-table map below
        // shows.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Left empty: no step runs after a migration finishes.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsDeviceEntity = new HashMap<String, TableInfo.Column>(5);
        // Column arguments are name, SQL type, not-null flag, position in the primary key (0 means
        // not in the key), default value and where the definition came from; macAddress is TEXT,
        // NOT NULL, not a key column and has no default.
        _columnsDeviceEntity.put("macAddress", new TableInfo.Column("macAddress", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceEntity.put("deviceName", new TableInfo.Column("deviceName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceEntity.put("mergeGroupId", new TableInfo.Column("mergeGroupId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceEntity.put("modelNumber", new TableInfo.Column("modelNumber", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Position 1 makes deviceId the sole primary-key column, matching "INTEGER PRIMARY KEY
        // AUTOINCREMENT NOT NULL" in the DDL.
        _columnsDeviceEntity.put("deviceId", new TableInfo.Column("deviceId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty expected sets: a foreign key or index present on this table in the file makes the
        // comparison fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysDeviceEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDeviceEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDeviceEntity = new TableInfo("DeviceEntity", _columnsDeviceEntity, _foreignKeysDeviceEntity, _indicesDeviceEntity);
        // Reads the table's actual columns, keys and indices from the open file.
        final TableInfo _existingDeviceEntity = TableInfo.read(_db, "DeviceEntity");
        if (!_infoDeviceEntity.equals(_existingDeviceEntity)) {
          // The message names the table and its entity class, then prints both the expected and
          // the found definition, so the differing column can be spotted in the log.
          return new RoomOpenHelper.ValidationResult(false, "DeviceEntity(com.solsalin.sensowash.database.entity.DeviceEntity).\n"
                  + " Expected:\n" + _infoDeviceEntity + "\n"
                  + " Found:\n" + _existingDeviceEntity);
        }
        // Initial capacity 24 matches the 24 columns put below; it is only a sizing hint and does
        // not limit the map.
        final HashMap<String, TableInfo.Column> _columnsDeviceSettingsEntity = new HashMap<String, TableInfo.Column>(24);
        _columnsDeviceSettingsEntity.put("macAddress", new TableInfo.Column("macAddress", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceSettingsEntity.put("rearWashWaterFlow", new TableInfo.Column("rearWashWaterFlow", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceSettingsEntity.put("rearWashNozzlePosition", new TableInfo.Column("rearWashNozzlePosition", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceSettingsEntity.put("rearWashWaterTemperature", new TableInfo.Column("rearWashWaterTemperature", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceSettingsEntity.put("rearWashWashComfort", new TableInfo.Column("rearWashWashComfort", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceSettingsEntity.put("ladyWashWaterFlow", new TableInfo.Column("ladyWashWaterFlow", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceSettingsEntity.put("ladyWashNozzlePosition", new TableInfo.Column("ladyWashNozzlePosition", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceSettingsEntity.put("ladyWashWaterTemperature", new TableInfo.Column("ladyWashWaterTemperature", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceSettingsEntity.put("ladyWashWashComfort", new TableInfo.Column("ladyWashWashComfort", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceSettingsEntity.put("washComfortWash", new TableInfo.Column("washComfortWash", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceSettingsEntity.put("dryerTemperature", new TableInfo.Column("dryerTemperature", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Expected default "0" must match DEFAULT 0 in createAllTables; a file where this column
        // has no default fails validation.
        _columnsDeviceSettingsEntity.put("dryerSpeed", new TableInfo.Column("dryerSpeed", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceSettingsEntity.put("seatTemperature", new TableInfo.Column("seatTemperature", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceSettingsEntity.put("proximityState", new TableInfo.Column("proximityState", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceSettingsEntity.put("lidAutomaticOpenState", new TableInfo.Column("lidAutomaticOpenState", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceSettingsEntity.put("lidAutomaticClosedState", new TableInfo.Column("lidAutomaticClosedState", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceSettingsEntity.put("flushAutomaticState", new TableInfo.Column("flushAutomaticState", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceSettingsEntity.put("preflushAutomaticState", new TableInfo.Column("preflushAutomaticState", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceSettingsEntity.put("deodorizationAutomaticState", new TableInfo.Column("deodorizationAutomaticState", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceSettingsEntity.put("deodorizationDelay", new TableInfo.Column("deodorizationDelay", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceSettingsEntity.put("ambientLightState", new TableInfo.Column("ambientLightState", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceSettingsEntity.put("beepToneState", new TableInfo.Column("beepToneState", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceSettingsEntity.put("energySavingState", new TableInfo.Column("energySavingState", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceSettingsEntity.put("deviceSettingsId", new TableInfo.Column("deviceSettingsId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDeviceSettingsEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDeviceSettingsEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDeviceSettingsEntity = new TableInfo("DeviceSettingsEntity", _columnsDeviceSettingsEntity, _foreignKeysDeviceSettingsEntity, _indicesDeviceSettingsEntity);
        final TableInfo _existingDeviceSettingsEntity = TableInfo.read(_db, "DeviceSettingsEntity");
        if (!_infoDeviceSettingsEntity.equals(_existingDeviceSettingsEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "DeviceSettingsEntity(com.solsalin.sensowash.database.entity.DeviceSettingsEntity).\n"
                  + " Expected:\n" + _infoDeviceSettingsEntity + "\n"
                  + " Found:\n" + _existingDeviceSettingsEntity);
        }
        // Here deviceId is the primary key and deviceSettingsId an ordinary NOT NULL column,
        // matching the DDL for this table; both places must stay in step.
        final HashMap<String, TableInfo.Column> _columnsEnergySavingScheduleEntity = new HashMap<String, TableInfo.Column>(13);
        _columnsEnergySavingScheduleEntity.put("deviceSettingsId", new TableInfo.Column("deviceSettingsId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnergySavingScheduleEntity.put("fromHour", new TableInfo.Column("fromHour", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnergySavingScheduleEntity.put("toHour", new TableInfo.Column("toHour", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnergySavingScheduleEntity.put("fromMinutes", new TableInfo.Column("fromMinutes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnergySavingScheduleEntity.put("toMinutes", new TableInfo.Column("toMinutes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnergySavingScheduleEntity.put("onMonday", new TableInfo.Column("onMonday", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnergySavingScheduleEntity.put("onTuesday", new TableInfo.Column("onTuesday", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnergySavingScheduleEntity.put("onWednesday", new TableInfo.Column("onWednesday", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnergySavingScheduleEntity.put("onThursday", new TableInfo.Column("onThursday", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnergySavingScheduleEntity.put("onFriday", new TableInfo.Column("onFriday", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnergySavingScheduleEntity.put("onSaturday", new TableInfo.Column("onSaturday", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnergySavingScheduleEntity.put("onSunday", new TableInfo.Column("onSunday", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnergySavingScheduleEntity.put("deviceId", new TableInfo.Column("deviceId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEnergySavingScheduleEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEnergySavingScheduleEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEnergySavingScheduleEntity = new TableInfo("EnergySavingScheduleEntity", _columnsEnergySavingScheduleEntity, _foreignKeysEnergySavingScheduleEntity, _indicesEnergySavingScheduleEntity);
        final TableInfo _existingEnergySavingScheduleEntity = TableInfo.read(_db, "EnergySavingScheduleEntity");
        if (!_infoEnergySavingScheduleEntity.equals(_existingEnergySavingScheduleEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "EnergySavingScheduleEntity(com.solsalin.sensowash.database.entity.EnergySavingScheduleEntity).\n"
                  + " Expected:\n" + _infoEnergySavingScheduleEntity + "\n"
                  + " Found:\n" + _existingEnergySavingScheduleEntity);
        }
        // Single-column table: mergeGroupId is both its only column and its primary key.
        final HashMap<String, TableInfo.Column> _columnsMergeGroupEntity = new HashMap<String, TableInfo.Column>(1);
        _columnsMergeGroupEntity.put("mergeGroupId", new TableInfo.Column("mergeGroupId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMergeGroupEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMergeGroupEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMergeGroupEntity = new TableInfo("MergeGroupEntity", _columnsMergeGroupEntity, _foreignKeysMergeGroupEntity, _indicesMergeGroupEntity);
        final TableInfo _existingMergeGroupEntity = TableInfo.read(_db, "MergeGroupEntity");
        if (!_infoMergeGroupEntity.equals(_existingMergeGroupEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "MergeGroupEntity(com.solsalin.sensowash.database.entity.MergeGroupEntity).\n"
                  + " Expected:\n" + _infoMergeGroupEntity + "\n"
                  + " Found:\n" + _existingMergeGroupEntity);
        }
        // Alias rows tie an aliasName to a macAddress; both are required and aliasId is the key.
        final HashMap<String, TableInfo.Column> _columnsAliasNameEntity = new HashMap<String, TableInfo.Column>(3);
        _columnsAliasNameEntity.put("macAddress", new TableInfo.Column("macAddress", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAliasNameEntity.put("aliasName", new TableInfo.Column("aliasName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAliasNameEntity.put("aliasId", new TableInfo.Column("aliasId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAliasNameEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAliasNameEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAliasNameEntity = new TableInfo("AliasNameEntity", _columnsAliasNameEntity, _foreignKeysAliasNameEntity, _indicesAliasNameEntity);
        final TableInfo _existingAliasNameEntity = TableInfo.read(_db, "AliasNameEntity");
        if (!_infoAliasNameEntity.equals(_existingAliasNameEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "AliasNameEntity(com.solsalin.sensowash.database.entity.AliasNameEntity).\n"
                  + " Expected:\n" + _infoAliasNameEntity + "\n"
                  + " Found:\n" + _existingAliasNameEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsPairingKeyEntity = new HashMap<String, TableInfo.Column>(3);
        _columnsPairingKeyEntity.put("macAddress", new TableInfo.Column("macAddress", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // notNull false matches the nullable BLOB in the DDL; declaring it NOT NULL in one place
        // only would fail validation.
        _columnsPairingKeyEntity.put("pairingKey", new TableInfo.Column("pairingKey", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPairingKeyEntity.put("pairingKeyId", new TableInfo.Column("pairingKeyId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPairingKeyEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPairingKeyEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPairingKeyEntity = new TableInfo("PairingKeyEntity", _columnsPairingKeyEntity, _foreignKeysPairingKeyEntity, _indicesPairingKeyEntity);
        final TableInfo _existingPairingKeyEntity = TableInfo.read(_db, "PairingKeyEntity");
        if (!_infoPairingKeyEntity.equals(_existingPairingKeyEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "PairingKeyEntity(com.solsalin.sensowash.database.entity.PairingKeyEntity).\n"
                  + " Expected:\n" + _infoPairingKeyEntity + "\n"
                  + " Found:\n" + _existingPairingKeyEntity);
        }
        // Reached only when all six tables matched; a null message is enough for a valid result.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "6a71f59a152fb63d35956d9440c5d1e9", "fde644e9051f498f6d5563b7664a8455");
    // The file name comes from configuration.name; a null name gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from configuration, so the SQLite implementation behind the helper is
    // chosen by whoever built the database.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty: no full-text shadow tables and no views. The six names that follow are
    // the tables whose writes notify observers, so a new table must also be listed here before
    // observers hear of changes to it.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "DeviceEntity","DeviceSettingsEntity","EnergySavingScheduleEntity","MergeGroupEntity","AliasNameEntity","PairingKeyEntity");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the configuration allows main-thread queries, since six
    // deletes plus VACUUM can take long.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All six deletes commit together; if any throws, setTransactionSuccessful is skipped and
      // endTransaction rolls back every table.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `DeviceEntity`");
      _db.execSQL("DELETE FROM `DeviceSettingsEntity`");
      _db.execSQL("DELETE FROM `EnergySavingScheduleEntity`");
      _db.execSQL("DELETE FROM `MergeGroupEntity`");
      _db.execSQL("DELETE FROM `AliasNameEntity`");
      _db.execSQL("DELETE FROM `PairingKeyEntity`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs even after a failure: a full WAL checkpoint writes the committed changes into the
      // main file, and the cursor is closed at once. VACUUM then shrinks the file, but it cannot
      // run inside a transaction, so it is skipped while an outer transaction is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each Dao interface to the converter classes its implementation needs; Room uses this to
    // check that converters given to the builder cover them.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(DeviceDao.class, DeviceDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DeviceSettingsDao.class, DeviceSettingsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AliasNameDao.class, AliasNameDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PairingKeyDao.class, PairingKeyDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty: the single auto-migration needs no spec class.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // The autoMigrationSpecs argument is not read because the 1-to-2 migration takes no spec; this
    // list is how Room learns it can upgrade a version-1 file without a hand-written Migration.
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    _autoMigrations.add(new AppDatabase_AutoMigration_1_2_Impl());
    return _autoMigrations;
  }

  @Override
  public DeviceDao deviceDao() {
    // Unlocked read returns the cached Dao cheaply once set; the second null check inside
    // synchronized(this) stops two threads that both saw null from each building one. All four
    // accessors lock the same monitor, so building one Dao briefly blocks the others.
    if (_deviceDao != null) {
      return _deviceDao;
    } else {
      synchronized(this) {
        if(_deviceDao == null) {
          _deviceDao = new DeviceDao_Impl(this);
        }
        // Returned while still holding the lock, so the caller always gets the single instance
        // stored in the field.
        return _deviceDao;
      }
    }
  }

  @Override
  public DeviceSettingsDao deviceSettingsDao() {
    // Same lazy pattern as deviceDao: first call builds DeviceSettingsDao_Impl bound to this
    // database, later calls return it.
    if (_deviceSettingsDao != null) {
      return _deviceSettingsDao;
    } else {
      synchronized(this) {
        if(_deviceSettingsDao == null) {
          _deviceSettingsDao = new DeviceSettingsDao_Impl(this);
        }
        return _deviceSettingsDao;
      }
    }
  }

  @Override
  public AliasNameDao aliasNameDao() {
    // Same lazy pattern; the alias Dao is built once and shared by all callers.
    if (_aliasNameDao != null) {
      return _aliasNameDao;
    } else {
      synchronized(this) {
        if(_aliasNameDao == null) {
          _aliasNameDao = new AliasNameDao_Impl(this);
        }
        return _aliasNameDao;
      }
    }
  }

  @Override
  public PairingKeyDao pairingKeyDao() {
    // Same lazy pattern; the pairing-key Dao is built once under the shared monitor.
    if (_pairingKeyDao != null) {
      return _pairingKeyDao;
    } else {
      synchronized(this) {
        if(_pairingKeyDao == null) {
          _pairingKeyDao = new PairingKeyDao_Impl(this);
        }
        return _pairingKeyDao;
      }
    }
  }
}
