/*
 * Stores and reads voice package rows in the `telone_voice_packages` table on behalf of
 * TeloneVoiceDao. One RoomDatabase backs an insert-or-replace adapter, an update adapter keyed on
 * `service_name`, and a shared delete-all statement. Each write opens and commits its own
 * transaction. getAllVoicePackages hands back LiveData whose Callable runs the query again each
 * time the invalidation tracker reports a write to that table. All seven columns are nullable
 * strings, bound and read in one fixed order.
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

public final class TeloneVoiceDao_Impl implements TeloneVoiceDao {
  /**
   * Database on which every adapter, statement and live query in this class runs.
   */
  public final RoomDatabase __db;

  /**
   * INSERT OR REPLACE means an insert that clashes on a unique key removes the existing row and
   * stores the new one.
   */
  public final EntityInsertionAdapter<TeloneVoiceEntity> __insertionAdapterOfTeloneVoiceEntity;

  public final EntityDeletionOrUpdateAdapter<TeloneVoiceEntity> __updateAdapterOfTeloneVoiceEntity;

  /**
   * A single compiled DELETE that is handed out by acquire and returned by release on each call.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public TeloneVoiceDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTeloneVoiceEntity = new EntityInsertionAdapter<TeloneVoiceEntity>(__db) {
      @Override
      public String createQuery() {
        // Bind indices 1 to 7 below follow this column list; the two must be changed together.
        return "INSERT OR REPLACE INTO `telone_voice_packages` (`service_name`,`price_zwl`,`telone_id`,`service`,`price_usd`,`network`,`description`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TeloneVoiceEntity value) {
        // Null fields are bound with bindNull because bindString does not accept null.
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
    this.__updateAdapterOfTeloneVoiceEntity = new EntityDeletionOrUpdateAdapter<TeloneVoiceEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT undoes the statement and throws on a constraint violation. The row is located
        // by `service_name`, which is therefore bound both as a SET value and as the WHERE key.
        return "UPDATE OR ABORT `telone_voice_packages` SET `service_name` = ?,`price_zwl` = ?,`telone_id` = ?,`service` = ?,`price_usd` = ?,`network` = ?,`description` = ? WHERE `service_name` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TeloneVoiceEntity value) {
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
        // Index 8 fills the WHERE key. A null service_name binds NULL, and `service_name = NULL`
        // is never true, so that update touches no row.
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
        final String _query = "DELETE FROM telone_voice_packages";
        return _query;
      }
    };
  }

  @Override
  public void insert(final TeloneVoiceEntity voicePackage) {
    // Refuses to start a blocking transaction from within a suspending one.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTeloneVoiceEntity.insert(voicePackage);
      // Commit happens only if the insert returns normally; on an exception this is skipped and
      // endTransaction rolls back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final TeloneVoiceEntity voicePackage) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle updates the one row whose service_name matches; if there is none, the call
      // completes without changing anything.
      __updateAdapterOfTeloneVoiceEntity.handle(voicePackage);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired outside the transaction and released in finally, so it is returned
    // even if executeUpdateDelete throws.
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
  public LiveData<List<TeloneVoiceEntity>> getAllVoicePackages() {
    // Only rows whose service is exactly 'voice' come back; a row stored with any other service
    // value stays in the table but never appears in this list.
    final String _sql = "SELECT * from telone_voice_packages WHERE service = 'voice' ORDER BY telone_id ASC";
    // No placeholders, so zero arguments are reserved.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Writes to `telone_voice_packages` invalidate the LiveData and rerun the Callable; false
    // means the read is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"telone_voice_packages"}, false, new Callable<List<TeloneVoiceEntity>>() {
      @Override
      public List<TeloneVoiceEntity> call() throws Exception {
        // false avoids copying the cursor into memory; null means there is no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indices are resolved once per query; if a column is missing, IllegalArgumentException
          // is thrown rather than a field being read from the wrong position.
          final int _cursorIndexOfServiceName = CursorUtil.getColumnIndexOrThrow(_cursor, "service_name");
          final int _cursorIndexOfPriceZwl = CursorUtil.getColumnIndexOrThrow(_cursor, "price_zwl");
          final int _cursorIndexOfTeloneId = CursorUtil.getColumnIndexOrThrow(_cursor, "telone_id");
          final int _cursorIndexOfService = CursorUtil.getColumnIndexOrThrow(_cursor, "service");
          final int _cursorIndexOfPriceUsd = CursorUtil.getColumnIndexOrThrow(_cursor, "price_usd");
          final int _cursorIndexOfNetwork = CursorUtil.getColumnIndexOrThrow(_cursor, "network");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          // Presized from getCount; no rows gives an empty list rather than null.
          final List<TeloneVoiceEntity> _result = new ArrayList<TeloneVoiceEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TeloneVoiceEntity _item;
            final String _tmpService_name;
            // isNull maps a SQL NULL to Java null explicitly, rather than leaving the result to
            // getString.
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
            // The argument order must match the entity constructor, which takes the fields in
            // column order.
            _item = new TeloneVoiceEntity(_tmpService_name,_tmpPrice_zwl,_tmpTelone_id,_tmpService,_tmpPrice_usd,_tmpNetwork,_tmpDescription);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally releases the cursor even if building a row fails.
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
   * No converters are required, since all fields map directly to string columns.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
