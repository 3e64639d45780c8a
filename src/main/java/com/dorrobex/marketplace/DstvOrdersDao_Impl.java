package com.dorrobex.marketplace;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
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

/**
 * Implements DstvOrdersDao on the dstv_orders table. Each write runs in its own transaction.
 */
public final class DstvOrdersDao_Impl implements DstvOrdersDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<DstvOrdersEntity> __insertionAdapterOfDstvOrdersEntity;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public DstvOrdersDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDstvOrdersEntity = new EntityInsertionAdapter<DstvOrdersEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `dstv_orders` (`order_id`) VALUES (?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DstvOrdersEntity value) {
        if (value.getOrder_id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getOrder_id());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM dstv_orders";
        return _query;
      }
    };
  }

  @Override
  public void insert(final DstvOrdersEntity order) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDstvOrdersEntity.insert(order);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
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
  public LiveData<DstvOrdersEntity> getLastOrder() {
    final String _sql = "SELECT * from dstv_orders ORDER BY rowid DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"dstv_orders"}, false, new Callable<DstvOrdersEntity>() {
      @Override
      public DstvOrdersEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "order_id");
          final DstvOrdersEntity _result;
          if(_cursor.moveToFirst()) {
            final String _tmpOrder_id;
            if (_cursor.isNull(_cursorIndexOfOrderId)) {
              _tmpOrder_id = null;
            } else {
              _tmpOrder_id = _cursor.getString(_cursorIndexOfOrderId);
            }
            _result = new DstvOrdersEntity(_tmpOrder_id);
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
        _statement.release();
      }
    });
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
