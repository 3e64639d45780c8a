/*
 * Exposes the repository's last-order LiveData to the UI and runs inserts and delete-all on IO
 * coroutines in viewModelScope, so unfinished writes are cancelled when the ViewModel is cleared.
 */
package com.dorrobex.marketplace

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class DstvOrdersViewModel(application: Application) : AndroidViewModel(application) {
    private val repository: DstvOrdersRepository
    val lastOrder: LiveData<DstvOrdersEntity>

    init {
        val dstvOrdersDao = DorrobexMarketRoomDatabase.getDatabase(application, viewModelScope).dstvOrdersDao()
        repository = DstvOrdersRepository(dstvOrdersDao)
        lastOrder = repository.lastOrder
    }

    /**
     * Returns the Job so callers can join or cancel the write, and Room then re-runs the lastOrder
     * query.
     */
    fun insert(dstvOrder: DstvOrdersEntity): Job = viewModelScope.launch(Dispatchers.IO) {
        repository.insert(dstvOrder)
    }

    fun deleteAll(): Job = viewModelScope.launch(Dispatchers.IO) {
        repository.deleteAll()
    }
}
