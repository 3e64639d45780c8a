/*
 * Logs an open_page analytics event with the page name, then navigates from MainActivity: type 0
 * opens TelOne and any other value opens Airtime.
 */
package app.listeners

import android.os.Bundle
import android.view.View
import com.dorrobex.marketplace.MainActivity

class MainPageTrackListener(
    val activity: MainActivity,
    val type: Int
) :

    View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            0 -> {

                val bundle = Bundle()
                bundle.putString("page_name", "TelOne")
                // page_name is the only parameter in the event bundle; a null firebaseAnalytics
                // skips the log but not openTeloneActivity.
                activity.firebaseAnalytics?.logEvent("open_page", bundle)

                activity.openTeloneActivity()
            }
            else -> {
                val bundle = Bundle()
                bundle.putString("page_name", "Airtime")
                activity.firebaseAnalytics?.logEvent("open_page", bundle)

                activity.startAirtimeActivity()
            }
        }
    }
}
