package com.dorrobex.marketplace

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope

class DstvUsdViewModel(application: Application) : AndroidViewModel(application) {

    val packages: LiveData<List<DstvUsdEntity>>
    val addons: LiveData<List<DstvUsdEntity>>

    init {
        val repository = DstvUsdRepository(
            DorrobexMarketRoomDatabase.getDatabase(application, viewModelScope).dstvUsdDao()
        )
        packages = repository.packages
        addons = repository.addons
    }
}
