package com.dorrobex.marketplace

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope

class DstvRtgsViewModel(application: Application) : AndroidViewModel(application) {

    val packages: LiveData<List<DstvRtgsEntity>>
    val addons: LiveData<List<DstvRtgsEntity>>

    init {
        val repository = DstvRtgsRepository(
            DorrobexMarketRoomDatabase.getDatabase(application, viewModelScope).dstvRtgsDao()
        )
        packages = repository.packages
        addons = repository.addons
    }
}
