/*
 * Wraps NetoneBundlesDao. It exposes the DAO's bundle LiveData, which is fetched once at
 * construction, and forwards inserts as a suspend call.
 */
package com.dorrobex.marketplace

import androidx.annotation.WorkerThread
import androidx.lifecycle.LiveData

class NetoneBundlesRepository(private val dao: NetoneBundlesDao) {

    val allNetonePackages: LiveData<List<NetoneBundlesEntity>> = dao.getNetoneBundles()

    @WorkerThread
    suspend fun insert(netoneBundles: NetoneBundlesEntity) {
        dao.insert(netoneBundles)
    }

}
