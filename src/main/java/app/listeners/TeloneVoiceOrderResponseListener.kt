/*
 * Handles the JSON reply to a TelOne voice order. On success it records the order id and picks a
 * payment path. A non-empty ecocash_action starts an EcoCash Hover session. Otherwise the ZIPIT
 * settings are stored on the fragment and a Hover session runs for either an account choice or a
 * single account; if both actions are empty, the server message is shown in the success dialog.
 * Hover sessions start through startActivityForResult, and a failure or an unrecognised reply ends
 * in the failed dialog.
 */
package app.listeners

import android.content.ContentValues
import android.util.Log
import android.widget.TextView
import com.android.volley.Response
import com.android.volley.VolleyError
import com.gallemex.sdk.api.HoverParameters
import com.dorrobex.marketplace.R
import com.dorrobex.marketplace.TeloneVoiceFragment
import org.json.JSONObject

// The variant index is accepted but not used.
class TeloneVoiceOrderResponseListener(private val fragment: TeloneVoiceFragment, variant: Int) : Response.ErrorListener, Response.Listener<JSONObject> {
    /**
     * Any Volley error shows the same fixed text, whatever its cause.
     */
    override fun onErrorResponse(error: VolleyError?) {
        var dialogText = fragment.paymentFailedDialog?.findViewById<TextView>(R.id.payment_failed_text) as TextView
        dialogText.text = "Payment failed."
        fragment.paymentFailedDialog?.show()
    }

    override fun onResponse(response: JSONObject?) {
        Log.d(ContentValues.TAG, "Request Response: $response")
        // Compared with the booleans true and false, so a string value such as "true" falls
        // through to the final generic error.
        val success = response!!.get("success")
        if (success == true) {
            // JSONObject.get throws if a key is missing, so a successful reply must carry all of
            // these keys.
            val orderId = response.get("order_id").toString()
            val message = response.get("message").toString()
            val ecocashAction = response.get("ecocash_action").toString()
            val amount = response.get("order_total").toString()
            fragment.orderId = orderId
            Log.d(ContentValues.TAG, "Order total: $amount")
            if (ecocashAction.isNotEmpty()) {
                // An empty pattern matches any text, and it replaces a ZIPIT success pattern left
                // on the fragment by an earlier order.
                fragment.successRegex = Regex("")
                try {
                    val hoverBuilder = HoverParameters.Builder(fragment.activity)
                    hoverBuilder.request(ecocashAction)
                    hoverBuilder.extra("amount", amount)
                    val intent = hoverBuilder.buildIntent()
                    // Request code 0 is used for this payment session and for the single-account
                    // one; the account-choice session uses 1.
                    fragment.startActivityForResult(intent, 0)
                } catch (e: Exception) {
                    var dialogText = fragment.paymentFailedDialog?.findViewById<TextView>(R.id.payment_failed_text) as TextView
                    dialogText.text = "Please connect to the internet to pay."
                    fragment.paymentFailedDialog?.show()
                }
            } else {
                // Stored on the fragment before any launch, because the single-account branch
                // reads amount and ussdCode back from the fragment.
                fragment.amount = amount
                fragment.successRegex = Regex(response.get("zipit_bank_payment_successful_regex").toString()) // zipit payment successful regex
                fragment.accountChoiceRegex = Regex(response.get("multi_account_regex").toString())
                fragment.ussdCode = response.get("zipit_bank_action_single_account").toString() // use the variable if its not empty
                fragment.zipitMultiAccountAction = response.get("zipit_bank_action_multi_account").toString()
                val accountChoiceAction = response.get("zipit_bank_action_account_choice").toString() // launch if its not empty
                // The account choice takes priority over the single-account action; the message is
                // shown only when both actions are empty.
                if (accountChoiceAction.isNotEmpty()) { // launch Hover Code for account choice ZIPIT payment
                    try {
                        val hoverBuilder = HoverParameters.Builder(fragment.activity)
                        hoverBuilder.request(accountChoiceAction)
                        hoverBuilder.extra("asterix", fragment.asterisk)
                        val intent = hoverBuilder.buildIntent()
                        fragment.startActivityForResult(intent, 1)
                    } catch (e: Exception) {
                        var dialogText = fragment.paymentFailedDialog?.findViewById<TextView>(R.id.payment_failed_text) as TextView
                        dialogText.text = "Please connect to the internet to pay."
                        fragment.paymentFailedDialog?.show()
                    }
                } else if (fragment.ussdCode.isNotEmpty()) { // launch Hover Code for single account ZIPIT payment
                    try {
                        val hoverBuilder = HoverParameters.Builder(fragment.activity)
                        hoverBuilder.request(fragment.ussdCode)
                        hoverBuilder.extra("transactionReference", fragment.transactionReference)
                        hoverBuilder.extra("amount", fragment.amount)
                        hoverBuilder.extra("asterix", fragment.asterisk)
                        val intent = hoverBuilder.buildIntent()
                        fragment.startActivityForResult(intent, 0)
                    } catch (e: Exception) {
                        var dialogText = fragment.paymentFailedDialog?.findViewById<TextView>(R.id.payment_failed_text) as TextView
                        dialogText.text = "Please connect to the internet to pay."
                        fragment.paymentFailedDialog?.show()
                    }
                } else { // if neither, show the message in the success dialog
                    var dialogText = fragment.paymentSuccessfulDialog!!.findViewById<TextView>(R.id.payment_successful_text)
                    dialogText.text = message
                    fragment.paymentSuccessfulDialog!!.show()
                }
            }
        } else if (success == false) {
            // When success is false, the server's own message is shown in the failed dialog.
            val message = response.get("message");
            var dialogText = fragment.paymentFailedDialog?.findViewById<TextView>(R.id.payment_failed_text) as TextView
            dialogText.text = message.toString()
            fragment.paymentFailedDialog?.show()
        } else {
            // Reached when success is neither boolean, e.g. null or text.
            var dialogText = fragment.paymentFailedDialog?.findViewById<TextView>(R.id.payment_failed_text) as TextView
            dialogText.text = "Error creating order. Please try again"
            fragment.paymentFailedDialog?.show()
        }
    }
}
