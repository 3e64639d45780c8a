package app.listeners

import androidx.lifecycle.viewModelScope
import app.payments.ResponseDispatcher
import com.dorrobex.marketplace.DorrobexMarketRoomDatabase
import com.dorrobex.marketplace.DstvRtgsEntity
import com.dorrobex.marketplace.ProductUpdatesEntity
import com.dorrobex.marketplace.ProductUpdatesViewModel
import com.dorrobex.marketplace.ScreenDriver.idleUntil
import com.dorrobex.marketplace.freshDatabase
import com.dorrobex.marketplace.io
import com.dorrobex.marketplace.seededDatabase
import kotlinx.coroutines.job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CatalogueRefreshTest {
    private lateinit var viewModel: ProductUpdatesViewModel
    private lateinit var db: DorrobexMarketRoomDatabase

    private fun joinWrites() = runBlocking { viewModel.viewModelScope.coroutineContext.job.children.toList().joinAll() }
    private fun marker(name: String) = io { db.productUpdatesDao().getLastUpdates(name) }
    private fun text(sql: String, vararg args: Any) =
        io { db.openHelper.readableDatabase.query(sql, args).use { if (it.moveToFirst()) it.getString(0) else null } }

    // Lets Volley deliver on the main looper until the parser has written a new marker.
    private fun awaitMarker(name: String, old: String?) {
        idleUntil { marker(name) != old }
        joinWrites()
    }

    @Before
    fun openSeededDatabase() {
        freshDatabase()
        viewModel = ProductUpdatesViewModel(RuntimeEnvironment.getApplication())
        db = seededDatabase(viewModel.viewModelScope)
    }

    @Test
    fun getUpdateWritesEachCatalogueAndItsMarker() {
        io { db.dstvRtgsDao().insert(DstvRtgsEntity("lite", 99, "package", "instock")) }
        io { db.teloneVoiceDao().deleteAll() }
        for (name in listOf("netone-bundles", "econet-bundles", "dstv-rtgs", "dstv-usd", "zipit-banks", "telone-voice-packages")) {
            viewModel.getUpdate(name)
            awaitMarker(name, "1558363616542")
            assertTrue(System.currentTimeMillis() - marker(name)!!.toLong() < 60_000)
        }
        // The ZWL entry of prices is the one kept; DStv prices with cents (54.90, 45.90) are kept rounded.
        assertEquals("300.00", text("SELECT price_zwl FROM netone_bundles WHERE bundle_id = ?", "N1-ONEFI-1GB"))
        assertEquals("1550", text("SELECT price_zwl FROM econet_bundles WHERE bundle_id = ?", "8kQ2vLr1Zp0aWcX7sT4e"))
        assertEquals("55", text("SELECT price FROM dstv_rtgs_packages WHERE name = ?", "lite"))
        assertEquals("46", text("SELECT price FROM dstv_usd_packages WHERE name = ?", "compact plus"))
        assertEquals("0", text("SELECT accepted FROM zipit_banks WHERE name = ?", "CBZ"))
        assertEquals("9", text("SELECT count(*) FROM telone_voice_packages WHERE service = ?", "voice"))
    }

    @Test
    fun onlyStaleStampsTriggerGetUpdate() {
        val hour = 3_600_000L
        val fresh = (System.currentTimeMillis() - hour).toString()
        viewModel.insert(ProductUpdatesEntity("zipit-banks", fresh))
        joinWrites()
        DstvUsdUpdateObserver(viewModel).onChanged(ProductUpdatesEntity("zipit-banks", fresh))
        val stale = (System.currentTimeMillis() - 7 * hour).toString()
        NetoneBundlesUpdateObserver(viewModel).onChanged(ProductUpdatesEntity("econet-bundles", stale))
        EconetBundlesUpdateObserver(viewModel).onChanged(ProductUpdatesEntity("dstv-usd", "1558363616542"))
        awaitMarker("econet-bundles", "1558363616542")
        awaitMarker("dstv-usd", "1558363616542")
        assertEquals(fresh, marker("zipit-banks"))
    }

    @Test
    fun productWithoutZwlPriceIsStoredAtZero() {
        ResponseDispatcher(viewModel).onResponse(
            """{"available_products":[{"id":"X1","network":"netone","service":"DATA","name":"X",
            "prices":[{"Currency":"USD","Price":"2.00"}]}]}"""
        )
        awaitMarker("netone-bundles", "1558363616542")
        assertEquals("0.00", text("SELECT price_zwl FROM netone_bundles WHERE bundle_id = ?", "X1"))
    }
}
