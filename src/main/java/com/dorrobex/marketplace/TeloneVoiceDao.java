/*
 * Declares access to voice package rows in `telone_voice_packages`: an insert that replaces on
 * conflict, an update, a full wipe, and a live list of the rows whose service is 'voice', ordered
 * by telone_id.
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
public interface TeloneVoiceDao {

    // an existing package with the same key is replaced
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(@NotNull TeloneVoiceEntity voicePackage);

    /**
     * TeloneVoiceDao_Impl's WHERE clause finds the stored row by service_name; when no row
     * matches, nothing changes.
     */
    @Update
    void update(@NotNull TeloneVoiceEntity voicePackage);

    @Query("DELETE FROM telone_voice_packages")
    void deleteAll();

    @Query("SELECT * from telone_voice_packages WHERE service = 'voice' ORDER BY telone_id ASC")
    @NotNull LiveData<List<TeloneVoiceEntity>> getAllVoicePackages();
}
