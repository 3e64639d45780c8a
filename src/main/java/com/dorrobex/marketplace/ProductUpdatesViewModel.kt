package com.dorrobex.marketplace

import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import app.listeners.ErrorResponseHandler
import app.listeners.ResponseHandler
import app.payments.JsonFieldReader
import app.payments.JsonParser
import app.payments.PurchaseResponseListener
import app.payments.PurchaseStatusListener
import app.payments.ResponseDispatcher
import app.payments.TimeStamps
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Keeps the catalogues fresh: the observers call getUpdate with a product_updates marker when it
 * is stale, and each catalogue's parser writes its rows and then the new marker through the
 * methods below.
 */
class ProductUpdatesViewModel(application: Application) : AndroidViewModel(application) {

    private val database = DorrobexMarketRoomDatabase.getDatabase(application, viewModelScope)
    private val repository = ProductUpdatesRepository(database.productUpdatesDao())

    fun getLastUpdate(name: String): LiveData<ProductUpdatesEntity> {
        return repository.getLastUpdate(name)
    }

    /**
     * Fetches the catalogue named by the marker. Errors are only logged, so the marker stays
     * stale and the next observer pass asks again.
     */
    fun getUpdate(name: String) {
        val parser: Response.Listener<in String> = when (name) {
            "netone-bundles" -> ResponseDispatcher(this)
            "econet-bundles" -> ErrorResponseHandler(this)
            "dstv-rtgs" -> PurchaseResponseListener(this)
            "dstv-usd" -> ResponseHandler(this)
            "zipit-banks" -> PurchaseStatusListener(this)
            else -> Response.Listener<String> { updateTelonePackages(name, it) }
        }
        val queue = requestQueue(getApplication())
        queue.cache.clear()
        val request = StringRequest(
            Request.Method.GET,
            "https://api.app-backend.example/products/$name",
            { parser.onResponse(it) },
            { Log.d("tag", "Error updating $name: $it") }
        )
        queue.add(request)
    }

    /**
     * No parser exists for the TelOne lists, so their rows are written here, then the marker.
     * PackageListObserver empties the table before asking for the update.
     */
    private fun updateTelonePackages(name: String, response: String) {
        val packages = JsonParser.parseArray(this, "this\$0", response, "telone_packages")
        viewModelScope.launch(Dispatchers.IO) {
            for (i in 0 until packages.length()) {
                val field = { key: String -> JsonFieldReader.readString(packages, i, key) }
                if (name == "telone-voice-packages") {
                    database.teloneVoiceDao().insert(TeloneVoiceEntity(field("service_name"), field("price_zwl"),
                        field("telone_id"), field("service"), field("price_usd"), field("network"), field("description")))
                } else {
                    database.teloneBroadbandDao().insert(TeloneBroadbandEntity(field("service_name"), field("price_zwl"),
                        field("telone_id"), field("service"), field("price_usd"), field("network"), field("description")))
                }
            }
            repository.insert(ProductUpdatesEntity(name, TimeStamps.now()))
        }
    }

    fun insert(productUpdate: ProductUpdatesEntity): Job = viewModelScope.launch(Dispatchers.IO) {
        repository.insert(productUpdate)
    }

    // The update* methods go through the DAOs' REPLACE inserts, because @Update never adds a row.
    fun insertZipitBank(bank: ZipitBanksEntity): Job = viewModelScope.launch(Dispatchers.IO) {
        database.zipitBanksDao().insert(bank)
    }

    fun updateNetonePackage(bundle: NetoneBundlesEntity): Job = viewModelScope.launch(Dispatchers.IO) {
        database.netoneBundleDao().insert(bundle)
    }

    fun updateEconetPackage(bundle: EconetBundlesEntity): Job = viewModelScope.launch(Dispatchers.IO) {
        database.econetBundleDao().insert(bundle)
    }

    fun updateDstvRtgsPackage(dstvPackage: DstvRtgsEntity): Job = viewModelScope.launch(Dispatchers.IO) {
        database.dstvRtgsDao().insert(dstvPackage)
    }

    fun updateDstvUsdPackage(dstvPackage: DstvUsdEntity): Job = viewModelScope.launch(Dispatchers.IO) {
        database.dstvUsdDao().insert(dstvPackage)
    }
}
