/*
 * Stores and lists netone_bundles rows for a RoomDatabase. Two adapters, built once in the
 * constructor, hold the INSERT OR REPLACE and UPDATE OR ABORT statements and bind an entity's
 * price_zwl, name, service, bundle_id and network strings into them. insert and update each run
 * one adapter call inside a transaction of their own. getNetoneBundles returns LiveData whose
 * callable reads every row into a list and runs again whenever the table is written.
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

public final class NetoneBundlesDao_Impl implements NetoneBundlesDao {
  public final RoomDatabase __db;

  /**
   * Reuses one compiled INSERT for every insert call and binds the given entity into it each time.
   */
  public final EntityInsertionAdapter<NetoneBundlesEntity> __insertionAdapterOfNetoneBundlesEntity;

  /**
   * Carries the UPDATE SQL; its handle method binds an entity, runs the statement and reports how
   * many rows changed.
   */
  public final EntityDeletionOrUpdateAdapter<NetoneBundlesEntity> __updateAdapterOfNetoneBundlesEntity;

  public NetoneBundlesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNetoneBundlesEntity = new EntityInsertionAdapter<NetoneBundlesEntity>(__db) {
      @Override
      public String createQuery() {
        // On a unique-key clash the old row is replaced, so calling insert with a known bundle_id
        // acts as an overwrite, not an error.
        return "INSERT OR REPLACE INTO `netone_bundles` (`price_zwl`,`name`,`service`,`bundle_id`,`network`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NetoneBundlesEntity value) {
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
    this.__updateAdapterOfNetoneBundlesEntity = new EntityDeletionOrUpdateAdapter<NetoneBundlesEntity>(__db) {
      @Override
      public String createQuery() {
        // A constraint failure aborts just this statement with an exception; when no row has the
        // given bundle_id, nothing is written.
        return "UPDATE OR ABORT `netone_bundles` SET `price_zwl` = ?,`name` = ?,`service` = ?,`bundle_id` = ?,`network` = ? WHERE `bundle_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NetoneBundlesEntity value) {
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
        // Slot 6 feeds the WHERE clause with the same bundle_id as slot 4, so the key is rewritten
        // to its own value; when it is null, no row matches.
        if (value.getBundle_id() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getBundle_id());
        }
      }
    };
  }

  @Override
  public void insert(final NetoneBundlesEntity bundle) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If this throws, setTransactionSuccessful is skipped and endTransaction rolls the write
      // back.
      __insertionAdapterOfNetoneBundlesEntity.insert(bundle);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final NetoneBundlesEntity bundle) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The row count from handle is ignored, so a missed match raises no error here.
      __updateAdapterOfNetoneBundlesEntity.handle(bundle);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<NetoneBundlesEntity>> getNetoneBundles() {
    final String _sql = "SELECT * from netone_bundles  ORDER BY bundle_id ASC";
    // Taking no arguments, the query is acquired once and reused unchanged on every LiveData
    // refresh.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Watches netone_bundles, so any insert or update on it reruns the callable; false means the
    // read does not run inside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"netone_bundles"}, false, new Callable<List<NetoneBundlesEntity>>() {
      @Override
      public List<NetoneBundlesEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Finding indexes by name keeps the mapping correct even if SELECT * returns the columns
          // in another order; an absent column throws.
          final int _cursorIndexOfPriceZwl = CursorUtil.getColumnIndexOrThrow(_cursor, "price_zwl");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfService = CursorUtil.getColumnIndexOrThrow(_cursor, "service");
          final int _cursorIndexOfBundleId = CursorUtil.getColumnIndexOrThrow(_cursor, "bundle_id");
          final int _cursorIndexOfNetwork = CursorUtil.getColumnIndexOrThrow(_cursor, "network");
          // Presized to the cursor's row count; with no rows the list is empty, not null.
          final List<NetoneBundlesEntity> _result = new ArrayList<NetoneBundlesEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final NetoneBundlesEntity _item;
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
            // The arguments follow the same column order as the INSERT.
            _item = new NetoneBundlesEntity(_tmpPrice_zwl,_tmpName,_tmpService,_tmpBundle_id,_tmpNetwork);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // The query returns to Room's pool only at finalization, so it stays available to every
        // rerun.
        _statement.release();
      }
    });
  }

  /**
   * No converters are listed, because all fields are Strings.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
