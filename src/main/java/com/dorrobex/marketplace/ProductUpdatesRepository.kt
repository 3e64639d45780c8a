/*
 * Passes lookups, inserts and updates of product_updates rows straight to ProductUpdatesDao, with
 * no logic of its own.
 */
package com.dorrobex.marketplace

import androidx.annotation.WorkerThread
import androidx.lifecycle.LiveData

class ProductUpdatesRepository(private val productUpdatesDao: ProductUpdatesDao) {

    @WorkerThread
    fun getLastUpdate(name: String): LiveData<ProductUpdatesEntity> {
        return productUpdatesDao.getLastUpdate(name)
    }

    /**
     * The suspend modifier forces callers into a coroutine even though the body only calls the
     * DAO, which is why the warning is suppressed.
     */
    @Suppress("RedundantSuspendModifier")
    @WorkerThread
    suspend fun insert(productUpdatesEntity: ProductUpdatesEntity) {
        productUpdatesDao.insert(productUpdatesEntity)
    }

    @WorkerThread
    fun update(productUpdate: ProductUpdatesEntity) {
        productUpdatesDao.update(productUpdate)
    }
}
