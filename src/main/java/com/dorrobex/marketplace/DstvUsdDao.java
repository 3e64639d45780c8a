package com.dorrobex.marketplace;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import org.jetbrains.annotations.NotNull;

@Dao
public interface DstvUsdDao {
    // an existing package with the same name is replaced
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(@NotNull DstvUsdEntity dstvPackage);

    /**
     * Rows of one type, cheapest first: "package" for the packages spinner, "addon" for the addons
     * spinner.
     */
    @Query("SELECT * from dstv_usd_packages WHERE type = :type ORDER BY price ASC")
    @NotNull
    LiveData<List<DstvUsdEntity>> getPackagesByType(@NotNull String type);
}
