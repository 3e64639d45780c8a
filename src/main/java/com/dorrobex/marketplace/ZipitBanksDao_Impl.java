/*
 * Stores and reads bank rows with a name and an accepted flag in the `zipit_banks` table on behalf
 * of ZipitBanksDao. Inserts replace on conflict, updates find the row by `name`, and deleteAll
 * wipes the table; each runs in its own transaction on the shared RoomDatabase. The boolean flag
 * is stored as an integer 1 or 0 and turned back into a boolean when read. getAllBanks returns
 * LiveData that reruns its query whenever the table is written.
 */
package com.dorrobex.marketplace;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class ZipitBanksDao_Impl implements ZipitBanksDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<ZipitBanksEntity> __insertionAdapterOfZipitBanksEntity;

  public final EntityDeletionOrUpdateAdapter<ZipitBanksEntity> __updateAdapterOfZipitBanksEntity;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ZipitBanksDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfZipitBanksEntity = new EntityInsertionAdapter<ZipitBanksEntity>(__db) {
      @Override
      public String createQuery() {
        // If a new row clashes with an existing row on a unique key, the existing row is replaced.
        return "INSERT OR REPLACE INTO `zipit_banks` (`name`,`accepted`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ZipitBanksEntity value) {
        if (value.getName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getName());
        }
        final int _tmp;
        // SQLite has no boolean column type, so true is bound as 1 and false as 0.
        _tmp = value.getAccepted() ? 1 : 0;
        stmt.bindLong(2, _tmp);
      }
    };
    this.__updateAdapterOfZipitBanksEntity = new EntityDeletionOrUpdateAdapter<ZipitBanksEntity>(__db) {
      @Override
      public String createQuery() {
        // `name` is both a SET value and the WHERE key, so renaming a bank through update is not
        // possible: the new name would find no row to change.
        return "UPDATE OR ABORT `zipit_banks` SET `name` = ?,`accepted` = ? WHERE `name` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ZipitBanksEntity value) {
        if (value.getName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getName());
        }
        final int _tmp;
        _tmp = value.getAccepted() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        // A null name binds NULL as the key, and `name = NULL` never matches, so that update
        // changes no row.
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM zipit_banks";
        return _query;
      }
    };
  }

  @Override
  public void insert(final ZipitBanksEntity bank) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfZipitBanksEntity.insert(bank);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final ZipitBanksEntity bank) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfZipitBanksEntity.handle(bank);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally, so the shared statement is returned
    // even when the delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public LiveData<List<ZipitBanksEntity>> getAllBanks() {
    // `WHERE accepted` selects rows whose stored flag is nonzero, so only banks written with
    // accepted true, bound as 1, are returned.
    final String _sql = "SELECT * from zipit_banks WHERE accepted ORDER BY name ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Any write to `zipit_banks` invalidates this LiveData and reruns the Callable below.
    return __db.getInvalidationTracker().createLiveData(new String[]{"zipit_banks"}, false, new Callable<List<ZipitBanksEntity>>() {
      @Override
      public List<ZipitBanksEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Resolved once per query; a missing column throws IllegalArgumentException.
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfAccepted = CursorUtil.getColumnIndexOrThrow(_cursor, "accepted");
          final List<ZipitBanksEntity> _result = new ArrayList<ZipitBanksEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ZipitBanksEntity _item;
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final boolean _tmpAccepted;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfAccepted);
            // Any nonzero value reads as true: 1 gives true and 0 gives false.
            _tmpAccepted = _tmp != 0;
            _item = new ZipitBanksEntity(_tmpName,_tmpAccepted);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor even if reading a row throws.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // Returns the pooled query once the Callable is garbage-collected.
        _statement.release();
      }
    });
  }

  /**
   * Empty because a string and a boolean need no type converters.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
