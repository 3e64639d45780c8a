/*
 * Dispatches clicks by a kind code: five constructors each pair a target type with a kind from 0
 * to 4, and onClick casts the target back according to that code. Kind 0 reads an account choice
 * and starts a HoverParameters payment request. The other kinds hide a failure dialog, show a
 * popup menu or call a menu item's function.
 */
package app.listeners

import android.view.View
import android.widget.EditText
import android.widget.PopupMenu
import android.widget.TextView
import android.widget.Toast

import com.gallemex.sdk.api.HoverParameters
import com.dorrobex.marketplace.BuyAirtime
import com.dorrobex.marketplace.BuyAirtimeForOther
import com.dorrobex.marketplace.BuyBundleForSelf
import com.dorrobex.marketplace.MenuListItem
import com.dorrobex.marketplace.R
import com.dorrobex.marketplace.TeloneBroadbandFragment

/**
 * Private so that only the typed constructors below can set kind, which keeps each cast in onClick
 * matched to its target.
 */
class PaymentClickListener private constructor(val kind: Int, val target: Any) : View.OnClickListener{
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val fragment = target as BuyAirtimeForOther
                // accountChoiceDialog must be non-null and hold an account_choice field, because
                // the non-null cast throws otherwise.
                val choice = (fragment.accountChoiceDialog?.findViewById<EditText>(R.id.account_choice) as EditText).text.toString()
                if(choice.isEmpty()){
                    // The toast also casts the host activity to BuyAirtime, so an empty choice
                    // needs that host too.
                    Toast.makeText(fragment.activity as BuyAirtime, "Please select an account", Toast.LENGTH_SHORT ).show()
                }else{
                    try{
                        // The request id is fragment.multiAccountAction. The fragment's activity must
                        // be a BuyAirtime, or this cast throws.
                        val pay = HoverParameters.Builder(fragment.activity as BuyAirtime)
                            .request(fragment.multiAccountAction)
                            .extra("accountChoice",choice)
                            .buildIntent()
                        // Request code 0 returns to the fragment's onActivityResult; the dialog is
                        // hidden only after the launch returns, so an exception leaves it open.
                        fragment.startActivityForResult(pay, 0)
                        fragment.accountChoiceDialog?.hide()
                    }catch(e:Exception){
                        (fragment.failedDialog?.findViewById<TextView>(R.id.payment_failed_text) as TextView).setText("Please connect to the internet to pay.")
                        fragment.failedDialog?.show()
                    }
                }
            }
            1 -> {
                val fragment = target as BuyBundleForSelf
                fragment.failureDialog?.hide()
            }
            2 -> {
                val popupMenu = target as PopupMenu
                popupMenu.show()
            }
            3 -> {
                val menuItem = target as MenuListItem
                // Passes the fixed string "hie"; the clicked view is not used.
                menuItem.function("hie")
            }
            else -> {
                // Kind 4 is the only value that reaches else.
                val fragment = target as TeloneBroadbandFragment
                fragment.paymentFailedDialog?.hide()
            }
        }
    }

    constructor(target:BuyAirtimeForOther): this(0, target)

    constructor(target:BuyBundleForSelf): this(1, target)

    constructor(target:PopupMenu): this(2, target)

    constructor(target:MenuListItem): this(3, target)

    constructor(target:TeloneBroadbandFragment): this(4, target)
}
