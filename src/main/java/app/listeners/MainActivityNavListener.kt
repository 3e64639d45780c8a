/*
 * Handles taps on MainActivity entries, and action chooses which screen to open.
 */
package app.listeners

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.dorrobex.marketplace.MainActivity
import com.dorrobex.marketplace.NyaradzoActivity

class MainActivityNavListener(
    val activity: MainActivity, val action: Int
) :

    View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            // action 0 opens NyaradzoActivity without logging an analytics event.
            0 -> activity.startActivity(Intent(activity, NyaradzoActivity::class.java))
            else -> {
                val bundle = Bundle()
                bundle.putString("page_name", "Airtime")
                // If firebaseAnalytics is null, no event is logged, but startAirtimeActivity still
                // runs.
                activity.firebaseAnalytics?.logEvent("open_page", bundle)

                activity.startAirtimeActivity()
            }
        }
    }

}
