/*
 * Handles two buttons of the airtime screen, with the branch fixed by the constructor's argument
 * order: (host, input) gives kind 0 and (input, host) gives kind 1. Kind 1 checks the amount and
 * starts a USSD session for the host's operator. Kind 0 reads the account picked in the host's
 * account-choice dialog and sends host.multiAccountAction with that account and the amount as a
 * HoverParameters request. The two kinds share state only through fields on the host.
 */
package app.listeners

import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.gallemex.sdk.api.HoverParameters
import com.dorrobex.marketplace.BuyAirtime
import com.dorrobex.marketplace.BuyAirtimeForSelf
import com.dorrobex.marketplace.R
import java.util.Locale

class BuyAirtimeClickListener : View.OnClickListener {
    /**
     * Always 0 or 1, set by the constructor and read only by onClick. Both constructors take the
     * same two types, so argument order alone decides the kind.
     */
    val kind: Int
    val host: BuyAirtimeForSelf
    val amountInput: EditText?

    constructor(host: BuyAirtimeForSelf, amountInput: EditText?) {
        this.kind = 0
        this.host = host
        this.amountInput = amountInput
    }

    constructor(amountInput: EditText?, host: BuyAirtimeForSelf) {
        this.kind = 1
        this.host = host
        this.amountInput = amountInput
    }

    override fun onClick(widget: View?) {
        when (kind) {
            0 -> {
                // The account comes from the dialog's R.id.account_choice field. An empty value
                // shows a toast and launches nothing.
                val accountChoice = (host.accountChoiceDialog?.findViewById<EditText>(R.id.account_choice) as EditText).text.toString()
                if(accountChoice.length == 0)
                    Toast.makeText(host.activity as BuyAirtime, "Please select an account", Toast.LENGTH_SHORT).show()
                else {
                    val amount = amountInput?.text.toString()
                    if(amount.length == 0)
                        Toast.makeText(host.context as BuyAirtime, "Please enter amount", Toast.LENGTH_SHORT).show()
                    else {
                        // Building and starting the intent share one try, so an exception from
                        // either ends in the catch, which shows the failed dialog with a
                        // connection message.
                        try {
                            // Launch hover intent
                            val request: HoverParameters.Builder = HoverParameters.Builder(host.activity as BuyAirtime)
                                .request(host.multiAccountAction)
                                .extra("accountChoice", accountChoice)
                                .extra("amount", amount)
                            val intent = request.buildIntent()
                            // Android returns the result of this launch to the host under request
                            // code 0.
                            host.startActivityForResult(intent,0)
                            // The account dialog is hidden only after the launch succeeds, so it
                            // stays open when the catch runs.
                            host.accountChoiceDialog?.hide()
                        } catch (e: java.lang.Exception) {
                            // show error on dialog
                            (host.failedDialog?.findViewById<TextView>(R.id.payment_failed_text) as TextView).text =
                                "Please connect to the internet to pay."
                            if (host.failedDialog != null) host.failedDialog!!.show()
                        }
                    }
                }
            }

            else -> {
                // The amount gets the same empty check as in kind 0. Any non-empty text is passed
                // on without further checks.
                val amount = amountInput?.text.toString()
                // Check amount is present
                if(amount.length == 0) Toast.makeText(this.host.context as BuyAirtime, "Please enter amount", Toast.LENGTH_SHORT).show()
                else {
                    // The operator is matched case-insensitively using the default locale. A null
                    // or unlisted operator does nothing. "steward" and "nmb" launch without
                    // an amount and set awaitingAccountChoice and multiAccountAction first; kind 0
                    // later sends that host.multiAccountAction with the chosen account.
                    when(host.operator?.lowercase(Locale.getDefault())) {
                        "ecocash" -> host.launchUssd(true, "f5f4445c", amount)
                        "steward" -> {host.awaitingAccountChoice = true; host.multiAccountAction = "6d601669"; host.launchUssd(false, "fd274e1c")}
                        "bancabc" -> host.launchUssd(true, "ccda6755", amount)
                        "fbc bank" -> host.launchUssd(true, "1f6fedb6", amount)
                        "nmb" -> {host.awaitingAccountChoice = true; host.multiAccountAction = "60450143"; host.launchUssd(false, "fb815acd")}
                        "cabs" -> host.launchUssd(true, "14005e4c", amount)
                        "onemoney" -> host.launchUssd(true, "4413ba6c", amount)
                    }
                }
            }
        }
    }

}
