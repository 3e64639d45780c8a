/*
 * Asks the view model for a fresh product update when the observed entry's last_update, read as
 * epoch milliseconds, is at least six hours old or not in the past.
 */
package app.listeners

import androidx.lifecycle.Observer
import com.dorrobex.marketplace.ProductUpdatesEntity
import com.dorrobex.marketplace.ProductUpdatesViewModel
import java.util.Date

class EconetBundlesUpdateObserver(private val viewModel: ProductUpdatesViewModel): Observer<ProductUpdatesEntity?> {
    override fun onChanged(t: ProductUpdatesEntity?) {
        if (t != null) {
            val previousTimestamp = Date(t.last_update.toLong())
            val currentTimestamp = Date()
            // hours since the last update
            val timeDifference = (currentTimestamp.time - previousTimestamp.time) / 3.6e6
            // A result of zero or less means the stored time is now or in the future, and that
            // also triggers a refresh.
            if (timeDifference >= 6.0 || timeDifference <= 0.0) {
                viewModel.getUpdate(t.name)
            }
        }
    }
}
