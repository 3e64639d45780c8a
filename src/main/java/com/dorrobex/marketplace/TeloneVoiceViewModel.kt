package com.dorrobex.marketplace

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TeloneVoiceViewModel(application: Application) : AndroidViewModel(application) {

    private val repository: TeloneVoiceRepository
    private val voicePackages: LiveData<List<TeloneVoiceEntity>>

    init {
        val dao = DorrobexMarketRoomDatabase.getDatabase(application, viewModelScope).teloneVoiceDao()
        repository = TeloneVoiceRepository(dao)
        voicePackages = repository.allVoicePackages
    }

    fun getVoicePackages(): LiveData<List<TeloneVoiceEntity>> {
        return voicePackages
    }

    fun deleteAllVoicePackages() {
        viewModelScope.launch(Dispatchers.IO) {
            repository.deleteAllVoicePackages()
        }
    }
}
