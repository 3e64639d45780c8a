package com.dorrobex.marketplace;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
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

/**
 * Implements DstvRtgsDao on the dstv_rtgs_packages table. Each write runs in its own transaction.
 */
public final class DstvRtgsDao_Impl implements DstvRtgsDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<DstvRtgsEntity> __insertionAdapterOfDstvRtgsEntity;

  public DstvRtgsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDstvRtgsEntity = new EntityInsertionAdapter<DstvRtgsEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `dstv_rtgs_packages` (`name`,`price`,`type`,`stock_status`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DstvRtgsEntity value) {
        if (value.getName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getName());
        }
        stmt.bindLong(2, value.getPrice());
        if (value.getType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getType());
        }
        if (value.getStock_status() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getStock_status());
        }
      }
    };
  }

  @Override
  public void insert(final DstvRtgsEntity dstvPackage) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDstvRtgsEntity.insert(dstvPackage);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<DstvRtgsEntity>> getPackagesByType(final String type) {
    final String _sql = "SELECT * from dstv_rtgs_packages WHERE type = ? ORDER BY price ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"dstv_rtgs_packages"}, false, new Callable<List<DstvRtgsEntity>>() {
      @Override
      public List<DstvRtgsEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfStockStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "stock_status");
          final List<DstvRtgsEntity> _result = new ArrayList<DstvRtgsEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DstvRtgsEntity _item;
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final int _tmpPrice;
            _tmpPrice = _cursor.getInt(_cursorIndexOfPrice);
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final String _tmpStock_status;
            if (_cursor.isNull(_cursorIndexOfStockStatus)) {
              _tmpStock_status = null;
            } else {
              _tmpStock_status = _cursor.getString(_cursorIndexOfStockStatus);
            }
            _item = new DstvRtgsEntity(_tmpName,_tmpPrice,_tmpType,_tmpStock_status);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
