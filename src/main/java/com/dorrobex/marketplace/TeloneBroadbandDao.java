/*
 * Room data-access interface for telone_broadband_packages that inserts rows, watches the
 * broadband rows live, deletes all rows, and updates rows by key.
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
public interface TeloneBroadbandDao {
    // an existing row with the same primary key is replaced
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(@NotNull TeloneBroadbandEntity broadbandEntity);

    /**
     * Rows are ordered by telone_id as text, so "10" sorts before "9". Only rows whose service is
     * exactly 'broadband' are returned.
     */
    @Query("SELECT * from telone_broadband_packages WHERE service = 'broadband' ORDER BY telone_id ASC")
    @NotNull
    LiveData<List<TeloneBroadbandEntity>> getAllBroadbandPackages();

    @Query("DELETE FROM telone_broadband_packages")
    void deleteAll();

    /**
     * The row to update is matched by its key, service_name.
     */
    @Update
    void update(@NotNull TeloneBroadbandEntity broadbandEntity);
}
