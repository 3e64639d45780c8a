/*
 * Declares access to the `zipit_banks` table: an insert that replaces on conflict, an update, a
 * full wipe, and a live, name-sorted list of the accepted banks.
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
public interface ZipitBanksDao {
    // an existing bank with the same key is replaced
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(@NotNull ZipitBanksEntity bank);

    @Update
    void update(@NotNull ZipitBanksEntity bank);

    @Query("DELETE FROM zipit_banks")
    void deleteAll();

    /**
     * `WHERE accepted` keeps only rows whose accepted column is nonzero, so a bank stored with
     * accepted false never shows up here.
     */
    @Query("SELECT * from zipit_banks WHERE accepted ORDER BY name ASC")
    @NotNull LiveData<List<ZipitBanksEntity>> getAllBanks();
}
