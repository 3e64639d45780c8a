/*
 * Stores and reads broadband package rows in the `telone_broadband_packages` table on behalf of
 * TeloneBroadbandDao. The constructor builds three write statements on one RoomDatabase: an
 * insert-or-replace, an update keyed on `service_name`, and a delete-all. Each write method runs
 * its statement inside its own transaction. getAllBroadbandPackages returns LiveData whose
 * Callable queries the table again whenever the invalidation tracker reports a write to it. All
 * seven columns are bound and read as nullable strings, in the same column order in every
 * statement.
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

public final class TeloneBroadbandDao_Impl implements TeloneBroadbandDao {
  /**
   * Database shared by the adapters, the delete statement and the live query; every transaction
   * below opens and closes on it.
   */
  public final RoomDatabase __db;

  /**
   * Because the insert uses INSERT OR REPLACE, a new row that clashes with an existing row on a
   * unique key deletes the old row and writes the new one in its place.
   */
  public final EntityInsertionAdapter<TeloneBroadbandEntity> __insertionAdapterOfTeloneBroadbandEntity;

  public final EntityDeletionOrUpdateAdapter<TeloneBroadbandEntity> __updateAdapterOfTeloneBroadbandEntity;

  /**
   * One compiled DELETE that is reused across calls through acquire and release.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public TeloneBroadbandDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTeloneBroadbandEntity = new EntityInsertionAdapter<TeloneBroadbandEntity>(__db) {
      @Override
      public String createQuery() {
        // The placeholder order here must match bind indices 1 to 7 below; reordering the columns
        // without renumbering the binds would write values into the wrong columns.
        return "INSERT OR REPLACE INTO `telone_broadband_packages` (`service_name`,`price_zwl`,`telone_id`,`service`,`price_usd`,`network`,`description`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TeloneBroadbandEntity value) {
        // Each nullable getter is bound as SQL NULL rather than passed to bindString, which
        // rejects a null argument.
        if (value.getService_name() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getService_name());
        }
        if (value.getPrice_zwl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPrice_zwl());
        }
        if (value.getTelone_id() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTelone_id());
        }
        if (value.getService() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getService());
        }
        if (value.getPrice_usd() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPrice_usd());
        }
        if (value.getNetwork() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getNetwork());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDescription());
        }
      }
    };
    this.__updateAdapterOfTeloneBroadbandEntity = new EntityDeletionOrUpdateAdapter<TeloneBroadbandEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation undo this statement and throw. The WHERE clause
        // finds the row by `service_name`, so the entity's service_name is bound twice: once as
        // the new value and once as the key.
        return "UPDATE OR ABORT `telone_broadband_packages` SET `service_name` = ?,`price_zwl` = ?,`telone_id` = ?,`service` = ?,`price_usd` = ?,`network` = ?,`description` = ? WHERE `service_name` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TeloneBroadbandEntity value) {
        if (value.getService_name() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getService_name());
        }
        if (value.getPrice_zwl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPrice_zwl());
        }
        if (value.getTelone_id() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTelone_id());
        }
        if (value.getService() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getService());
        }
        if (value.getPrice_usd() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPrice_usd());
        }
        if (value.getNetwork() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getNetwork());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDescription());
        }
        // Index 8 is the WHERE key. A null service_name binds NULL, and `service_name = NULL` is
        // never true in SQL, so that update changes no row.
        if (value.getService_name() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getService_name());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM telone_broadband_packages";
        return _query;
      }
    };
  }

  @Override
  public void insert(final TeloneBroadbandEntity product_description) {
    // Rejects a call made from inside a suspending transaction before it opens a blocking one.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTeloneBroadbandEntity.insert(product_description);
      // Success is marked only after the insert returns; if the insert throws, this line is
      // skipped and endTransaction rolls the work back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final TeloneBroadbandEntity product_description) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the UPDATE for this one entity; when no row has a matching service_name,
      // nothing changes and no error is raised.
      __updateAdapterOfTeloneBroadbandEntity.handle(product_description);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in finally after
    // endTransaction, so it goes back to its owner even when the delete throws.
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
  public LiveData<List<TeloneBroadbandEntity>> getAllBroadbandPackages() {
    // Rows in this table whose service value is not 'broadband' are left out, so a package
    // inserted with another service value never appears in this list.
    final String _sql = "SELECT * from telone_broadband_packages WHERE service = 'broadband' ORDER BY telone_id ASC";
    // Zero bind arguments, because the query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table-name array tells the invalidation tracker which writes rerun the Callable; false
    // means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"telone_broadband_packages"}, false, new Callable<List<TeloneBroadbandEntity>>() {
      @Override
      public List<TeloneBroadbandEntity> call() throws Exception {
        // false skips copying the cursor into memory, and null passes no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indices are looked up by name once per query, not once per row; a missing
          // column throws IllegalArgumentException rather than reading the wrong field.
          final int _cursorIndexOfServiceName = CursorUtil.getColumnIndexOrThrow(_cursor, "service_name");
          final int _cursorIndexOfPriceZwl = CursorUtil.getColumnIndexOrThrow(_cursor, "price_zwl");
          final int _cursorIndexOfTeloneId = CursorUtil.getColumnIndexOrThrow(_cursor, "telone_id");
          final int _cursorIndexOfService = CursorUtil.getColumnIndexOrThrow(_cursor, "service");
          final int _cursorIndexOfPriceUsd = CursorUtil.getColumnIndexOrThrow(_cursor, "price_usd");
          final int _cursorIndexOfNetwork = CursorUtil.getColumnIndexOrThrow(_cursor, "network");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          // getCount sizes the list up front, and an empty table yields an empty list, never null.
          final List<TeloneBroadbandEntity> _result = new ArrayList<TeloneBroadbandEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TeloneBroadbandEntity _item;
            final String _tmpService_name;
            // The isNull check keeps a SQL NULL as Java null instead of depending on what
            // getString returns for it.
            if (_cursor.isNull(_cursorIndexOfServiceName)) {
              _tmpService_name = null;
            } else {
              _tmpService_name = _cursor.getString(_cursorIndexOfServiceName);
            }
            final String _tmpPrice_zwl;
            if (_cursor.isNull(_cursorIndexOfPriceZwl)) {
              _tmpPrice_zwl = null;
            } else {
              _tmpPrice_zwl = _cursor.getString(_cursorIndexOfPriceZwl);
            }
            final String _tmpTelone_id;
            if (_cursor.isNull(_cursorIndexOfTeloneId)) {
              _tmpTelone_id = null;
            } else {
              _tmpTelone_id = _cursor.getString(_cursorIndexOfTeloneId);
            }
            final String _tmpService;
            if (_cursor.isNull(_cursorIndexOfService)) {
              _tmpService = null;
            } else {
              _tmpService = _cursor.getString(_cursorIndexOfService);
            }
            final String _tmpPrice_usd;
            if (_cursor.isNull(_cursorIndexOfPriceUsd)) {
              _tmpPrice_usd = null;
            } else {
              _tmpPrice_usd = _cursor.getString(_cursorIndexOfPriceUsd);
            }
            final String _tmpNetwork;
            if (_cursor.isNull(_cursorIndexOfNetwork)) {
              _tmpNetwork = null;
            } else {
              _tmpNetwork = _cursor.getString(_cursorIndexOfNetwork);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            // The argument order follows the column order and must stay in step with the entity
            // constructor's parameter order.
            _item = new TeloneBroadbandEntity(_tmpService_name,_tmpPrice_zwl,_tmpTelone_id,_tmpService,_tmpPrice_usd,_tmpNetwork,_tmpDescription);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor even when mapping a row throws.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Empty because every column is read and written as a plain string, so no type converters are
   * needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
