/*
 * Two observers watch a stored product-update record and ask the view model for a fresh copy when
 * it is stale. Each one reads last_update as epoch milliseconds, works out its age in hours, and
 * calls getUpdate with the product name when the age is six hours or more. The refresh also runs
 * when the age is zero or negative.
 */
package app.listeners

import android.util.Log
import androidx.lifecycle.Observer
import com.dorrobex.marketplace.ProductUpdatesEntity
import com.dorrobex.marketplace.ProductUpdatesViewModel
import java.util.Date

class NetoneBundlesUpdateObserver(private val productUpdatesViewModel: ProductUpdatesViewModel):Observer<ProductUpdatesEntity?>{

    override fun onChanged(t: ProductUpdatesEntity?) {
        t?.let {
            val date = Date(it.last_update.toLong())
            Log.d("tag", "im here")
            val currentDate = Date()
            val milli = currentDate.time - date.time
            // 3.6E06 is the number of milliseconds in an hour: an age of 7,200,000 ms gives 2.0
            // hours, so no refresh happens.
            val hours: Double = milli / 3.6E06
            Log.d("tag", "product: "+hours)
            // A last_update at or after the current time gives hours <= 0 and also forces a
            // refresh.
            if(hours>= 6 || hours<=0){
                productUpdatesViewModel.getUpdate(it.name)
            }
        }
    }
}
class ZipitBanksUpdateObserver(private val productUpdatesViewModel: ProductUpdatesViewModel):Observer<ProductUpdatesEntity?>{

    override fun onChanged(t: ProductUpdatesEntity?) {
        t?.let {productUpdatesEntity->
            val (productName, lastUpdate) = productUpdatesEntity
            val date = Date(lastUpdate.toLong())
            val currentDate = Date()
            val milli = currentDate.time - date.time
            val hours: Double = milli / 3.6E06
            if(hours>= 6 || hours<=0){
                productUpdatesViewModel.getUpdate(productName)
            }
        }
    }
}
