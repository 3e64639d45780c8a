/*
 * Watches product update records and asks the view model to refresh a product when its stored
 * timestamp is stale. It reads last_update as epoch milliseconds and turns it into hours elapsed
 * before checking the threshold.
 */
package app.listeners

import android.util.Log
import androidx.lifecycle.Observer
import com.dorrobex.marketplace.ProductUpdatesEntity
import com.dorrobex.marketplace.ProductUpdatesViewModel
import java.util.Date

class DstvUsdUpdateObserver : Observer<Any> {
    val viewModel: ProductUpdatesViewModel

    constructor(productUpdatesViewModel: ProductUpdatesViewModel) {
        this.viewModel = productUpdatesViewModel
    }

    override fun onChanged(t: Any?) {
        // A null value is ignored, and a non-null value of another type throws ClassCastException.
        val productUpdate = t as ProductUpdatesEntity?
        if (productUpdate != null) {
            val prevUpdate = Date(productUpdate.last_update.toLong()).time
            Log.d("tag", "im here")
            // 3.6E6 is the number of milliseconds in an hour, so a gap of 21600000 ms gives 6.0
            // and triggers a refresh.
            val hoursSinceLastUpdate = (Date().time - prevUpdate) / 3.6E6
            Log.d("tag", "product: " + hoursSinceLastUpdate)
            // An age of zero or below, such as a timestamp in the future, also forces a refresh.
            if (hoursSinceLastUpdate >= 6.0 || hoursSinceLastUpdate <= 0.0){
                viewModel.getUpdate(productUpdate.name)
            }
        }
    }
}
