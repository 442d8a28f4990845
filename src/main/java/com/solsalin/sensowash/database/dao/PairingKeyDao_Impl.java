/*
 * Keeps per-MAC pairing key bytes in the PairingKeyEntity table through Room. insert and delete
 * run prepared adapters, each inside a single-write transaction, and fetchAll reads all rows for
 * one MAC into entities. The MAC-based insertOrUpdate, fetch and delete are handed to
 * PairingKeyDao.DefaultImpls with this DAO passed in.
 */
package com.solsalin.sensowash.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.solsalin.sensowash.database.entity.PairingKeyEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PairingKeyDao_Impl implements PairingKeyDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PairingKeyEntity> __insertionAdapterOfPairingKeyEntity;

  private final EntityDeletionOrUpdateAdapter<PairingKeyEntity> __deletionAdapterOfPairingKeyEntity;

  public PairingKeyDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPairingKeyEntity = new EntityInsertionAdapter<PairingKeyEntity>(__db) {
      @Override
      protected String createQuery() {
        // nullif stores NULL instead of a pairingKeyId of 0. OR REPLACE overwrites any row that
        // the insert conflicts with on a key.
        return "INSERT OR REPLACE INTO `PairingKeyEntity` (`macAddress`,`pairingKey`,`pairingKeyId`) VALUES (?,?,nullif(?, 0))";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final PairingKeyEntity entity) {
        if (entity.getMacAddress() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getMacAddress());
        }
        if (entity.getPairingKey() == null) {
          statement.bindNull(2);
        } else {
          // The key is stored as a BLOB, and a null array becomes NULL.
          statement.bindBlob(2, entity.getPairingKey());
        }
        statement.bindLong(3, entity.getPairingKeyId());
      }
    };
    this.__deletionAdapterOfPairingKeyEntity = new EntityDeletionOrUpdateAdapter<PairingKeyEntity>(__db) {
      @Override
      protected String createQuery() {
        // Only pairingKeyId selects the row; the MAC and key bytes of the passed entity play no
        // part.
        return "DELETE FROM `PairingKeyEntity` WHERE `pairingKeyId` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final PairingKeyEntity entity) {
        statement.bindLong(1, entity.getPairingKeyId());
      }
    };
  }

  @Override
  public long insert(final PairingKeyEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id of the written row. The commit follows only if this returns normally;
      // otherwise endTransaction rolls the write back.
      final long _result = __insertionAdapterOfPairingKeyEntity.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final PairingKeyEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An entity whose id matches no row causes no error and deletes nothing.
      __deletionAdapterOfPairingKeyEntity.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<PairingKeyEntity> fetchAll(final String macAddress) {
    final String _sql = "SELECT * FROM PairingKeyEntity WHERE macAddress = (?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null MAC binds NULL and so matches no row, which gives an empty list.
    if (macAddress == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, macAddress);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
      final int _cursorIndexOfPairingKey = CursorUtil.getColumnIndexOrThrow(_cursor, "pairingKey");
      final int _cursorIndexOfPairingKeyId = CursorUtil.getColumnIndexOrThrow(_cursor, "pairingKeyId");
      final List<PairingKeyEntity> _result = new ArrayList<PairingKeyEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _tmpMacAddress;
        if (_cursor.isNull(_cursorIndexOfMacAddress)) {
          _tmpMacAddress = null;
        } else {
          _tmpMacAddress = _cursor.getString(_cursorIndexOfMacAddress);
        }
        final byte[] _tmpPairingKey;
        if (_cursor.isNull(_cursorIndexOfPairingKey)) {
          _tmpPairingKey = null;
        } else {
          // A NULL column yields a null array rather than an empty one, so callers can tell a
          // missing key from a zero-length one.
          _tmpPairingKey = _cursor.getBlob(_cursorIndexOfPairingKey);
        }
        // pairingKeyId is set after construction; a NULL id column would read back as 0.
        final PairingKeyEntity _item = new PairingKeyEntity(_tmpMacAddress,_tmpPairingKey);
        final long _tmpPairingKeyId;
        _tmpPairingKeyId = _cursor.getLong(_cursorIndexOfPairingKeyId);
        _item.setPairingKeyId(_tmpPairingKeyId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Frees the cursor and returns the pooled query even if mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insertOrUpdate(final String macAddress, final byte[] pairingKey) {
    // Hands off to the interface's default implementation, with this DAO as the receiver.
    PairingKeyDao.DefaultImpls.insertOrUpdate(this, macAddress, pairingKey);
  }

  @Override
  public PairingKeyEntity fetch(final String macAddress) {
    return PairingKeyDao.DefaultImpls.fetch(this, macAddress);
  }

  @Override
  public void delete(final String macAddress) {
    PairingKeyDao.DefaultImpls.delete(this, macAddress);
  }

  public static List<Class<?>> getRequiredConverters() {
    // Empty because String, byte[] and long columns need no type converters.
    return Collections.emptyList();
  }
}
