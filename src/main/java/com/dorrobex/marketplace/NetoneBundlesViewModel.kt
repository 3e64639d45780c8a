/*
 * Gives the UI the Netone bundle list from the Room database as LiveData. Inserts run on the IO
 * dispatcher in viewModelScope, so they are cancelled when the ViewModel is cleared.
 */
package com.dorrobex.marketplace

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class NetoneBundlesViewModel(application: Application) : AndroidViewModel(application){
    private val repository: NetoneBundlesRepository
    val netoneBundles: LiveData<List<NetoneBundlesEntity>>

    init {
        val dao = DorrobexMarketRoomDatabase.getDatabase(application, viewModelScope).netoneBundleDao()
        repository = NetoneBundlesRepository(dao)
        netoneBundles = repository.allNetonePackages
    }

    /**
     * Returns the Job so callers can wait for or cancel the insert.
     */
    fun insert(netoneBundle: NetoneBundlesEntity): Job = viewModelScope.launch(Dispatchers.IO) {
        repository.insert(netoneBundle)
    }
}
