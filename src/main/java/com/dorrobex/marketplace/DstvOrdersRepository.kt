package com.dorrobex.marketplace

import androidx.annotation.WorkerThread
import androidx.lifecycle.LiveData

class DstvOrdersRepository(dstvOrdersDao: DstvOrdersDao) {
    private val dao = dstvOrdersDao

    // Observed LiveData. Room runs the query when the database is changed.
    val lastOrder: LiveData<DstvOrdersEntity> = dao.getLastOrder()

    /**
     * Insert must stay off the main thread; the view model launches it on Dispatchers.IO.
     */
    @WorkerThread
    suspend fun insert(order: DstvOrdersEntity) {
        dao.insert(order)
    }

    suspend fun deleteAll() {
        dao.deleteAll()
    }
}
