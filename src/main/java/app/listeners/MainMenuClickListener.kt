/*
 * Opens screens from the main menu. Kind 0 logs an "open_page" analytics event for ZESA and starts
 * ZesaActivity, and any other kind starts ShareActivity.
 */
package app.listeners

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.dorrobex.marketplace.MainActivity
import com.dorrobex.marketplace.ShareActivity
import com.dorrobex.marketplace.ZesaActivity

class MainMenuClickListener : View.OnClickListener {
    val kind: Int
    val activity: MainActivity

    constructor(activity: MainActivity, kind: Int) {
        this.kind = kind
        this.activity = activity
    }

    override fun onClick(widget: View?) {
        when (kind) {
            0 -> {
                val bundle = Bundle()
                bundle.putString("page_name", "ZESA")
                // When analytics is null the event is skipped, but the screen still opens.
                if (activity.firebaseAnalytics != null) activity.firebaseAnalytics!!.logEvent("open_page", bundle)
                activity.startActivity(Intent(activity, ZesaActivity::class.java))
            }

            else -> {
                activity.startActivity(Intent(activity, ShareActivity::class.java))
            }
        }
    }

}
