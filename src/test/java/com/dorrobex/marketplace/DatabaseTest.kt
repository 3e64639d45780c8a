package com.dorrobex.marketplace

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.dorrobex.marketplace.ScreenDriver.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DatabaseTest {
    private fun <T> LiveData<T>.await(): T {
        observeForever {}
        idleUntil { value != null }
        return value!!
    }

    @Test
    fun seedsEachCatalogueOnceAndReadsItBack() {
        val app = RuntimeEnvironment.getApplication()
        // Robolectric keeps static state between tests: forgetting the instance opens the file as a new process of the app would.
        freshDatabase()
        val viewModel = TeloneBroadbandViewModel(app)
        val db = seededDatabase(viewModel.viewModelScope)

        assertEquals("1558363616542", io { db.productUpdatesDao().getLastUpdates("telone-broadband-packages") })
        assertEquals(listOf("lite", "access", "family", "compact", "compact plus", "premium"),
            db.dstvRtgsDao().getPackagesByType("package").await().map { it.name })
        assertEquals(listOf(17, 17), db.dstvUsdDao().getPackagesByType("addon").await().map { it.price })
        val broadband = viewModel.getBroadbandPackages().await()
        assertEquals(12, broadband.size)
        assertEquals("Home Basic", broadband.first().service_name)

        // A later open finds the marker and leaves changed rows alone.
        io { db.dstvRtgsDao().insert(DstvRtgsEntity("lite", 99, "package", "instock")) }
        db.close()
        freshDatabase()
        val reopened = seededDatabase(viewModel.viewModelScope)
        assertEquals(99, reopened.dstvRtgsDao().getPackagesByType("package").await().first { it.name == "lite" }.price)
    }
}
