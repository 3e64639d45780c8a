package com.dorrobex.marketplace

import androidx.annotation.WorkerThread
import androidx.lifecycle.LiveData

class TeloneVoiceRepository(private val teloneVoiceDao: TeloneVoiceDao) {

    // The returned LiveData is updated when the data changes.
    val allVoicePackages: LiveData<List<TeloneVoiceEntity>> = teloneVoiceDao.getAllVoicePackages()

    @WorkerThread
    suspend fun insert(teloneVoicePackage: TeloneVoiceEntity) {
        teloneVoiceDao.insert(teloneVoicePackage)
    }

    suspend fun deleteAllVoicePackages() {
        teloneVoiceDao.deleteAll()
    }
}
