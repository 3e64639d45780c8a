/*
 * Shows the same long toast asking for correct details when a dialog button is clicked, from any
 * of four screens. Each constructor stores its screen in target with a variant from 0 to 3.
 * onClick casts target back according to that variant, so the screen type always matches the
 * branch that uses it.
 */
package app.listeners

import android.content.DialogInterface
import android.widget.Toast
import com.dorrobex.marketplace.BuyNetoneBundles
import com.dorrobex.marketplace.OtherServices
import com.dorrobex.marketplace.TeloneBroadbandFragment
import com.dorrobex.marketplace.ZipitAirtimeActivity

class InvalidDetailsClickListener : DialogInterface.OnClickListener {
    private var variant: Int = 0
    private lateinit var target: Any

    constructor(bundles: BuyNetoneBundles) {
        this.variant = 0
        this.target = bundles
    }

    constructor(services: OtherServices) {
        this.variant = 1
        this.target = services
    }

    constructor(fragment: TeloneBroadbandFragment) {
        this.variant = 2
        this.target = fragment
    }

    constructor(activity: ZipitAirtimeActivity) {
        this.variant = 3
        this.target = activity
    }

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (this.variant) {
            0 -> {
                val bundles = target as BuyNetoneBundles
                Toast.makeText(bundles, "Enter the correct details to continue", Toast.LENGTH_LONG).show()
                return
            }
            1 -> {
                val services = target as OtherServices
                Toast.makeText(services, "Enter the correct details to continue", Toast.LENGTH_LONG).show()
                return
            }
            2 -> {
                val fragment = target as TeloneBroadbandFragment
                // The fragment's hosting activity supplies the toast Context, because a fragment
                // is not itself a Context.
                Toast.makeText(fragment.activity, "Enter the correct details to continue", Toast.LENGTH_LONG).show()
                return
            }
            else -> {
                val activity = target as ZipitAirtimeActivity
                Toast.makeText(activity.getApplicationContext(), "Enter the correct details to continue", Toast.LENGTH_LONG).show()
                return
            }
        }
    }
}
