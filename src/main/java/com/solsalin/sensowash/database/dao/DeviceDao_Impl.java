/*
 * Persists devices and the merge groups that tie them together, in the DeviceEntity and
 * MergeGroupEntity tables through Room. The constructor prepares insert and delete adapters for
 * both entities, plus a reusable delete-by-id statement. The public methods bind values to these
 * and run each single write inside its own transaction. The two multi-step operations wrap calls
 * into DeviceDao.DefaultImpls in one outer transaction, so their steps commit or roll back
 * together. Reads map every cursor row back into a DeviceEntity and set deviceId after
 * construction.
 */
package com.solsalin.sensowash.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.solsalin.sensowash.database.entity.DeviceEntity;
import com.solsalin.sensowash.database.entity.MergeGroupEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class DeviceDao_Impl implements DeviceDao {
  private final RoomDatabase __db;

  /**
   * Upsert adapter for devices, used by insertOrUpdate; it is built once and reused across calls.
   */
  private final EntityInsertionAdapter<DeviceEntity> __insertionAdapterOfDeviceEntity;

  private final EntityInsertionAdapter<MergeGroupEntity> __insertionAdapterOfMergeGroupEntity;

  /**
   * Delete adapters find rows by primary id alone, so an entity only needs its id set to be
   * removed.
   */
  private final EntityDeletionOrUpdateAdapter<DeviceEntity> __deletionAdapterOfDeviceEntity;

  private final EntityDeletionOrUpdateAdapter<MergeGroupEntity> __deletionAdapterOfMergeGroupEntity;

  /**
   * Shared, reusable statement. deleteMergeGroupById must release it after each use so later calls
   * can acquire it again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteMergeGroupById;

  public DeviceDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDeviceEntity = new EntityInsertionAdapter<DeviceEntity>(__db) {
      @Override
      protected String createQuery() {
        // nullif turns a deviceId of 0 into NULL, so a device that has not been saved yet is not
        // written with id 0. OR REPLACE overwrites a row with the same key, and that is how an
        // existing device is updated.
        return "INSERT OR REPLACE INTO `DeviceEntity` (`macAddress`,`deviceName`,`mergeGroupId`,`modelNumber`,`deviceId`) VALUES (?,?,?,?,nullif(?, 0))";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final DeviceEntity entity) {
        if (entity.getMacAddress() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getMacAddress());
        }
        if (entity.getDeviceName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getDeviceName());
        }
        // mergeGroupId is a nullable Long. NULL marks a device outside any group, and a present
        // value is unboxed for binding.
        if (entity.getMergeGroupId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getMergeGroupId());
        }
        if (entity.getModelNumber() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getModelNumber());
        }
        statement.bindLong(5, entity.getDeviceId());
      }
    };
    this.__insertionAdapterOfMergeGroupEntity = new EntityInsertionAdapter<MergeGroupEntity>(__db) {
      @Override
      protected String createQuery() {
        // The table holds only the id column, so inserting a group whose id is 0 writes NULL
        // there. insertMergeGroup then returns the row id of that new row.
        return "INSERT OR REPLACE INTO `MergeGroupEntity` (`mergeGroupId`) VALUES (nullif(?, 0))";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final MergeGroupEntity entity) {
        statement.bindLong(1, entity.getMergeGroupId());
      }
    };
    this.__deletionAdapterOfDeviceEntity = new EntityDeletionOrUpdateAdapter<DeviceEntity>(__db) {
      @Override
      protected String createQuery() {
        // Other fields of the passed DeviceEntity play no part in choosing the row.
        return "DELETE FROM `DeviceEntity` WHERE `deviceId` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final DeviceEntity entity) {
        statement.bindLong(1, entity.getDeviceId());
      }
    };
    this.__deletionAdapterOfMergeGroupEntity = new EntityDeletionOrUpdateAdapter<MergeGroupEntity>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `MergeGroupEntity` WHERE `mergeGroupId` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final MergeGroupEntity entity) {
        statement.bindLong(1, entity.getMergeGroupId());
      }
    };
    this.__preparedStmtOfDeleteMergeGroupById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes by raw id without needing a MergeGroupEntity. An id that matches no row deletes
        // nothing and raises no error.
        final String _query = "DELETE FROM MergeGroupEntity WHERE mergeGroupId = (?)";
        return _query;
      }
    };
  }

  @Override
  public long insertOrUpdate(final DeviceEntity device) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The returned row id lets a caller learn the id of a newly added device. The transaction
      // commits only if this call returns normally.
      final long _result = __insertionAdapterOfDeviceEntity.insertAndReturnId(device);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertMergeGroup(final MergeGroupEntity mergeGroup) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfMergeGroupEntity.insertAndReturnId(mergeGroup);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final DeviceEntity deviceEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds deviceId and runs the DELETE. A device whose id matches no row is left as is
      // without an error.
      __deletionAdapterOfDeviceEntity.handle(deviceEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final MergeGroupEntity mergeGroup) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfMergeGroupEntity.handle(mergeGroup);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertMergeGroupWithEntities(final MergeGroupEntity mergeGroup, final List<DeviceEntity> deviceEntities) {
    // One outer transaction spans all of the delegate's work. A throw partway through reaches
    // endTransaction without setTransactionSuccessful, so every write made on this database in it
    // is rolled back.
    __db.beginTransaction();
    try {
      DeviceDao.DefaultImpls.insertMergeGroupWithEntities(this, mergeGroup, deviceEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteGroupWithIdAndForeignKeys(final long mergeGroupId, final List<DeviceEntity> deviceEntities) {
    __db.beginTransaction();
    try {
      // Whatever the delegate writes for this group id and device list commits as one unit or not
      // at all.
      DeviceDao.DefaultImpls.deleteGroupWithIdAndForeignKeys(this, mergeGroupId, deviceEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteMergeGroupById(final long mergeGroupId) {
    __db.assertNotSuspendingTransaction();
    // The value is bound before the transaction starts. The outer finally returns the statement to
    // the shared slot even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMergeGroupById.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, mergeGroupId);
    try {
      __db.beginTransaction();
      try {
        // The count of deleted rows is discarded, so callers cannot tell whether the group
        // existed.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteMergeGroupById.release(_stmt);
    }
  }

  @Override
  public List<DeviceEntity> fetchAll() {
    final String _sql = "SELECT * FROM DeviceEntity";
    // The query has no arguments, so there are zero bind slots. With no ORDER BY, rows arrive in
    // whatever order SQLite returns.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not copied into memory first, and null means no cancellation
    // signal is passed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
      final int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceName");
      final int _cursorIndexOfMergeGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "mergeGroupId");
      final int _cursorIndexOfModelNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "modelNumber");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
      // The cursor count only presizes the list; an empty table gives an empty list.
      final List<DeviceEntity> _result = new ArrayList<DeviceEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _tmpMacAddress;
        if (_cursor.isNull(_cursorIndexOfMacAddress)) {
          _tmpMacAddress = null;
        } else {
          _tmpMacAddress = _cursor.getString(_cursorIndexOfMacAddress);
        }
        final String _tmpDeviceName;
        if (_cursor.isNull(_cursorIndexOfDeviceName)) {
          _tmpDeviceName = null;
        } else {
          _tmpDeviceName = _cursor.getString(_cursorIndexOfDeviceName);
        }
        final Long _tmpMergeGroupId;
        if (_cursor.isNull(_cursorIndexOfMergeGroupId)) {
          _tmpMergeGroupId = null;
        } else {
          // Kept as a boxed Long, so a NULL group id reads back as null rather than 0 and a device
          // outside any group stays recognisable.
          _tmpMergeGroupId = _cursor.getLong(_cursorIndexOfMergeGroupId);
        }
        final String _tmpModelNumber;
        if (_cursor.isNull(_cursorIndexOfModelNumber)) {
          _tmpModelNumber = null;
        } else {
          _tmpModelNumber = _cursor.getString(_cursorIndexOfModelNumber);
        }
        // deviceId is not a constructor argument, so it is applied through the setter; a NULL
        // there would read back as 0.
        final DeviceEntity _item = new DeviceEntity(_tmpMacAddress,_tmpDeviceName,_tmpMergeGroupId,_tmpModelNumber);
        final long _tmpDeviceId;
        _tmpDeviceId = _cursor.getLong(_cursorIndexOfDeviceId);
        _item.setDeviceId(_tmpDeviceId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and the pooled query are freed even if a column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DeviceEntity> fetchAll(final String macAddress) {
    final String _sql = "SELECT * FROM DeviceEntity WHERE macAddress = (?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null MAC matches nothing, because NULL = NULL is not true in SQL, so the result is an
    // empty list.
    if (macAddress == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, macAddress);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
      final int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceName");
      final int _cursorIndexOfMergeGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "mergeGroupId");
      final int _cursorIndexOfModelNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "modelNumber");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
      final List<DeviceEntity> _result = new ArrayList<DeviceEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _tmpMacAddress;
        if (_cursor.isNull(_cursorIndexOfMacAddress)) {
          _tmpMacAddress = null;
        } else {
          _tmpMacAddress = _cursor.getString(_cursorIndexOfMacAddress);
        }
        final String _tmpDeviceName;
        if (_cursor.isNull(_cursorIndexOfDeviceName)) {
          _tmpDeviceName = null;
        } else {
          _tmpDeviceName = _cursor.getString(_cursorIndexOfDeviceName);
        }
        final Long _tmpMergeGroupId;
        if (_cursor.isNull(_cursorIndexOfMergeGroupId)) {
          _tmpMergeGroupId = null;
        } else {
          _tmpMergeGroupId = _cursor.getLong(_cursorIndexOfMergeGroupId);
        }
        final String _tmpModelNumber;
        if (_cursor.isNull(_cursorIndexOfModelNumber)) {
          _tmpModelNumber = null;
        } else {
          _tmpModelNumber = _cursor.getString(_cursorIndexOfModelNumber);
        }
        // Same mapping as the unfiltered fetchAll: fields go through the constructor, then the id
        // is set.
        final DeviceEntity _item = new DeviceEntity(_tmpMacAddress,_tmpDeviceName,_tmpMergeGroupId,_tmpModelNumber);
        final long _tmpDeviceId;
        _tmpDeviceId = _cursor.getLong(_cursorIndexOfDeviceId);
        _item.setDeviceId(_tmpDeviceId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public DeviceEntity fetch(final String macAddress) {
    // Hands off to the interface's default implementation, with this DAO as the receiver.
    return DeviceDao.DefaultImpls.fetch(this, macAddress);
  }

  @Override
  public void delete(final String macAddress) {
    DeviceDao.DefaultImpls.delete(this, macAddress);
  }

  public static List<Class<?>> getRequiredConverters() {
    // Empty because String, Long and long columns need no type converters.
    return Collections.emptyList();
  }
}
