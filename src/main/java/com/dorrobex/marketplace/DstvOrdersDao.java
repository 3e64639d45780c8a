package com.dorrobex.marketplace;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import org.jetbrains.annotations.NotNull;

@Dao
public interface DstvOrdersDao {
    // an existing order with the same id is replaced
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(@NotNull DstvOrdersEntity order);

    @Query("DELETE FROM dstv_orders")
    void deleteAll();

    /**
     * The most recently inserted order; emits null while the table is empty.
     */
    @Query("SELECT * from dstv_orders ORDER BY rowid DESC LIMIT 1")
    @NotNull
    LiveData<DstvOrdersEntity> getLastOrder();
}
