/*
 * Keeps a last_update string per name in product_updates and reads it back as LiveData or with a
 * direct call. insert replaces on conflict, update rewrites the row matched by name, and deleteAll
 * empties the table through a shared compiled statement; each write runs inside its own
 * transaction. getLastUpdate's LiveData runs its query again after any change to the table, while
 * getLastUpdates reads once and frees its statement at once.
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

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class ProductUpdatesDao_Impl implements ProductUpdatesDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<ProductUpdatesEntity> __insertionAdapterOfProductUpdatesEntity;

  public final EntityDeletionOrUpdateAdapter<ProductUpdatesEntity> __updateAdapterOfProductUpdatesEntity;

  /**
   * A compiled DELETE reused across calls; each acquire must be paired with a release so the next
   * call can use it.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ProductUpdatesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfProductUpdatesEntity = new EntityInsertionAdapter<ProductUpdatesEntity>(__db) {
      @Override
      public String createQuery() {
        // Replacing on a key clash lets insert act as an upsert for a name that is already stored.
        return "INSERT OR REPLACE INTO `product_updates` (`name`,`last_update`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProductUpdatesEntity value) {
        if (value.getName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getName());
        }
        if (value.getLast_update() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLast_update());
        }
      }
    };
    this.__updateAdapterOfProductUpdatesEntity = new EntityDeletionOrUpdateAdapter<ProductUpdatesEntity>(__db) {
      @Override
      public String createQuery() {
        // Parameter 3 repeats name for the WHERE clause; a null name matches no row, so nothing is
        // updated.
        return "UPDATE OR ABORT `product_updates` SET `name` = ?,`last_update` = ? WHERE `name` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProductUpdatesEntity value) {
        if (value.getName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getName());
        }
        if (value.getLast_update() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLast_update());
        }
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
        final String _query = "DELETE FROM product_updates";
        return _query;
      }
    };
  }

  @Override
  public void insert(final ProductUpdatesEntity lastUpdate) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfProductUpdatesEntity.insert(lastUpdate);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally after it ends, so the statement goes
    // back even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Removes every row; a LiveData from getLastUpdate then emits null on its next run.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void update(final ProductUpdatesEntity lastUpdate) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfProductUpdatesEntity.handle(lastUpdate);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<ProductUpdatesEntity> getLastUpdate(final String name) {
    final String _sql = "SELECT * from product_updates WHERE name = ?";
    // The single slot holds name; a null name is bound as NULL, and since name = NULL is never
    // true, the query then finds nothing.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    // Any write to product_updates runs this again, even a write for a different name.
    return __db.getInvalidationTracker().createLiveData(new String[]{"product_updates"}, false, new Callable<ProductUpdatesEntity>() {
      @Override
      public ProductUpdatesEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update");
          final ProductUpdatesEntity _result;
          // Only the first matching row is read; with no match the LiveData emits null.
          if(_cursor.moveToFirst()) {
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpLast_update;
            if (_cursor.isNull(_cursorIndexOfLastUpdate)) {
              _tmpLast_update = null;
            } else {
              _tmpLast_update = _cursor.getString(_cursorIndexOfLastUpdate);
            }
            _result = new ProductUpdatesEntity(_tmpName,_tmpLast_update);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // Kept bound until finalization, because the same query serves every rerun.
        _statement.release();
      }
    });
  }

  @Override
  public String getLastUpdates(final String name) {
    final String _sql = "SELECT last_update from product_updates WHERE name = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    // The name is bound above before this check, and the check runs before any database access.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      if(_cursor.moveToFirst()) {
        // Column 0 is last_update, the only column this query selects.
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getString(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Released right after the single read, because no later run uses it, unlike the LiveData
      // query.
      _statement.release();
    }
  }

  /**
   * No converters, since both columns are Strings.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
