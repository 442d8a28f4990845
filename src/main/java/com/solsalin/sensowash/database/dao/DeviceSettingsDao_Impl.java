/*
 * Stores and reads device settings rows and their energy-saving schedule rows in SQLite through a
 * Room database. The constructor builds reusable insert and delete adapters plus one shared delete
 * statement, and each write method wraps its adapter call in a transaction that commits only when
 * the call returns without throwing. Reads look up cursor columns by name once, then turn every
 * row into a DeviceSettingsEntity whose id is set after construction. The relation read first
 * collects the distinct deviceSettingsId keys, fills a schedule list for each key with a single IN
 * query, and then pairs each settings row with its list, all inside one transaction. Composite
 * inserts and the single-item fetches delegate to DeviceSettingsDao.DefaultImpls, passing this
 * instance so the default code calls back into the methods here.
 */
package com.solsalin.sensowash.database.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.collection.LongSparseArray;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.solsalin.sensowash.database.entity.DeviceSettingsEntity;
import com.solsalin.sensowash.database.entity.EnergySavingScheduleEntity;
import com.solsalin.sensowash.database.relation.DeviceSettingsWithEnergySavingSchedules;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

/**
 * Every adapter and statement field is built once in the constructor against the database handed
 * in, so all methods of one instance read and write that same database.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DeviceSettingsDao_Impl implements DeviceSettingsDao {
  // Shared by every method: the adapters run their statements on it, and each beginTransaction
  // here is matched by an endTransaction in a finally block.
  private final RoomDatabase __db;

  // Uses INSERT OR REPLACE, so a row that hits a uniqueness or primary-key conflict replaces the
  // existing row instead of making the insert fail.
  private final EntityInsertionAdapter<DeviceSettingsEntity> __insertionAdapterOfDeviceSettingsEntity;

  // Also INSERT OR REPLACE, so a schedule that conflicts with an existing row overwrites that row
  // rather than raising an error.
  private final EntityInsertionAdapter<EnergySavingScheduleEntity> __insertionAdapterOfEnergySavingScheduleEntity;

  // Matches on deviceSettingsId only; the other fields of the entity passed in play no part in
  // choosing the row.
  private final EntityDeletionOrUpdateAdapter<DeviceSettingsEntity> __deletionAdapterOfDeviceSettingsEntity;

  // Matches on deviceId, so it removes every schedule row whose deviceId equals the entity's,
  // whatever its other fields hold.
  private final EntityDeletionOrUpdateAdapter<EnergySavingScheduleEntity> __deletionAdapterOfEnergySavingScheduleEntity;

  // Deletes the schedules for one deviceSettingsId; it is borrowed and handed back on each call
  // instead of being rebuilt every time.
  private final SharedSQLiteStatement __preparedStmtOfDeleteDeviceSettingsSchedules;

  // Only builds the adapters and the shared statement; no SQL runs until one of the methods is
  // called.
  public DeviceSettingsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDeviceSettingsEntity = new EntityInsertionAdapter<DeviceSettingsEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The 24 columns line up one-to-one with the 24 placeholders. The last one is wrapped in
        // nullif(?, 0): an id bound as 0 reaches SQLite as NULL, while a nonzero id is stored as
        // given and, under OR REPLACE, can replace a conflicting row.
        return "INSERT OR REPLACE INTO `DeviceSettingsEntity` (`macAddress`,`rearWashWaterFlow`,`rearWashNozzlePosition`,`rearWashWaterTemperature`,`rearWashWashComfort`,`ladyWashWaterFlow`,`ladyWashNozzlePosition`,`ladyWashWaterTemperature`,`ladyWashWashComfort`,`washComfortWash`,`dryerTemperature`,`dryerSpeed`,`seatTemperature`,`proximityState`,`lidAutomaticOpenState`,`lidAutomaticClosedState`,`flushAutomaticState`,`preflushAutomaticState`,`deodorizationAutomaticState`,`deodorizationDelay`,`ambientLightState`,`beepToneState`,`energySavingState`,`deviceSettingsId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      // Placeholder numbers must match the column order in createQuery: 1 is macAddress and 24 is
      // the id fed to nullif. Reordering either side shifts every value into the wrong column.
      @Override
      protected void bind(@NonNull SupportSQLiteStatement statement,
          @NonNull DeviceSettingsEntity entity) {
        // A null MAC address is bound with bindNull rather than being passed to bindString, so the
        // column stores SQL NULL.
        if (entity.getMacAddress() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getMacAddress());
        }
        // Each int setting is widened to long by bindLong; SQLite keeps it as an INTEGER value.
        statement.bindLong(2, entity.getRearWashWaterFlow());
        statement.bindLong(3, entity.getRearWashNozzlePosition());
        statement.bindLong(4, entity.getRearWashWaterTemperature());
        statement.bindLong(5, entity.getRearWashWashComfort());
        statement.bindLong(6, entity.getLadyWashWaterFlow());
        statement.bindLong(7, entity.getLadyWashNozzlePosition());
        statement.bindLong(8, entity.getLadyWashWaterTemperature());
        statement.bindLong(9, entity.getLadyWashWashComfort());
        statement.bindLong(10, entity.getWashComfortWash());
        statement.bindLong(11, entity.getDryerTemperature());
        statement.bindLong(12, entity.getDryerSpeed());
        statement.bindLong(13, entity.getSeatTemperature());
        statement.bindLong(14, entity.getProximityState());
        statement.bindLong(15, entity.getLidAutomaticOpenState());
        statement.bindLong(16, entity.getLidAutomaticClosedState());
        statement.bindLong(17, entity.getFlushAutomaticState());
        statement.bindLong(18, entity.getPreflushAutomaticState());
        statement.bindLong(19, entity.getDeodorizationAutomaticState());
        statement.bindLong(20, entity.getDeodorizationDelay());
        statement.bindLong(21, entity.getAmbientLightState());
        statement.bindLong(22, entity.getBeepToneState());
        statement.bindLong(23, entity.getEnergySavingState());
        // Example: an entity with deviceSettingsId 0 binds 0 here, which nullif turns into NULL;
        // an id of 7 is stored as 7.
        statement.bindLong(24, entity.getDeviceSettingsId());
      }
    };
    this.__insertionAdapterOfEnergySavingScheduleEntity = new EntityInsertionAdapter<EnergySavingScheduleEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Thirteen columns in all; deviceId is last and goes through nullif(?, 0), so a deviceId
        // of 0 is written as NULL.
        return "INSERT OR REPLACE INTO `EnergySavingScheduleEntity` (`deviceSettingsId`,`fromHour`,`toHour`,`fromMinutes`,`toMinutes`,`onMonday`,`onTuesday`,`onWednesday`,`onThursday`,`onFriday`,`onSaturday`,`onSunday`,`deviceId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      // Placeholder order must follow the column list in createQuery: 1 is deviceSettingsId, 2–5
      // are the hour and minute bounds, 6–12 are the weekday flags and 13 is deviceId.
      @Override
      protected void bind(@NonNull SupportSQLiteStatement statement,
          @NonNull EnergySavingScheduleEntity entity) {
        statement.bindLong(1, entity.getDeviceSettingsId());
        statement.bindLong(2, entity.getFromHour());
        statement.bindLong(3, entity.getToHour());
        statement.bindLong(4, entity.getFromMinutes());
        statement.bindLong(5, entity.getToMinutes());
        final int _tmp;
        // Booleans are stored as 1 or 0; for example onMonday true binds 1. The relation fetch
        // reads them back as value != 0, so any nonzero number reads as true.
        _tmp = entity.getOnMonday() ? 1 : 0;
        statement.bindLong(6, _tmp);
        final int _tmp_1;
        _tmp_1 = entity.getOnTuesday() ? 1 : 0;
        statement.bindLong(7, _tmp_1);
        final int _tmp_2;
        _tmp_2 = entity.getOnWednesday() ? 1 : 0;
        statement.bindLong(8, _tmp_2);
        final int _tmp_3;
        _tmp_3 = entity.getOnThursday() ? 1 : 0;
        statement.bindLong(9, _tmp_3);
        final int _tmp_4;
        _tmp_4 = entity.getOnFriday() ? 1 : 0;
        statement.bindLong(10, _tmp_4);
        final int _tmp_5;
        _tmp_5 = entity.getOnSaturday() ? 1 : 0;
        statement.bindLong(11, _tmp_5);
        final int _tmp_6;
        _tmp_6 = entity.getOnSunday() ? 1 : 0;
        statement.bindLong(12, _tmp_6);
        // deviceId goes to the nullif placeholder, so 0 becomes NULL on insert and a nonzero value
        // is kept.
        statement.bindLong(13, entity.getDeviceId());
      }
    };
    this.__deletionAdapterOfDeviceSettingsEntity = new EntityDeletionOrUpdateAdapter<DeviceSettingsEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Only the entity's deviceSettingsId is bound, so an entity with matching id but different
        // settings still deletes the stored row.
        return "DELETE FROM `DeviceSettingsEntity` WHERE `deviceSettingsId` = ?";
      }

      @Override
      protected void bind(@NonNull SupportSQLiteStatement statement,
          @NonNull DeviceSettingsEntity entity) {
        statement.bindLong(1, entity.getDeviceSettingsId());
      }
    };
    this.__deletionAdapterOfEnergySavingScheduleEntity = new EntityDeletionOrUpdateAdapter<EnergySavingScheduleEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The key here is deviceId, not deviceSettingsId; the bulk delete by settings id lives in
        // the shared statement further down.
        return "DELETE FROM `EnergySavingScheduleEntity` WHERE `deviceId` = ?";
      }

      @Override
      protected void bind(@NonNull SupportSQLiteStatement statement,
          @NonNull EnergySavingScheduleEntity entity) {
        statement.bindLong(1, entity.getDeviceId());
      }
    };
    this.__preparedStmtOfDeleteDeviceSettingsSchedules = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The parentheses around the placeholder have no effect; the single bound value is
        // compared with deviceSettingsId.
        final String _query = "DELETE FROM EnergySavingScheduleEntity WHERE deviceSettingsId = (?)";
        return _query;
      }
    };
  }

  // Returns the row id reported for the inserted row. A throw before setTransactionSuccessful
  // leaves the transaction unmarked, so endTransaction rolls it back.
  @Override
  public long insert(final DeviceSettingsEntity settings) {
    // Room's check that this blocking call is not being made inside a suspending transaction; it
    // runs before the transaction is opened.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Because of OR REPLACE, a conflicting row is removed and the new one inserted, and the
      // returned id belongs to the new row.
      final long _result = __insertionAdapterOfDeviceSettingsEntity.insertAndReturnId(settings);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Same flow as the settings insert, using the schedule adapter; the id returned is the row id of
  // the schedule row just written.
  @Override
  public long insert(final EnergySavingScheduleEntity energySavingScheduleEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfEnergySavingScheduleEntity.insertAndReturnId(energySavingScheduleEntity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // handle runs the DELETE for this entity; the count of deleted rows is not returned, so deleting
  // a row that does not exist succeeds quietly.
  @Override
  public void delete(final DeviceSettingsEntity settings) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfDeviceSettingsEntity.handle(settings);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes through the deviceId-keyed adapter inside its own transaction; no match deletes
  // nothing and raises no error.
  @Override
  public void delete(final EnergySavingScheduleEntity energySavingScheduleEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfEnergySavingScheduleEntity.handle(energySavingScheduleEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Everything the default implementation does runs inside this one transaction, so an exception
  // from it rolls back all of its writes together instead of leaving settings stored without their
  // schedules.
  @Override
  public void insert(final DeviceSettingsEntity settings,
      final List<EnergySavingScheduleEntity> energySavingSchedules) {
    __db.beginTransaction();
    try {
      // Passes this instance so the default implementation's calls come back to the methods of
      // this class and share the open transaction.
      DeviceSettingsDao.DefaultImpls.insert(DeviceSettingsDao_Impl.this, settings, energySavingSchedules);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Wraps the default list insert in one transaction: either every schedule it writes is
  // committed, or, on an exception, none are.
  @Override
  public void insert(final List<EnergySavingScheduleEntity> energySavingSchedules) {
    __db.beginTransaction();
    try {
      DeviceSettingsDao.DefaultImpls.insert(DeviceSettingsDao_Impl.this, energySavingSchedules);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes every schedule row whose deviceSettingsId matches; zero matches is not an error. The
  // statement is bound before the transaction opens and given back in the outer finally whether or
  // not the delete throws.
  @Override
  public void deleteDeviceSettingsSchedules(final long deviceSettingsId) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement, or another one if the shared one is in use,
    // which is why release must follow on every path.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDeviceSettingsSchedules.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, deviceSettingsId);
    try {
      __db.beginTransaction();
      try {
        // Runs the DELETE; the number of rows removed is ignored.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Returns the statement so later calls can reuse it rather than compiling the SQL again.
      __preparedStmtOfDeleteDeviceSettingsSchedules.release(_stmt);
    }
  }

  // Reads every settings row in whatever order SQLite returns them; an empty table yields an empty
  // list, never null.
  @Override
  public List<DeviceSettingsEntity> fetchAll() {
    final String _sql = "SELECT * FROM DeviceSettingsEntity";
    // The 0 is the number of bind arguments, since this query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // No transaction is opened here: this is a single SELECT read straight into the cursor.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved by name once, before the loop; getColumnIndexOrThrow throws
      // if the table lacks a column, so a schema that does not match the entity fails here rather
      // than returning wrong values.
      final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
      final int _cursorIndexOfRearWashWaterFlow = CursorUtil.getColumnIndexOrThrow(_cursor, "rearWashWaterFlow");
      final int _cursorIndexOfRearWashNozzlePosition = CursorUtil.getColumnIndexOrThrow(_cursor, "rearWashNozzlePosition");
      final int _cursorIndexOfRearWashWaterTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "rearWashWaterTemperature");
      final int _cursorIndexOfRearWashWashComfort = CursorUtil.getColumnIndexOrThrow(_cursor, "rearWashWashComfort");
      final int _cursorIndexOfLadyWashWaterFlow = CursorUtil.getColumnIndexOrThrow(_cursor, "ladyWashWaterFlow");
      final int _cursorIndexOfLadyWashNozzlePosition = CursorUtil.getColumnIndexOrThrow(_cursor, "ladyWashNozzlePosition");
      final int _cursorIndexOfLadyWashWaterTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "ladyWashWaterTemperature");
      final int _cursorIndexOfLadyWashWashComfort = CursorUtil.getColumnIndexOrThrow(_cursor, "ladyWashWashComfort");
      final int _cursorIndexOfWashComfortWash = CursorUtil.getColumnIndexOrThrow(_cursor, "washComfortWash");
      final int _cursorIndexOfDryerTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "dryerTemperature");
      final int _cursorIndexOfDryerSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "dryerSpeed");
      final int _cursorIndexOfSeatTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "seatTemperature");
      final int _cursorIndexOfProximityState = CursorUtil.getColumnIndexOrThrow(_cursor, "proximityState");
      final int _cursorIndexOfLidAutomaticOpenState = CursorUtil.getColumnIndexOrThrow(_cursor, "lidAutomaticOpenState");
      final int _cursorIndexOfLidAutomaticClosedState = CursorUtil.getColumnIndexOrThrow(_cursor, "lidAutomaticClosedState");
      final int _cursorIndexOfFlushAutomaticState = CursorUtil.getColumnIndexOrThrow(_cursor, "flushAutomaticState");
      final int _cursorIndexOfPreflushAutomaticState = CursorUtil.getColumnIndexOrThrow(_cursor, "preflushAutomaticState");
      final int _cursorIndexOfDeodorizationAutomaticState = CursorUtil.getColumnIndexOrThrow(_cursor, "deodorizationAutomaticState");
      final int _cursorIndexOfDeodorizationDelay = CursorUtil.getColumnIndexOrThrow(_cursor, "deodorizationDelay");
      final int _cursorIndexOfAmbientLightState = CursorUtil.getColumnIndexOrThrow(_cursor, "ambientLightState");
      final int _cursorIndexOfBeepToneState = CursorUtil.getColumnIndexOrThrow(_cursor, "beepToneState");
      final int _cursorIndexOfEnergySavingState = CursorUtil.getColumnIndexOrThrow(_cursor, "energySavingState");
      final int _cursorIndexOfDeviceSettingsId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceSettingsId");
      // Sized from the row count so the list does not have to grow while rows are added.
      final List<DeviceSettingsEntity> _result = new ArrayList<DeviceSettingsEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DeviceSettingsEntity _item;
        final String _tmpMacAddress;
        // macAddress is the only column read with a null check; a NULL value becomes a Java null
        // instead of going through getString.
        if (_cursor.isNull(_cursorIndexOfMacAddress)) {
          _tmpMacAddress = null;
        } else {
          _tmpMacAddress = _cursor.getString(_cursorIndexOfMacAddress);
        }
        final int _tmpRearWashWaterFlow;
        // Each setting is read with getInt; a NULL in one of these columns reads as 0 on Android
        // cursors.
        _tmpRearWashWaterFlow = _cursor.getInt(_cursorIndexOfRearWashWaterFlow);
        final int _tmpRearWashNozzlePosition;
        _tmpRearWashNozzlePosition = _cursor.getInt(_cursorIndexOfRearWashNozzlePosition);
        final int _tmpRearWashWaterTemperature;
        _tmpRearWashWaterTemperature = _cursor.getInt(_cursorIndexOfRearWashWaterTemperature);
        final int _tmpRearWashWashComfort;
        _tmpRearWashWashComfort = _cursor.getInt(_cursorIndexOfRearWashWashComfort);
        final int _tmpLadyWashWaterFlow;
        _tmpLadyWashWaterFlow = _cursor.getInt(_cursorIndexOfLadyWashWaterFlow);
        final int _tmpLadyWashNozzlePosition;
        _tmpLadyWashNozzlePosition = _cursor.getInt(_cursorIndexOfLadyWashNozzlePosition);
        final int _tmpLadyWashWaterTemperature;
        _tmpLadyWashWaterTemperature = _cursor.getInt(_cursorIndexOfLadyWashWaterTemperature);
        final int _tmpLadyWashWashComfort;
        _tmpLadyWashWashComfort = _cursor.getInt(_cursorIndexOfLadyWashWashComfort);
        final int _tmpWashComfortWash;
        _tmpWashComfortWash = _cursor.getInt(_cursorIndexOfWashComfortWash);
        final int _tmpDryerTemperature;
        _tmpDryerTemperature = _cursor.getInt(_cursorIndexOfDryerTemperature);
        final int _tmpDryerSpeed;
        _tmpDryerSpeed = _cursor.getInt(_cursorIndexOfDryerSpeed);
        final int _tmpSeatTemperature;
        _tmpSeatTemperature = _cursor.getInt(_cursorIndexOfSeatTemperature);
        final int _tmpProximityState;
        _tmpProximityState = _cursor.getInt(_cursorIndexOfProximityState);
        final int _tmpLidAutomaticOpenState;
        _tmpLidAutomaticOpenState = _cursor.getInt(_cursorIndexOfLidAutomaticOpenState);
        final int _tmpLidAutomaticClosedState;
        _tmpLidAutomaticClosedState = _cursor.getInt(_cursorIndexOfLidAutomaticClosedState);
        final int _tmpFlushAutomaticState;
        _tmpFlushAutomaticState = _cursor.getInt(_cursorIndexOfFlushAutomaticState);
        final int _tmpPreflushAutomaticState;
        _tmpPreflushAutomaticState = _cursor.getInt(_cursorIndexOfPreflushAutomaticState);
        final int _tmpDeodorizationAutomaticState;
        _tmpDeodorizationAutomaticState = _cursor.getInt(_cursorIndexOfDeodorizationAutomaticState);
        final int _tmpDeodorizationDelay;
        _tmpDeodorizationDelay = _cursor.getInt(_cursorIndexOfDeodorizationDelay);
        final int _tmpAmbientLightState;
        _tmpAmbientLightState = _cursor.getInt(_cursorIndexOfAmbientLightState);
        final int _tmpBeepToneState;
        _tmpBeepToneState = _cursor.getInt(_cursorIndexOfBeepToneState);
        final int _tmpEnergySavingState;
        _tmpEnergySavingState = _cursor.getInt(_cursorIndexOfEnergySavingState);
        // The constructor takes 23 values, the MAC followed by the 22 int settings, in this order;
        // the id is not among them and is set just below.
        _item = new DeviceSettingsEntity(_tmpMacAddress,_tmpRearWashWaterFlow,_tmpRearWashNozzlePosition,_tmpRearWashWaterTemperature,_tmpRearWashWashComfort,_tmpLadyWashWaterFlow,_tmpLadyWashNozzlePosition,_tmpLadyWashWaterTemperature,_tmpLadyWashWashComfort,_tmpWashComfortWash,_tmpDryerTemperature,_tmpDryerSpeed,_tmpSeatTemperature,_tmpProximityState,_tmpLidAutomaticOpenState,_tmpLidAutomaticClosedState,_tmpFlushAutomaticState,_tmpPreflushAutomaticState,_tmpDeodorizationAutomaticState,_tmpDeodorizationDelay,_tmpAmbientLightState,_tmpBeepToneState,_tmpEnergySavingState);
        final long _tmpDeviceSettingsId;
        // The id is read as a long and applied with the setter, so every returned entity carries
        // the id of its stored row.
        _tmpDeviceSettingsId = _cursor.getLong(_cursorIndexOfDeviceSettingsId);
        _item.setDeviceSettingsId(_tmpDeviceSettingsId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query object released even when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Same mapping as fetchAll, limited to rows whose macAddress equals the argument. A null
  // argument binds NULL, and since macAddress = NULL is never true in SQL, it returns an empty
  // list even if some rows store a NULL MAC.
  @Override
  public List<DeviceSettingsEntity> fetchAllDeviceSettings(final String macAddress) {
    final String _sql = "SELECT * FROM DeviceSettingsEntity WHERE macAddress = (?)";
    // One bind argument, filled at index 1 below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (macAddress == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, macAddress);
    }
    __db.assertNotSuspendingTransaction();
    // Runs the filtered SELECT without a transaction, as in fetchAll.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
      final int _cursorIndexOfRearWashWaterFlow = CursorUtil.getColumnIndexOrThrow(_cursor, "rearWashWaterFlow");
      final int _cursorIndexOfRearWashNozzlePosition = CursorUtil.getColumnIndexOrThrow(_cursor, "rearWashNozzlePosition");
      final int _cursorIndexOfRearWashWaterTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "rearWashWaterTemperature");
      final int _cursorIndexOfRearWashWashComfort = CursorUtil.getColumnIndexOrThrow(_cursor, "rearWashWashComfort");
      final int _cursorIndexOfLadyWashWaterFlow = CursorUtil.getColumnIndexOrThrow(_cursor, "ladyWashWaterFlow");
      final int _cursorIndexOfLadyWashNozzlePosition = CursorUtil.getColumnIndexOrThrow(_cursor, "ladyWashNozzlePosition");
      final int _cursorIndexOfLadyWashWaterTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "ladyWashWaterTemperature");
      final int _cursorIndexOfLadyWashWashComfort = CursorUtil.getColumnIndexOrThrow(_cursor, "ladyWashWashComfort");
      final int _cursorIndexOfWashComfortWash = CursorUtil.getColumnIndexOrThrow(_cursor, "washComfortWash");
      final int _cursorIndexOfDryerTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "dryerTemperature");
      final int _cursorIndexOfDryerSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "dryerSpeed");
      final int _cursorIndexOfSeatTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "seatTemperature");
      final int _cursorIndexOfProximityState = CursorUtil.getColumnIndexOrThrow(_cursor, "proximityState");
      final int _cursorIndexOfLidAutomaticOpenState = CursorUtil.getColumnIndexOrThrow(_cursor, "lidAutomaticOpenState");
      final int _cursorIndexOfLidAutomaticClosedState = CursorUtil.getColumnIndexOrThrow(_cursor, "lidAutomaticClosedState");
      final int _cursorIndexOfFlushAutomaticState = CursorUtil.getColumnIndexOrThrow(_cursor, "flushAutomaticState");
      final int _cursorIndexOfPreflushAutomaticState = CursorUtil.getColumnIndexOrThrow(_cursor, "preflushAutomaticState");
      final int _cursorIndexOfDeodorizationAutomaticState = CursorUtil.getColumnIndexOrThrow(_cursor, "deodorizationAutomaticState");
      final int _cursorIndexOfDeodorizationDelay = CursorUtil.getColumnIndexOrThrow(_cursor, "deodorizationDelay");
      final int _cursorIndexOfAmbientLightState = CursorUtil.getColumnIndexOrThrow(_cursor, "ambientLightState");
      final int _cursorIndexOfBeepToneState = CursorUtil.getColumnIndexOrThrow(_cursor, "beepToneState");
      final int _cursorIndexOfEnergySavingState = CursorUtil.getColumnIndexOrThrow(_cursor, "energySavingState");
      final int _cursorIndexOfDeviceSettingsId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceSettingsId");
      // Capacity is the number of matching rows; no match gives an empty list.
      final List<DeviceSettingsEntity> _result = new ArrayList<DeviceSettingsEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DeviceSettingsEntity _item;
        final String _tmpMacAddress;
        if (_cursor.isNull(_cursorIndexOfMacAddress)) {
          _tmpMacAddress = null;
        } else {
          _tmpMacAddress = _cursor.getString(_cursorIndexOfMacAddress);
        }
        final int _tmpRearWashWaterFlow;
        _tmpRearWashWaterFlow = _cursor.getInt(_cursorIndexOfRearWashWaterFlow);
        final int _tmpRearWashNozzlePosition;
        _tmpRearWashNozzlePosition = _cursor.getInt(_cursorIndexOfRearWashNozzlePosition);
        final int _tmpRearWashWaterTemperature;
        _tmpRearWashWaterTemperature = _cursor.getInt(_cursorIndexOfRearWashWaterTemperature);
        final int _tmpRearWashWashComfort;
        _tmpRearWashWashComfort = _cursor.getInt(_cursorIndexOfRearWashWashComfort);
        final int _tmpLadyWashWaterFlow;
        _tmpLadyWashWaterFlow = _cursor.getInt(_cursorIndexOfLadyWashWaterFlow);
        final int _tmpLadyWashNozzlePosition;
        _tmpLadyWashNozzlePosition = _cursor.getInt(_cursorIndexOfLadyWashNozzlePosition);
        final int _tmpLadyWashWaterTemperature;
        _tmpLadyWashWaterTemperature = _cursor.getInt(_cursorIndexOfLadyWashWaterTemperature);
        final int _tmpLadyWashWashComfort;
        _tmpLadyWashWashComfort = _cursor.getInt(_cursorIndexOfLadyWashWashComfort);
        final int _tmpWashComfortWash;
        _tmpWashComfortWash = _cursor.getInt(_cursorIndexOfWashComfortWash);
        final int _tmpDryerTemperature;
        _tmpDryerTemperature = _cursor.getInt(_cursorIndexOfDryerTemperature);
        final int _tmpDryerSpeed;
        _tmpDryerSpeed = _cursor.getInt(_cursorIndexOfDryerSpeed);
        final int _tmpSeatTemperature;
        _tmpSeatTemperature = _cursor.getInt(_cursorIndexOfSeatTemperature);
        final int _tmpProximityState;
        _tmpProximityState = _cursor.getInt(_cursorIndexOfProximityState);
        final int _tmpLidAutomaticOpenState;
        _tmpLidAutomaticOpenState = _cursor.getInt(_cursorIndexOfLidAutomaticOpenState);
        final int _tmpLidAutomaticClosedState;
        _tmpLidAutomaticClosedState = _cursor.getInt(_cursorIndexOfLidAutomaticClosedState);
        final int _tmpFlushAutomaticState;
        _tmpFlushAutomaticState = _cursor.getInt(_cursorIndexOfFlushAutomaticState);
        final int _tmpPreflushAutomaticState;
        _tmpPreflushAutomaticState = _cursor.getInt(_cursorIndexOfPreflushAutomaticState);
        final int _tmpDeodorizationAutomaticState;
        _tmpDeodorizationAutomaticState = _cursor.getInt(_cursorIndexOfDeodorizationAutomaticState);
        final int _tmpDeodorizationDelay;
        _tmpDeodorizationDelay = _cursor.getInt(_cursorIndexOfDeodorizationDelay);
        final int _tmpAmbientLightState;
        _tmpAmbientLightState = _cursor.getInt(_cursorIndexOfAmbientLightState);
        final int _tmpBeepToneState;
        _tmpBeepToneState = _cursor.getInt(_cursorIndexOfBeepToneState);
        final int _tmpEnergySavingState;
        _tmpEnergySavingState = _cursor.getInt(_cursorIndexOfEnergySavingState);
        // Built the same way as in fetchAll: 23 constructor values, with the id applied afterwards
        // by its setter.
        _item = new DeviceSettingsEntity(_tmpMacAddress,_tmpRearWashWaterFlow,_tmpRearWashNozzlePosition,_tmpRearWashWaterTemperature,_tmpRearWashWashComfort,_tmpLadyWashWaterFlow,_tmpLadyWashNozzlePosition,_tmpLadyWashWaterTemperature,_tmpLadyWashWashComfort,_tmpWashComfortWash,_tmpDryerTemperature,_tmpDryerSpeed,_tmpSeatTemperature,_tmpProximityState,_tmpLidAutomaticOpenState,_tmpLidAutomaticClosedState,_tmpFlushAutomaticState,_tmpPreflushAutomaticState,_tmpDeodorizationAutomaticState,_tmpDeodorizationDelay,_tmpAmbientLightState,_tmpBeepToneState,_tmpEnergySavingState);
        final long _tmpDeviceSettingsId;
        _tmpDeviceSettingsId = _cursor.getLong(_cursorIndexOfDeviceSettingsId);
        _item.setDeviceSettingsId(_tmpDeviceSettingsId);
        _result.add(_item);
      }
      // The rows come back in SQLite's order; there is no ORDER BY.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns each settings row for the MAC paired with all of its schedules. The settings SELECT
  // and the schedule lookup run in one transaction so both see the same data. A null MAC matches
  // nothing, as in fetchAllDeviceSettings.
  @Override
  public List<DeviceSettingsWithEnergySavingSchedules> fetchAllDeviceSettingsWithEnergySavingSchedules(
      final String macAddress) {
    final String _sql = "SELECT * FROM DeviceSettingsEntity WHERE macAddress = (?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (macAddress == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, macAddress);
    }
    __db.assertNotSuspendingTransaction();
    // Opened before either query so that both reads happen within the same transaction.
    __db.beginTransaction();
    try {
      // Unlike the plain reads, true is passed here; the rows are read twice below, once for keys
      // and once for building results.
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
        final int _cursorIndexOfRearWashWaterFlow = CursorUtil.getColumnIndexOrThrow(_cursor, "rearWashWaterFlow");
        final int _cursorIndexOfRearWashNozzlePosition = CursorUtil.getColumnIndexOrThrow(_cursor, "rearWashNozzlePosition");
        final int _cursorIndexOfRearWashWaterTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "rearWashWaterTemperature");
        final int _cursorIndexOfRearWashWashComfort = CursorUtil.getColumnIndexOrThrow(_cursor, "rearWashWashComfort");
        final int _cursorIndexOfLadyWashWaterFlow = CursorUtil.getColumnIndexOrThrow(_cursor, "ladyWashWaterFlow");
        final int _cursorIndexOfLadyWashNozzlePosition = CursorUtil.getColumnIndexOrThrow(_cursor, "ladyWashNozzlePosition");
        final int _cursorIndexOfLadyWashWaterTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "ladyWashWaterTemperature");
        final int _cursorIndexOfLadyWashWashComfort = CursorUtil.getColumnIndexOrThrow(_cursor, "ladyWashWashComfort");
        final int _cursorIndexOfWashComfortWash = CursorUtil.getColumnIndexOrThrow(_cursor, "washComfortWash");
        final int _cursorIndexOfDryerTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "dryerTemperature");
        final int _cursorIndexOfDryerSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "dryerSpeed");
        final int _cursorIndexOfSeatTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "seatTemperature");
        final int _cursorIndexOfProximityState = CursorUtil.getColumnIndexOrThrow(_cursor, "proximityState");
        final int _cursorIndexOfLidAutomaticOpenState = CursorUtil.getColumnIndexOrThrow(_cursor, "lidAutomaticOpenState");
        final int _cursorIndexOfLidAutomaticClosedState = CursorUtil.getColumnIndexOrThrow(_cursor, "lidAutomaticClosedState");
        final int _cursorIndexOfFlushAutomaticState = CursorUtil.getColumnIndexOrThrow(_cursor, "flushAutomaticState");
        final int _cursorIndexOfPreflushAutomaticState = CursorUtil.getColumnIndexOrThrow(_cursor, "preflushAutomaticState");
        final int _cursorIndexOfDeodorizationAutomaticState = CursorUtil.getColumnIndexOrThrow(_cursor, "deodorizationAutomaticState");
        final int _cursorIndexOfDeodorizationDelay = CursorUtil.getColumnIndexOrThrow(_cursor, "deodorizationDelay");
        final int _cursorIndexOfAmbientLightState = CursorUtil.getColumnIndexOrThrow(_cursor, "ambientLightState");
        final int _cursorIndexOfBeepToneState = CursorUtil.getColumnIndexOrThrow(_cursor, "beepToneState");
        final int _cursorIndexOfEnergySavingState = CursorUtil.getColumnIndexOrThrow(_cursor, "energySavingState");
        final int _cursorIndexOfDeviceSettingsId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceSettingsId");
        // Maps each distinct deviceSettingsId to its own, initially empty, schedule list; the
        // relation helper fills these lists in place.
        final LongSparseArray<ArrayList<EnergySavingScheduleEntity>> _collectionEnergySavingSchedules = new LongSparseArray<ArrayList<EnergySavingScheduleEntity>>();
        // First pass only gathers keys. If two rows share an id, containsKey stops a second put,
        // so both rows later share one list.
        while(_cursor.moveToNext()) {
          final long _tmpKey = _cursor.getLong(_cursorIndexOfDeviceSettingsId);
          if (!_collectionEnergySavingSchedules.containsKey(_tmpKey)) {
            _collectionEnergySavingSchedules.put(_tmpKey, new ArrayList<EnergySavingScheduleEntity>());
          }
        }
        // Rewinds to before the first row so the second loop's moveToNext lands on row 0 again;
        // skipping this would leave the second loop with no rows.
        _cursor.moveToPosition(-1);
        // One call loads schedules for every collected key, so the number of schedule queries does
        // not grow with the number of settings rows.
        __fetchRelationshipEnergySavingScheduleEntityAscomSolsalinSensowashDatabaseEntityEnergySavingScheduleEntity(_collectionEnergySavingSchedules);
        // Capacity is the row count from the same cursor, so one result per settings row.
        final List<DeviceSettingsWithEnergySavingSchedules> _result = new ArrayList<DeviceSettingsWithEnergySavingSchedules>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final DeviceSettingsWithEnergySavingSchedules _item;
          final DeviceSettingsEntity _tmpDeviceSettings;
          final String _tmpMacAddress;
          if (_cursor.isNull(_cursorIndexOfMacAddress)) {
            _tmpMacAddress = null;
          } else {
            _tmpMacAddress = _cursor.getString(_cursorIndexOfMacAddress);
          }
          final int _tmpRearWashWaterFlow;
          _tmpRearWashWaterFlow = _cursor.getInt(_cursorIndexOfRearWashWaterFlow);
          final int _tmpRearWashNozzlePosition;
          _tmpRearWashNozzlePosition = _cursor.getInt(_cursorIndexOfRearWashNozzlePosition);
          final int _tmpRearWashWaterTemperature;
          _tmpRearWashWaterTemperature = _cursor.getInt(_cursorIndexOfRearWashWaterTemperature);
          final int _tmpRearWashWashComfort;
          _tmpRearWashWashComfort = _cursor.getInt(_cursorIndexOfRearWashWashComfort);
          final int _tmpLadyWashWaterFlow;
          _tmpLadyWashWaterFlow = _cursor.getInt(_cursorIndexOfLadyWashWaterFlow);
          final int _tmpLadyWashNozzlePosition;
          _tmpLadyWashNozzlePosition = _cursor.getInt(_cursorIndexOfLadyWashNozzlePosition);
          final int _tmpLadyWashWaterTemperature;
          _tmpLadyWashWaterTemperature = _cursor.getInt(_cursorIndexOfLadyWashWaterTemperature);
          final int _tmpLadyWashWashComfort;
          _tmpLadyWashWashComfort = _cursor.getInt(_cursorIndexOfLadyWashWashComfort);
          final int _tmpWashComfortWash;
          _tmpWashComfortWash = _cursor.getInt(_cursorIndexOfWashComfortWash);
          final int _tmpDryerTemperature;
          _tmpDryerTemperature = _cursor.getInt(_cursorIndexOfDryerTemperature);
          final int _tmpDryerSpeed;
          _tmpDryerSpeed = _cursor.getInt(_cursorIndexOfDryerSpeed);
          final int _tmpSeatTemperature;
          _tmpSeatTemperature = _cursor.getInt(_cursorIndexOfSeatTemperature);
          final int _tmpProximityState;
          _tmpProximityState = _cursor.getInt(_cursorIndexOfProximityState);
          final int _tmpLidAutomaticOpenState;
          _tmpLidAutomaticOpenState = _cursor.getInt(_cursorIndexOfLidAutomaticOpenState);
          final int _tmpLidAutomaticClosedState;
          _tmpLidAutomaticClosedState = _cursor.getInt(_cursorIndexOfLidAutomaticClosedState);
          final int _tmpFlushAutomaticState;
          _tmpFlushAutomaticState = _cursor.getInt(_cursorIndexOfFlushAutomaticState);
          final int _tmpPreflushAutomaticState;
          _tmpPreflushAutomaticState = _cursor.getInt(_cursorIndexOfPreflushAutomaticState);
          final int _tmpDeodorizationAutomaticState;
          _tmpDeodorizationAutomaticState = _cursor.getInt(_cursorIndexOfDeodorizationAutomaticState);
          final int _tmpDeodorizationDelay;
          _tmpDeodorizationDelay = _cursor.getInt(_cursorIndexOfDeodorizationDelay);
          final int _tmpAmbientLightState;
          _tmpAmbientLightState = _cursor.getInt(_cursorIndexOfAmbientLightState);
          final int _tmpBeepToneState;
          _tmpBeepToneState = _cursor.getInt(_cursorIndexOfBeepToneState);
          final int _tmpEnergySavingState;
          _tmpEnergySavingState = _cursor.getInt(_cursorIndexOfEnergySavingState);
          _tmpDeviceSettings = new DeviceSettingsEntity(_tmpMacAddress,_tmpRearWashWaterFlow,_tmpRearWashNozzlePosition,_tmpRearWashWaterTemperature,_tmpRearWashWashComfort,_tmpLadyWashWaterFlow,_tmpLadyWashNozzlePosition,_tmpLadyWashWaterTemperature,_tmpLadyWashWashComfort,_tmpWashComfortWash,_tmpDryerTemperature,_tmpDryerSpeed,_tmpSeatTemperature,_tmpProximityState,_tmpLidAutomaticOpenState,_tmpLidAutomaticClosedState,_tmpFlushAutomaticState,_tmpPreflushAutomaticState,_tmpDeodorizationAutomaticState,_tmpDeodorizationDelay,_tmpAmbientLightState,_tmpBeepToneState,_tmpEnergySavingState);
          final long _tmpDeviceSettingsId;
          _tmpDeviceSettingsId = _cursor.getLong(_cursorIndexOfDeviceSettingsId);
          _tmpDeviceSettings.setDeviceSettingsId(_tmpDeviceSettingsId);
          // Never null here, because the first pass added a list for every row's id; a settings
          // row with no schedules gets an empty list.
          final ArrayList<EnergySavingScheduleEntity> _tmpEnergySavingSchedulesCollection = _collectionEnergySavingSchedules.get(_cursor.getLong(_cursorIndexOfDeviceSettingsId));
          // Each result holds the entity built from this row and the shared list for its id.
          _item = new DeviceSettingsWithEnergySavingSchedules(_tmpDeviceSettings,_tmpEnergySavingSchedulesCollection);
          _result.add(_item);
        }
        // Marked successful only after every row has been mapped; an exception while mapping skips
        // this, and endTransaction then ends the transaction without committing.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // Closed in the inner finally so the cursor is gone before the outer finally ends the
        // transaction.
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  // Forwards to the default implementation with this instance; no transaction is opened at this
  // level.
  @Override
  public DeviceSettingsEntity fetchDeviceSettings(final String macAddress) {
    return DeviceSettingsDao.DefaultImpls.fetchDeviceSettings(DeviceSettingsDao_Impl.this, macAddress);
  }

  // Forwards to the default implementation, which can call
  // fetchAllDeviceSettingsWithEnergySavingSchedules on this instance and its transaction.
  @Override
  public DeviceSettingsWithEnergySavingSchedules fetchDeviceSettingsWithEnergySavingSchedules(
      final String macAddress) {
    return DeviceSettingsDao.DefaultImpls.fetchDeviceSettingsWithEnergySavingSchedules(DeviceSettingsDao_Impl.this, macAddress);
  }

  // This DAO relies on no type converters, so the list is empty.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Fills the lists already stored in _map, adding each schedule to the list for its
  // deviceSettingsId; nothing is returned, and keys with no schedules keep empty lists.
  private void __fetchRelationshipEnergySavingScheduleEntityAscomSolsalinSensowashDatabaseEntityEnergySavingScheduleEntity(
      @NonNull final LongSparseArray<ArrayList<EnergySavingScheduleEntity>> _map) {
    // No keys means nothing to look up, so no query is built or run.
    if (_map.isEmpty()) {
      return;
    }
    // Above Room's bind-parameter limit of 999, RelationUtil splits the keys into chunks and runs
    // this method on each chunk. For example, 2000 keys become chunks of 999, 999 and 2, each a
    // separate IN query.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchLongSparseArray(_map, true, (map) -> {
        __fetchRelationshipEnergySavingScheduleEntityAscomSolsalinSensowashDatabaseEntityEnergySavingScheduleEntity(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The columns are named in a fixed order so the cursor positions 0–12 set below are known in
    // advance.
    _stringBuilder.append("SELECT `deviceSettingsId`,`fromHour`,`toHour`,`fromMinutes`,`toMinutes`,`onMonday`,`onTuesday`,`onWednesday`,`onThursday`,`onFriday`,`onSaturday`,`onSunday`,`deviceId` FROM `EnergySavingScheduleEntity` WHERE `deviceSettingsId` IN (");
    final int _inputSize = _map.size();
    // Appends one placeholder per key; for 3 keys the SQL ends in IN (?,?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // There are no other arguments, so the count equals the number of keys.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds the keys in the map's own order, starting at bind index 1; the count matches the
    // placeholders appended above.
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // The position is looked up by name; -1 means the column is missing, and the method returns,
      // leaving every list as it was.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "deviceSettingsId");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Fixed positions that match the SELECT column list above; changing that list means changing
      // these indexes as well.
      final int _cursorIndexOfDeviceSettingsId = 0;
      final int _cursorIndexOfFromHour = 1;
      final int _cursorIndexOfToHour = 2;
      final int _cursorIndexOfFromMinutes = 3;
      final int _cursorIndexOfToMinutes = 4;
      final int _cursorIndexOfOnMonday = 5;
      final int _cursorIndexOfOnTuesday = 6;
      final int _cursorIndexOfOnWednesday = 7;
      final int _cursorIndexOfOnThursday = 8;
      final int _cursorIndexOfOnFriday = 9;
      final int _cursorIndexOfOnSaturday = 10;
      final int _cursorIndexOfOnSunday = 11;
      final int _cursorIndexOfDeviceId = 12;
      while (_cursor.moveToNext()) {
        final long _tmpKey = _cursor.getLong(_itemKeyIndex);
        // Finds the list for this schedule's key; a row whose key is not in the map is skipped by
        // the null check below.
        final ArrayList<EnergySavingScheduleEntity> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final EnergySavingScheduleEntity _item_1;
          final long _tmpDeviceSettingsId;
          _tmpDeviceSettingsId = _cursor.getLong(_cursorIndexOfDeviceSettingsId);
          final int _tmpFromHour;
          _tmpFromHour = _cursor.getInt(_cursorIndexOfFromHour);
          final int _tmpToHour;
          _tmpToHour = _cursor.getInt(_cursorIndexOfToHour);
          final int _tmpFromMinutes;
          _tmpFromMinutes = _cursor.getInt(_cursorIndexOfFromMinutes);
          final int _tmpToMinutes;
          _tmpToMinutes = _cursor.getInt(_cursorIndexOfToMinutes);
          final boolean _tmpOnMonday;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfOnMonday);
          // Any nonzero stored value reads as true, matching the 1/0 encoding used when binding.
          _tmpOnMonday = _tmp != 0;
          final boolean _tmpOnTuesday;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfOnTuesday);
          _tmpOnTuesday = _tmp_1 != 0;
          final boolean _tmpOnWednesday;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfOnWednesday);
          _tmpOnWednesday = _tmp_2 != 0;
          final boolean _tmpOnThursday;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfOnThursday);
          _tmpOnThursday = _tmp_3 != 0;
          final boolean _tmpOnFriday;
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfOnFriday);
          _tmpOnFriday = _tmp_4 != 0;
          final boolean _tmpOnSaturday;
          final int _tmp_5;
          _tmp_5 = _cursor.getInt(_cursorIndexOfOnSaturday);
          _tmpOnSaturday = _tmp_5 != 0;
          final boolean _tmpOnSunday;
          final int _tmp_6;
          _tmp_6 = _cursor.getInt(_cursorIndexOfOnSunday);
          _tmpOnSunday = _tmp_6 != 0;
          // The constructor takes the 12 values other than deviceId; deviceId is read and applied
          // by its setter just after.
          _item_1 = new EnergySavingScheduleEntity(_tmpDeviceSettingsId,_tmpFromHour,_tmpToHour,_tmpFromMinutes,_tmpToMinutes,_tmpOnMonday,_tmpOnTuesday,_tmpOnWednesday,_tmpOnThursday,_tmpOnFriday,_tmpOnSaturday,_tmpOnSunday);
          final long _tmpDeviceId;
          _tmpDeviceId = _cursor.getLong(_cursorIndexOfDeviceId);
          _item_1.setDeviceId(_tmpDeviceId);
          // Schedules are appended in cursor order, and since the query has no ORDER BY that is
          // whatever order SQLite returns.
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      // Closed in finally so the cursor is released even if reading a row throws.
      _cursor.close();
    }
  }
}
