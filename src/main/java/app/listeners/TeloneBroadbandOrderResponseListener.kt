/*
 * Handles the backend's reply to a broadband order, stores order details on the fragment and
 * launches the next payment step as a HoverParameters intent. When success is true, an
 * ecocash_action value starts a payment request with the order total. Otherwise the bank regexes
 * and actions are stored, and an account-choice or single-account request is launched. If neither
 * action exists, the success dialog shows the server's message. When success is false, the failed
 * dialog shows the server's message; any other value, or a network error, shows fixed failure
 * text.
 */
package app.listeners

import android.content.ContentValues
import android.content.Intent
import android.util.Log
import android.widget.TextView
import com.android.volley.Response
import com.android.volley.VolleyError
import com.gallemex.sdk.api.HoverParameters
import com.dorrobex.marketplace.R
import com.dorrobex.marketplace.TeloneBroadbandFragment
import org.json.JSONObject

class TeloneBroadbandOrderResponseListener : Response.Listener<Any>, Response.ErrorListener {
    val fragment: TeloneBroadbandFragment

    constructor(fragment: TeloneBroadbandFragment, mode: Int) {
        this.fragment = fragment
    }

    override fun onErrorResponse(error: VolleyError) {
        // The !! throws NullPointerException if paymentFailedDialog is null or has no
        // payment_failed_text view.
        val errorMessage: TextView = fragment.paymentFailedDialog?.findViewById(R.id.payment_failed_text)!!
        errorMessage.text = "Payment failed."
        fragment.paymentFailedDialog?.show()
    }

    override fun onResponse(response: Any) {
        response as JSONObject
        Log.d(ContentValues.TAG, "Request Response: $response")
        // Only Boolean values match true or false here, so a string "true" falls through to the
        // else branch.
        when (response["success"]) {
            true -> {
                // Each of these four keys must be present, or get throws JSONException; a JSON
                // null becomes the text "null", which counts as non-empty below.
                val orderId = response["order_id"].toString()
                val message = response["message"].toString()
                val ecocashRequest = response["ecocash_action"].toString()
                val orderTotal = response["order_total"].toString()
                fragment.orderId = orderId
                Log.d(ContentValues.TAG, "Order total: $orderTotal")
                // A non-empty ecocash_action takes priority over every bank field, and the empty
                // regex replaces any regex set earlier.
                if (ecocashRequest.isNotEmpty()) {
                    fragment.paymentSuccessRegex = Regex("")
                    try {
                        val intent: Intent = HoverParameters.Builder(fragment.activity)
                            .request(ecocashRequest)
                            .extra("amount", orderTotal)
                            .buildIntent()
                        // The single-account launch below also uses request code 0, while the
                        // account-choice launch uses 1.
                        fragment.startActivityForResult(intent, 0)
                    } catch (e: Exception) {
                        val errorMessage: TextView =
                            fragment.paymentFailedDialog?.findViewById(R.id.payment_failed_text)!!
                        errorMessage.text = "Please connect to the internet to pay."
                        fragment.paymentFailedDialog?.show()
                    }
                } else {
                    // These fields are stored on the fragment before branching, so they are set
                    // whichever path runs next.
                    fragment.amount = orderTotal
                    fragment.paymentSuccessRegex =
                        response["zipit_bank_payment_successful_regex"].toString().toRegex()
                    fragment.accountChoiceRegex =
                        response["multi_account_regex"].toString().toRegex()
                    // A missing key throws JSONException, and a JSON null gives the string "null",
                    // which is non-empty and so counts as an action below.
                    fragment.hoverRequestCode =
                        response["zipit_bank_action_single_account"].toString()
                    fragment.zipitMultiAccountAction =
                        response["zipit_bank_action_multi_account"].toString()
                    val chooseAccount =
                        response["zipit_bank_action_account_choice"].toString()

                    // Account choice takes precedence over the single-account action; when both
                    // are empty, no payment intent starts and the success dialog is shown.
                    if (chooseAccount.isNotEmpty()) {
                        try {
                            val intent: Intent = HoverParameters.Builder(fragment.activity)
                                .request(chooseAccount)
                                .extra("asterix", fragment.asterix)
                                .buildIntent()
                            fragment.startActivityForResult(intent, 1)
                        } catch (e: Exception) {
                            val errorMessage: TextView =
                                fragment.paymentFailedDialog?.findViewById(R.id.payment_failed_text)!!
                            errorMessage.text = "Please connect to the internet to pay."
                            fragment.paymentFailedDialog?.show()
                        }
                    }
                    else if (fragment.hoverRequestCode.isNotEmpty()) {
                        try {
                            // transactionReference and asterix are taken from the fragment's own
                            // state rather than from this response.
                            val intent: Intent = HoverParameters.Builder(fragment.activity)
                                .request(fragment.hoverRequestCode)
                                .extra("transactionReference", fragment.transactionReference)
                                .extra("amount", fragment.amount)
                                .extra("asterix", fragment.asterix)
                                .buildIntent()
                            fragment.startActivityForResult(intent, 0)
                        } catch (e: Exception){
                            val errorMessage: TextView =
                                fragment.paymentFailedDialog?.findViewById(R.id.payment_failed_text)!!
                            errorMessage.text = "Please connect to the internet to pay."
                            fragment.paymentFailedDialog?.show()
                        }
                    }
                    else{
                        val successMessage: TextView =
                            fragment.paymentSuccessDialog?.findViewById(R.id.payment_successful_text)!!
                        successMessage.text = message
                        fragment.paymentSuccessDialog?.show()
                    }
                }
            }
            false -> {
                // get throws JSONException if the reply has no message key, and the failed dialog
                // is then not shown.
                val message: Any = response["message"]
                val errorMessage: TextView = fragment.paymentFailedDialog?.findViewById(R.id.payment_failed_text)!!
                errorMessage.text = message.toString()
                fragment.paymentFailedDialog?.show()
            }
            else -> {
                val errorMessage: TextView = fragment.paymentFailedDialog?.findViewById(R.id.payment_failed_text)!!
                errorMessage.text = "Error creating order. Please try again"
                fragment.paymentFailedDialog?.show()
            }
        }
    }
}
