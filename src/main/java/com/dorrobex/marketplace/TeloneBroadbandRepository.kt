/*
 * Wraps the broadband DAO: it reads the DAO's live list of packages once, at construction, and
 * passes each insert and delete-all on to the DAO as a suspend call.
 */
package com.dorrobex.marketplace

import androidx.annotation.WorkerThread
import androidx.lifecycle.LiveData

class TeloneBroadbandRepository(private val teloneBroadbandDao: TeloneBroadbandDao) {

    // The returned LiveData is updated when the data changes.
    val allBroadbandPackages: LiveData<List<TeloneBroadbandEntity>> = teloneBroadbandDao.getAllBroadbandPackages()

    @WorkerThread
    suspend fun insert(teloneBroadbandPackage: TeloneBroadbandEntity) {
        teloneBroadbandDao.insert(teloneBroadbandPackage)
    }

    suspend fun deleteAllBroadbandPackages() {
        teloneBroadbandDao.deleteAll()
    }
}
