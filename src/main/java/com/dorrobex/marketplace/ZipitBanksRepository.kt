package com.dorrobex.marketplace

import androidx.lifecycle.LiveData

class ZipitBanksRepository(zipitBanksDao: ZipitBanksDao) {

    // Only accepted banks, re-emitted after each change to the table.
    val allBanks: LiveData<List<ZipitBanksEntity>> = zipitBanksDao.getAllBanks()
}
