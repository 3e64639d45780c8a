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
 * Each public constructor pins kind to its target type so each branch's cast holds. Kind 4 lands
 * in the else branch.
 */
class PaymentClickListener private constructor(val kind: Int, val target: Any) : View.OnClickListener{
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val b = target as BuyAirtimeForOther
                // An empty choice shows a toast and sends nothing.
                val choice = (b.accountChoiceDialog?.findViewById<EditText>(R.id.account_choice) as EditText).text.toString()
                if(choice.isEmpty()){
                    Toast.makeText(b.activity as BuyAirtime, "Please select an account", Toast.LENGTH_SHORT ).show()
                }else{
                    try{
                        // The request id is b.multiAccountAction. The fragment's activity must
                        // be a BuyAirtime, or this cast throws.
                        val pay = HoverParameters.Builder(b.activity as BuyAirtime)
                            .request(b.multiAccountAction)
                            .extra("accountChoice",choice)
                            .buildIntent()
                        // The result returns to the fragment with request code 0. The choice
                        // dialog is hidden only once the request has started.
                        b.startActivityForResult(pay, 0)
                        b.accountChoiceDialog?.hide()
                    }catch(e:Exception){
                        (b.failedDialog?.findViewById<TextView>(R.id.payment_failed_text) as TextView).setText("Please connect to the internet to pay.")
                        b.failedDialog?.show()
                    }
                }
            }
            1 -> {
                val b = target as BuyBundleForSelf
                b.failureDialog?.hide()
            }
            2 -> {
                val b = target as PopupMenu
                b.show()
            }
            3 -> {
                val b = target as MenuListItem
                // Passes a fixed argument.
                b.function("hie")
            }
            else -> {
                val b = target as TeloneBroadbandFragment
                b.paymentFailedDialog?.hide()
            }
        }
    }

    constructor(b:BuyAirtimeForOther): this(0, b)

    constructor(b:BuyBundleForSelf): this(1, b)

    constructor(b:PopupMenu): this(2, b)

    constructor(b:MenuListItem): this(3, b)

    constructor(b:TeloneBroadbandFragment): this(4, b)
}
