package com.dorrobex.marketplace

import androidx.annotation.WorkerThread
import androidx.lifecycle.LiveData

class EconetBundlesRepository(private val econetBundlesDao: EconetBundlesDao) {

    // Room executes all queries on a separate thread.
    // Observed LiveData will notify the observer when the data has changed.
    private val allBundles: LiveData<List<EconetBundlesEntity>> = econetBundlesDao.getEconetBundles()


    /**
     * The LiveData is fetched once at construction, so every caller shares the same observed
     * query.
     */
    fun getAllEconetPackages(): LiveData<List<EconetBundlesEntity>> {
        return allBundles
    }

    @WorkerThread
    suspend fun insert(econetBundles: EconetBundlesEntity) {
        econetBundlesDao.insert(econetBundles)
    }

}
