/*
 * Handles two clicks by constructor type. Built with BuyAirtimeForSelf, it hides that screen's
 * success dialog. Built with ZesaActivity, it runs the ZESA payment step: it reads the account
 * from the account-choice dialog and sends a HoverParameters request naming the activity's
 * zipitMultiAccountAction, with the transaction reference, amount and mask character as extras. On
 * success the account dialog is hidden; any exception puts a connection message in the failed
 * dialog and shows it.
 */
package app.listeners

import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.gallemex.sdk.api.HoverParameters
import com.dorrobex.marketplace.BuyAirtimeForSelf
import com.dorrobex.marketplace.R
import com.dorrobex.marketplace.ZesaActivity

class ZesaPayClickListener : View.OnClickListener {
    val kind: Int
    val target: Any

    constructor(target: BuyAirtimeForSelf) {
        this.kind = 0
        this.target = target
    }

    constructor(target: ZesaActivity) {
        this.kind = 1
        this.target = target
    }

    override fun onClick(widget: View?) {
        when (kind) {
            0 -> {
                val self = target as BuyAirtimeForSelf
                if(self.successDialog != null) self.successDialog!!.hide()
            }

            else -> {
                val zesa = target as ZesaActivity
                // An empty account shows a toast and stops, leaving the account dialog open.
                val accountChoice = (zesa.accountChoiceDialog?.findViewById<EditText>(R.id.account_choice) as EditText).text.toString()
                if (accountChoice.length == 0)
                    Toast.makeText(zesa, "Please select an account", Toast.LENGTH_SHORT).show()
                else {
                    // The mask character is sent under the key "asterix", the same key the Zipit
                    // step uses for its asterisk value.
                    try {
                        // Launch hover intent
                        val request: HoverParameters.Builder = HoverParameters.Builder(zesa)
                            .request(zesa.zipitMultiAccountAction)
                            .extra("accountChoice", accountChoice)
                            .extra("transactionReference", zesa.transactionReference)
                            .extra("amount", zesa.amount)
                            .extra("asterix", zesa.maskCharacter)
                        val intent = request.buildIntent()
                        zesa.startActivityForResult(intent, 0)
                        zesa.accountChoiceDialog?.hide()
                    } catch (e: Exception) {
                        // show error on dialog
                        (zesa.paymentFailedDialog?.findViewById<TextView>(R.id.payment_failed_text) as TextView).text =
                            "Please connect to the internet to pay."
                        if (zesa.paymentFailedDialog != null) zesa.paymentFailedDialog!!.show()
                    }
                }
            }
        }
    }

}
