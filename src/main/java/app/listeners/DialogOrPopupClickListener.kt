/*
 * Serves several unrelated click targets through one class, with the constructor's parameter type
 * choosing kind 0 to 4. Kinds 0, 1 and 3 hide a result dialog on the given screen, and kind 2
 * shows a popup menu. Kind 4 is the Zipit payment step: it reads the chosen account and starts a
 * HoverParameters request with the screen's stored reference, amount and asterisk values. The
 * target is kept as Any and cast back in onClick, so each branch relies on kind matching the
 * constructor that set it.
 */
package app.listeners

import android.view.View
import android.widget.EditText
import android.widget.PopupMenu
import android.widget.TextView
import android.widget.Toast
import com.gallemex.sdk.api.HoverParameters
import com.dorrobex.marketplace.BuyAirtimeForSelf
import com.dorrobex.marketplace.BuyBundleForSelf
import com.dorrobex.marketplace.R
import com.dorrobex.marketplace.ZesaActivity
import com.dorrobex.marketplace.ZipitAirtimeActivity

class DialogOrPopupClickListener : View.OnClickListener {
    val kind: Int
    /**
     * Held as Any. Each branch casts it back to the type its constructor took, so changing a kind
     * in one place without the other throws ClassCastException.
     */
    val target: Any

    constructor(target: PopupMenu) {
        this.kind = 2
        this.target = target
    }

    constructor(target: BuyAirtimeForSelf) {
        this.kind = 0
        this.target = target
    }

    constructor(target: BuyBundleForSelf) {
        this.kind = 1
        this.target = target
    }

    constructor(target: ZesaActivity) {
        this.kind = 3
        this.target = target
    }

    constructor(target: ZipitAirtimeActivity) {
        this.kind = 4
        this.target = target
    }

    override fun onClick(widget: View?) {
        when(kind) {
            0 -> {
                val self = target as BuyAirtimeForSelf
                // A null dialog is skipped, so a click before the dialog exists does nothing.
                if(self.failedDialog != null) self.failedDialog!!.hide()
            }

            1 -> {
                val self = target as BuyBundleForSelf
                if(self.successDialog != null) self.successDialog!!.hide()
            }

            2 ->  {
                val popupMenu = target as PopupMenu
                popupMenu.show()
            }

            3 -> {
                val zesa = target as ZesaActivity
                if (zesa.paymentFailedDialog != null) zesa.paymentFailedDialog!!.hide()
            }

            else -> {
                val zipit = target as ZipitAirtimeActivity
                // An empty account shows a toast and launches nothing, and the dialog stays open
                // for another pick.
                val accountChoice = (zipit.accountChoiceDialog?.findViewById<EditText>(R.id.account_choice) as EditText).text.toString()
                if (accountChoice.length == 0)
                    Toast.makeText(zipit, "Please select an account", Toast.LENGTH_SHORT).show()
                else {
                    // zipitMultiAccountAction is the Hover action. The extra keys are fixed
                    // strings, so asterisk is still sent under "asterix". Any exception from
                    // building or starting the intent is shown as a connection problem.
                    try {
                        // Launch hover intent
                        val request: HoverParameters.Builder = HoverParameters.Builder(zipit)
                            .request(zipit.zipitMultiAccountAction)
                            .extra("accountChoice", accountChoice)
                            .extra("transactionReference", zipit.transactionReference)
                            .extra("amount", zipit.amount)
                            .extra("asterix", zipit.asterisk)
                        val intent = request.buildIntent()
                        zipit.startActivityForResult(intent, 0)
                        // Reached only if startActivityForResult returned normally, so on failure
                        // the account dialog stays open under the failed dialog.
                        zipit.accountChoiceDialog?.hide()
                    } catch (e: Exception) {
                        // show error on dialog
                        (zipit.paymentFailedDialog?.findViewById<TextView>(R.id.payment_failed_text) as TextView).text =
                            "Please connect to the internet to pay."
                        if (zipit.paymentFailedDialog != null) zipit.paymentFailedDialog!!.show()
                    }
                }
            }
        }
    }

}
