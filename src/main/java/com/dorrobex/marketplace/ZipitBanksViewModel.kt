package com.dorrobex.marketplace

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope

class ZipitBanksViewModel(application: Application) : AndroidViewModel(application) {

    val zipitBanks: LiveData<List<ZipitBanksEntity>>

    init {
        val dao = DorrobexMarketRoomDatabase.getDatabase(application, viewModelScope).zipitBanksDao()
        zipitBanks = ZipitBanksRepository(dao).allBanks
    }
}
