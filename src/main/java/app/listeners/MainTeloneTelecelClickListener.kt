/*
 * Routes two main-menu buttons. Kind 0 logs an "open_page" event for TelOne and opens the TelOne
 * screen, and any other kind opens network and bank services for Telecel.
 */
package app.listeners

import android.os.Bundle
import android.view.View
import com.dorrobex.marketplace.MainActivity

class MainTeloneTelecelClickListener : View.OnClickListener {
    val kind: Int
    val activity: MainActivity

    /**
     * The kind is stored as given with no range check.
     */
    constructor(activity: MainActivity, kind: Int) {
        this.kind = kind
        this.activity = activity
    }

    override fun onClick(widget: View?) {
        when (kind) {
            0 -> {
                val bundle = Bundle()
                bundle.putString("page_name", "TelOne")
                if (activity.firebaseAnalytics != null) activity.firebaseAnalytics!!.logEvent("open_page", bundle)
                activity.openTeloneActivity()
            }

            else -> {
                activity.openNetworkAndBankServices("Telecel")
            }
        }
    }

}
