/*
 * Logs an open_page analytics event naming the target page, then opens that page from
 * MainActivity. type 0 goes to DstvActivity, and any other value goes to the airtime screen.
 */
package app.listeners

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.dorrobex.marketplace.DstvActivity
import com.dorrobex.marketplace.MainActivity

class MainDstvTrackListener(
    val activity: MainActivity,
    val type: Int
) :

    View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            0 -> {

                val bundle = Bundle()
                bundle.putString("page_name", "DStv")
                // The event is logged before navigation starts; a null firebaseAnalytics skips
                // only the logging, not the navigation.
                activity.firebaseAnalytics?.logEvent("open_page", bundle)

                activity.startActivity(
                    Intent(
                        activity, DstvActivity::class.java
                    )
                )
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
