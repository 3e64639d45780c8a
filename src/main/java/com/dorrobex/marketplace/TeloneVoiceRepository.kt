package com.dorrobex.marketplace

import androidx.lifecycle.LiveData

class TeloneVoiceRepository(private val teloneVoiceDao: TeloneVoiceDao) {

    // The returned LiveData is updated when the data changes.
    val allVoicePackages: LiveData<List<TeloneVoiceEntity>> = teloneVoiceDao.getAllVoicePackages()

    suspend fun deleteAllVoicePackages() {
        teloneVoiceDao.deleteAll()
    }
}
