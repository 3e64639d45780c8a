/*
 * Watches a ProductUpdatesEntity and asks the view model to fetch fresh data for that product when
 * its stored timestamp is six or more hours old, or is not before the current time.
 */
package app.listeners

import androidx.lifecycle.Observer

import com.dorrobex.marketplace.ProductUpdatesEntity
import com.dorrobex.marketplace.ProductUpdatesViewModel

import java.util.Date

class DstvRtgsUpdateObserver(val viewModel: ProductUpdatesViewModel): Observer<Any?> {
    override fun onChanged(data: Any?) {
        data?.let {
            val updates: ProductUpdatesEntity = data as ProductUpdatesEntity
            val lastUpdate = Date(updates.last_update.toLong()).time
            val timeNow = Date().time
            // hours since the last update
            val diff = (timeNow - lastUpdate) / 3.6E6
            // last_update is read as epoch milliseconds, so 7,200,000 ms elapsed gives 2.0 hours
            // and no refresh, while 21,600,000 ms gives 6.0 and triggers one.
            if (diff >= 6 || diff <= 0) {
                viewModel.getUpdate(updates.name)
            }
        }
    }
}
