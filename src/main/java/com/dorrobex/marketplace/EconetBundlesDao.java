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
public interface EconetBundlesDao {
    // an existing bundle with the same bundle_id is replaced
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(@NotNull EconetBundlesEntity bundle);
    @Update
    void update(@NotNull EconetBundlesEntity bundle);
    @NotNull
    @Query("SELECT * from econet_bundles  ORDER BY bundle_id ASC")
    LiveData<List<EconetBundlesEntity>> getEconetBundles();
}
