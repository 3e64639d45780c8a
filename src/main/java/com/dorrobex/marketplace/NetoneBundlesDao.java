/*
 * Declares access to netone_bundles: a replacing insert, an update matched by key, and a LiveData
 * list of all rows sorted by bundle_id, where @NotNull marks that none of these takes or returns
 * null.
 */
package com.dorrobex.marketplace;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

import org.jetbrains.annotations.NotNull;

@Dao
public interface NetoneBundlesDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(@NotNull NetoneBundlesEntity bundle);
    @Update
    void update(@NotNull NetoneBundlesEntity bundle);
    @NotNull
    @Query("SELECT * from netone_bundles  ORDER BY bundle_id ASC")
    LiveData<List<NetoneBundlesEntity>> getNetoneBundles();
}
