package com.dorrobex.marketplace

import android.app.Application
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DatabaseTest {
    // getDatabase keeps one instance per process, and Robolectric keeps static state between tests:
    // forgetting it opens the file as a new process of the app would.
    private fun forgetInstance() = DorrobexMarketRoomDatabase::class.java.getDeclaredField("INSTANCE")
        .run { isAccessible = true; set(null, null) }

    private fun <T> io(block: () -> T) = runBlocking(Dispatchers.IO) { block() }

    // Opens the database, which launches the seed on the scope, and waits for the seed.
    private fun open(app: Application, scope: CoroutineScope) =
        DorrobexMarketRoomDatabase.getDatabase(app, scope).also { db ->
            io { db.openHelper.writableDatabase; runBlocking { scope.coroutineContext.job.children.toList().joinAll() } }
        }

    private fun <T> LiveData<T>.await(): T {
        observeForever {}
        repeat(500) { shadowOf(Looper.getMainLooper()).idle(); value?.let { return it }; Thread.sleep(10) }
        throw AssertionError("no value")
    }

    @Test
    fun seedsEachCatalogueOnceAndReadsItBack() {
        val app = RuntimeEnvironment.getApplication()
        forgetInstance()
        val viewModel = TeloneBroadbandViewModel(app)
        val db = open(app, viewModel.viewModelScope)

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
        forgetInstance()
        val reopened = open(app, viewModel.viewModelScope)
        assertEquals(99, reopened.dstvRtgsDao().getPackagesByType("package").await().first { it.name == "lite" }.price)
    }
}
