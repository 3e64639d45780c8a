/*
 * Holds the Econet bundle list for screens. Init opens the Room database, wraps its DAO in a
 * repository and keeps that repository's LiveData, and insert writes one entity on the IO
 * dispatcher.
 */
package com.dorrobex.marketplace

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class EconetBundlesViewModel(application: Application) : AndroidViewModel(application) {

    private val repository: EconetBundlesRepository

    val econetBundles: LiveData<List<EconetBundlesEntity>>

    init {
        val bundlesDao = DorrobexMarketRoomDatabase.getDatabase(application, viewModelScope).econetBundleDao()
        repository = EconetBundlesRepository(bundlesDao)
        econetBundles = repository.getAllEconetPackages()
    }

    /**
     * The launch belongs to viewModelScope, so an insert still running when the view model is
     * cleared is cancelled; the returned Job lets a caller wait for it or cancel it.
     */
    fun insert(econetBundle: EconetBundlesEntity): Job = viewModelScope.launch(Dispatchers.IO) {
        repository.insert(econetBundle)
    }

}
