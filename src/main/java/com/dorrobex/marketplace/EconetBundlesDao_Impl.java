/*
 * Reads and writes the econet_bundles table through a RoomDatabase. insert writes a row with
 * INSERT OR REPLACE, and update rewrites the row whose bundle_id matches the entity's.
 * getEconetBundles returns LiveData that queries the whole table again whenever Room reports that
 * the table changed. The constructor builds two adapters that hold the SQL and bind an entity's
 * five String fields to it, and each write runs its adapter inside its own transaction.
 */
package com.dorrobex.marketplace;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class EconetBundlesDao_Impl implements EconetBundlesDao {
  public final RoomDatabase __db;

  /**
   * Compiles the INSERT OR REPLACE statement once and binds a fresh entity to it on each insert
   * call.
   */
  public final EntityInsertionAdapter<EconetBundlesEntity> __insertionAdapterOfEconetBundlesEntity;

  /**
   * Holds the UPDATE statement; handle binds an entity and returns the number of rows it changed.
   */
  public final EntityDeletionOrUpdateAdapter<EconetBundlesEntity> __updateAdapterOfEconetBundlesEntity;

  public EconetBundlesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEconetBundlesEntity = new EntityInsertionAdapter<EconetBundlesEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE deletes a row that clashes on a unique key and writes the new one, so
        // inserting a bundle that already exists overwrites it instead of failing.
        return "INSERT OR REPLACE INTO `econet_bundles` (`price_zwl`,`name`,`service`,`bundle_id`,`network`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EconetBundlesEntity value) {
        if (value.getPrice_zwl() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPrice_zwl());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getService() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getService());
        }
        if (value.getBundle_id() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getBundle_id());
        }
        if (value.getNetwork() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getNetwork());
        }
      }
    };
    this.__updateAdapterOfEconetBundlesEntity = new EntityDeletionOrUpdateAdapter<EconetBundlesEntity>(__db) {
      @Override
      public String createQuery() {
        // With OR ABORT, a constraint violation undoes this statement and raises an error; a
        // bundle_id with no matching row changes nothing and inserts nothing.
        return "UPDATE OR ABORT `econet_bundles` SET `price_zwl` = ?,`name` = ?,`service` = ?,`bundle_id` = ?,`network` = ? WHERE `bundle_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EconetBundlesEntity value) {
        if (value.getPrice_zwl() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPrice_zwl());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getService() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getService());
        }
        if (value.getBundle_id() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getBundle_id());
        }
        if (value.getNetwork() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getNetwork());
        }
        // Parameter 6 is the WHERE key, taken from the same bundle_id as the SET, so the key never
        // changes; a null bundle_id matches no row because NULL = NULL is not true in SQL.
        if (value.getBundle_id() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getBundle_id());
        }
      }
    };
  }

  @Override
  public void insert(final EconetBundlesEntity bundle) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfEconetBundlesEntity.insert(bundle);
      // Success is marked only after the insert returns; if it throws, endTransaction in finally
      // rolls the write back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final EconetBundlesEntity bundle) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The changed-row count from handle is dropped, so an update that matches no row passes
      // silently.
      __updateAdapterOfEconetBundlesEntity.handle(bundle);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<EconetBundlesEntity>> getEconetBundles() {
    final String _sql = "SELECT * from econet_bundles  ORDER BY bundle_id ASC";
    // Acquired once for the life of the LiveData and reused on each run, since the query has no
    // arguments to bind again.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The callable runs again each time a write invalidates econet_bundles; false means the query
    // is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"econet_bundles"}, false, new Callable<List<EconetBundlesEntity>>() {
      @Override
      public List<EconetBundlesEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name, so the code does not depend on the column order of SELECT
          // *; a missing column throws.
          final int _cursorIndexOfPriceZwl = CursorUtil.getColumnIndexOrThrow(_cursor, "price_zwl");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfService = CursorUtil.getColumnIndexOrThrow(_cursor, "service");
          final int _cursorIndexOfBundleId = CursorUtil.getColumnIndexOrThrow(_cursor, "bundle_id");
          final int _cursorIndexOfNetwork = CursorUtil.getColumnIndexOrThrow(_cursor, "network");
          // An empty table gives an empty list, never null.
          final List<EconetBundlesEntity> _result = new ArrayList<EconetBundlesEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final EconetBundlesEntity _item;
            final String _tmpPrice_zwl;
            if (_cursor.isNull(_cursorIndexOfPriceZwl)) {
              _tmpPrice_zwl = null;
            } else {
              _tmpPrice_zwl = _cursor.getString(_cursorIndexOfPriceZwl);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpService;
            if (_cursor.isNull(_cursorIndexOfService)) {
              _tmpService = null;
            } else {
              _tmpService = _cursor.getString(_cursorIndexOfService);
            }
            final String _tmpBundle_id;
            if (_cursor.isNull(_cursorIndexOfBundleId)) {
              _tmpBundle_id = null;
            } else {
              _tmpBundle_id = _cursor.getString(_cursorIndexOfBundleId);
            }
            final String _tmpNetwork;
            if (_cursor.isNull(_cursorIndexOfNetwork)) {
              _tmpNetwork = null;
            } else {
              _tmpNetwork = _cursor.getString(_cursorIndexOfNetwork);
            }
            // The constructor takes its arguments in the same order as the INSERT's columns:
            // price_zwl, name, service, bundle_id, network.
            _item = new EconetBundlesEntity(_tmpPrice_zwl,_tmpName,_tmpService,_tmpBundle_id,_tmpNetwork);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // The pooled query is returned only when this callable is finalized, so it stays bound for
        // every refresh until then.
        _statement.release();
      }
    });
  }

  /**
   * Empty, because every column maps to a String with no conversion.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
