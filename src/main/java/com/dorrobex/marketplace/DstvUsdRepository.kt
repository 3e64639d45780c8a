package com.dorrobex.marketplace

import androidx.lifecycle.LiveData

class DstvUsdRepository(dao: DstvUsdDao) {

    // Observed LiveData. Room runs the query again when the table changes.
    val packages: LiveData<List<DstvUsdEntity>> = dao.getPackagesByType("package")
    val addons: LiveData<List<DstvUsdEntity>> = dao.getPackagesByType("addon")
}
