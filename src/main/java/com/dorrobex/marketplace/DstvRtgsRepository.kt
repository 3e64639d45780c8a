package com.dorrobex.marketplace

import androidx.lifecycle.LiveData

class DstvRtgsRepository(dao: DstvRtgsDao) {

    // Observed LiveData. Room runs the query again when the table changes.
    val packages: LiveData<List<DstvRtgsEntity>> = dao.getPackagesByType("package")
    val addons: LiveData<List<DstvRtgsEntity>> = dao.getPackagesByType("addon")
}
