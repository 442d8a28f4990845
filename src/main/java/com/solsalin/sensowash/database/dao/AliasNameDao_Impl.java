/*
 * Stores and reads alias names per MAC address in the AliasNameEntity table through Room. The
 * constructor builds one insertion adapter that insert reuses for every write. fetchAll queries by
 * MAC and rebuilds entities from the cursor, while insertOrUpdate and fetch hand off to
 * AliasNameDao.DefaultImpls with this instance passed in. Each write runs in its own transaction;
 * the read takes none.
 */
package com.solsalin.sensowash.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.solsalin.sensowash.database.entity.AliasNameEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AliasNameDao_Impl implements AliasNameDao {
  /**
   * Database that every statement and transaction in this DAO runs on; the insertion adapter is
   * bound to the same instance.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<AliasNameEntity> __insertionAdapterOfAliasNameEntity;

  public AliasNameDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAliasNameEntity = new EntityInsertionAdapter<AliasNameEntity>(__db) {
      @Override
      protected String createQuery() {
        // nullif turns an aliasId of 0 into NULL, so an entity not yet given an id is not written
        // with id 0. OR REPLACE makes a row that conflicts on a key overwrite the old one instead
        // of failing.
        return "INSERT OR REPLACE INTO `AliasNameEntity` (`macAddress`,`aliasName`,`aliasId`) VALUES (?,?,nullif(?, 0))";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final AliasNameEntity entity) {
        if (entity.getMacAddress() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getMacAddress());
        }
        if (entity.getAliasName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getAliasName());
        }
        // aliasId is a primitive and is always bound: 0 becomes NULL through nullif, while 7 is
        // stored as 7.
        statement.bindLong(3, entity.getAliasId());
      }
    };
  }

  @Override
  public long insert(final AliasNameEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the SQLite row id of the written row. The commit depends on
      // setTransactionSuccessful being reached next; if this throws, endTransaction rolls the
      // write back.
      final long _result = __insertionAdapterOfAliasNameEntity.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<AliasNameEntity> fetchAll(final String macAddress) {
    final String _sql = "SELECT * FROM AliasNameEntity WHERE macAddress = (?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null MAC binds NULL, and macAddress = NULL matches no row in SQL, so the result is an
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
      final int _cursorIndexOfAliasName = CursorUtil.getColumnIndexOrThrow(_cursor, "aliasName");
      final int _cursorIndexOfAliasId = CursorUtil.getColumnIndexOrThrow(_cursor, "aliasId");
      final List<AliasNameEntity> _result = new ArrayList<AliasNameEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _tmpMacAddress;
        if (_cursor.isNull(_cursorIndexOfMacAddress)) {
          _tmpMacAddress = null;
        } else {
          _tmpMacAddress = _cursor.getString(_cursorIndexOfMacAddress);
        }
        final String _tmpAliasName;
        if (_cursor.isNull(_cursorIndexOfAliasName)) {
          _tmpAliasName = null;
        } else {
          _tmpAliasName = _cursor.getString(_cursorIndexOfAliasName);
        }
        // The constructor takes no id, so aliasId is set afterwards; a NULL id column would read
        // back as 0.
        final AliasNameEntity _item = new AliasNameEntity(_tmpMacAddress,_tmpAliasName);
        final long _tmpAliasId;
        _tmpAliasId = _cursor.getLong(_cursorIndexOfAliasId);
        _item.setAliasId(_tmpAliasId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and returning the pooled query both run even when a column lookup or
      // the mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insertOrUpdate(final String macAddress, final String aliasName) {
    AliasNameDao.DefaultImpls.insertOrUpdate(this, macAddress, aliasName);
  }

  @Override
  public AliasNameEntity fetch(final String macAddress) {
    return AliasNameDao.DefaultImpls.fetch(this, macAddress);
  }

  public static List<Class<?>> getRequiredConverters() {
    // Empty because every column maps straight to String or long without a type converter.
    return Collections.emptyList();
  }
}
