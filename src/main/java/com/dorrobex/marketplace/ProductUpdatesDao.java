/*
 * Declares the product_updates access: insert replaces on conflict, deleteAll empties the table,
 * update rewrites by key, and a name's last_update is read either as LiveData or directly.
 */
package com.dorrobex.marketplace;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Dao
public interface ProductUpdatesDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(@NotNull ProductUpdatesEntity lastUpdate);

    @Query("DELETE FROM product_updates")
    void deleteAll();
    @Update
    void update(@NotNull ProductUpdatesEntity lastUpdate);
    @Query("SELECT * from product_updates WHERE name = :name")
    @NotNull
    LiveData<ProductUpdatesEntity> getLastUpdate(@NotNull String name);
    /**
     * Returns null both when no row has this name and when that row's last_update is NULL.
     */
    @Query("SELECT last_update from product_updates WHERE name = :name")
    @Nullable
    String getLastUpdates(@NotNull String name);
}
