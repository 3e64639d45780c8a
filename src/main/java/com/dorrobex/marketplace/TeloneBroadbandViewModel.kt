/*
 * Gives the UI a handle on broadband packages that follows the view model's lifecycle. At
 * construction, init gets the DAO from the shared Room database, builds the repository and caches
 * its LiveData, so every caller observes the same list. Writes run as coroutines on Dispatchers.IO
 * in viewModelScope, so clearing the view model cancels them.
 */
package com.dorrobex.marketplace

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class TeloneBroadbandViewModel(application: Application) : AndroidViewModel(application) {

    private val repository: TeloneBroadbandRepository
    private val broadbandPackages: LiveData<List<TeloneBroadbandEntity>>

    init {
        val dao = DorrobexMarketRoomDatabase.getDatabase(application, viewModelScope).teloneBroadbandDao()
        repository = TeloneBroadbandRepository(dao)
        broadbandPackages = repository.allBroadbandPackages
    }

    fun getBroadbandPackages(): LiveData<List<TeloneBroadbandEntity>> {
        return broadbandPackages
    }

    /**
     * Returns the Job so a caller can wait for or cancel the insert; deleteAllBroadbandPackages
     * drops its Job instead.
     */
    fun insert(teloneBroadbandPackage: TeloneBroadbandEntity): Job = viewModelScope.launch(Dispatchers.IO) {
        repository.insert(teloneBroadbandPackage)
    }

    fun deleteAllBroadbandPackages() {
        viewModelScope.launch(Dispatchers.IO) {
            repository.deleteAllBroadbandPackages()
        }
    }
}
