/*
 * Shows a long toast asking for correct details when a dialog button is pressed, for either of two
 * screens. The constructor used records a variant number and the screen, and onClick casts the
 * stored screen back according to that number.
 */
package app.listeners

import android.content.DialogInterface
import android.widget.Toast
import com.dorrobex.marketplace.AirtimeActivity
import com.dorrobex.marketplace.BuyEconetBundles

class AirtimeErrorClickListener : DialogInterface.OnClickListener {
    private var variant: Int = 0
    private lateinit var target: Any

    constructor(activity: AirtimeActivity) {
        this.variant = 0
        this.target = activity
    }

    constructor(bundles: BuyEconetBundles) {
        this.variant = 1
        this.target = bundles
    }

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (this.variant) {
            0 -> {
                val activity = target as AirtimeActivity
                Toast.makeText(activity.getApplicationContext(), "Enter the correct details to continue", Toast.LENGTH_LONG).show()
                return
            }
            else -> {
                val bundles = target as BuyEconetBundles
                // The BuyEconetBundles itself is passed as the toast's Context, unlike the
                // application context used in the other branch.
                Toast.makeText(bundles, "Enter the correct details to continue", Toast.LENGTH_LONG).show()
                return
            }
        }
    }
}
