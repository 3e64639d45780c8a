/*
 * Opens the screen for the network picked by mode: modes 0 and 1 pass "Econet" or "NetOne" to
 * openNetworkAndBankServices, and any other value opens TelOne.
 */
package app.listeners

import android.os.Bundle
import android.view.View
import com.dorrobex.marketplace.MainActivity

/** MainActivity click handler. Mode 0: Econet; mode 1: NetOne; otherwise TelOne. */
class MainEconetNetoneTeloneClickListener : View.OnClickListener {

    private val activity: MainActivity
    private val mode: Int

    constructor(activity: MainActivity, mode: Int) { this.mode = mode; this.activity = activity }

    override fun onClick(v: View) {
        when (mode) {
            0 -> activity.openNetworkAndBankServices("Econet")
            1 -> activity.openNetworkAndBankServices("NetOne")
            else -> {
                // Only the TelOne path logs an open_page event here; if firebaseAnalytics is null
                // the log is skipped, but the screen still opens.
                activity.firebaseAnalytics?.logEvent("open_page", Bundle().apply {
                    putString("page_name", "TelOne")
                })
                activity.openTeloneActivity()
            }
        }
    }
}
