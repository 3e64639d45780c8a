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

/**
 * Handles the order reply for Telone broadband. An EcoCash action starts a Hover payment.
 * Otherwise the bank fields choose between an account choice, a single-account payment or a plain
 * success message.
 */
class TeloneOrderResponseListener : Response.Listener<Any>, Response.ErrorListener {
    val mainActivity: TeloneBroadbandFragment

    constructor(mainActivityInput: TeloneBroadbandFragment, mode: Int) {
        mainActivity = mainActivityInput
    }

    /**
     * paymentFailedDialog must exist before any reply arrives, or the !! throws here and in every
     * branch below.
     */
    override fun onErrorResponse(error: VolleyError) {
        val errorMessage: TextView = mainActivity.paymentFailedDialog?.findViewById(R.id.payment_failed_text)!!
        errorMessage.text = "Payment failed."
        mainActivity.paymentFailedDialog?.show()
    }

    override fun onResponse(response: Any) {
        response as JSONObject
        Log.d(ContentValues.TAG, "Request Response: $response")
        // JSONObject.get throws if "success" is absent. Only a JSON boolean reaches the first two
        // branches, so a string "true" falls to else.
        when (response["success"]) {
            true -> {
                val orderId = response["order_id"].toString()
                val message = response["message"].toString()
                val ecocashRequest = response["ecocash_action"].toString()
                val orderTotal = response["order_total"].toString()
                mainActivity.orderId = orderId
                Log.d(ContentValues.TAG, "Order total: $orderTotal")
                // A non-empty ecocash_action takes the EcoCash path, and none of the bank fields
                // below are read.
                if (ecocashRequest.isNotEmpty()) {
                    mainActivity.paymentSuccessRegex = Regex("")
                    try {
                        val intent: Intent = HoverParameters.Builder(mainActivity.activity)
                            .request(ecocashRequest)
                            .extra("amount", orderTotal)
                            .buildIntent()
                        mainActivity.startActivityForResult(intent, 0)
                    } catch (e: Exception) {
                        val errorMessage: TextView =
                            mainActivity.paymentFailedDialog?.findViewById(R.id.payment_failed_text)!!
                        errorMessage.text = "Please connect to the internet to pay."
                        mainActivity.paymentFailedDialog?.show()
                    }
                } else {
                    // These values are stored on the fragment before any Hover call, so its result
                    // handling can read them.
                    mainActivity.amount = orderTotal
                    mainActivity.paymentSuccessRegex =
                        response["zipit_bank_payment_successful_regex"].toString().toRegex()
                    mainActivity.accountChoiceRegex =
                        response["multi_account_regex"].toString().toRegex()
                    mainActivity.hoverRequestCode =
                        response["zipit_bank_action_single_account"].toString()
                    mainActivity.zipitMultiAccountAction =
                        response["zipit_bank_action_multi_account"].toString()
                    val chooseAccount =
                        response["zipit_bank_action_account_choice"].toString()

                    // The account choice is tried first and uses request code 1, which keeps its
                    // result apart from payment results on code 0.
                    if (chooseAccount.isNotEmpty()) {
                        try {
                            val intent: Intent = HoverParameters.Builder(mainActivity.activity)
                                .request(chooseAccount)
                                .extra("asterix", mainActivity.asterix)
                                .buildIntent()
                            mainActivity.startActivityForResult(intent, 1)
                        } catch (e: Exception) {
                            val errorMessage: TextView =
                                mainActivity.paymentFailedDialog?.findViewById(R.id.payment_failed_text)!!
                            errorMessage.text = "Please connect to the internet to pay."
                            mainActivity.paymentFailedDialog?.show()
                        }
                    }
                    else if (mainActivity.hoverRequestCode.isNotEmpty()) {
                        try {
                            val intent: Intent = HoverParameters.Builder(mainActivity.activity)
                                .request(mainActivity.hoverRequestCode)
                                .extra("transactionReference", mainActivity.transactionReference)
                                .extra("amount", mainActivity.amount)
                                .extra("asterix", mainActivity.asterix)
                                .buildIntent()
                            mainActivity.startActivityForResult(intent, 0)
                        } catch (e: Exception){
                            val errorMessage: TextView =
                                mainActivity.paymentFailedDialog?.findViewById(R.id.payment_failed_text)!!
                            errorMessage.text = "Please connect to the internet to pay."
                            mainActivity.paymentFailedDialog?.show()
                        }
                    }
                    else{
                        val successMessage: TextView =
                            mainActivity.paymentSuccessDialog?.findViewById(R.id.payment_successful_text)!!
                        successMessage.text = message
                        mainActivity.paymentSuccessDialog?.show()
                    }
                }
            }
            false -> {
                val message: Any = response["message"]
                val errorMessage: TextView = mainActivity.paymentFailedDialog?.findViewById(R.id.payment_failed_text)!!
                errorMessage.text = message.toString()
                mainActivity.paymentFailedDialog?.show()
            }
            else -> {
                val errorMessage: TextView = mainActivity.paymentFailedDialog?.findViewById(R.id.payment_failed_text)!!
                errorMessage.text = "Error creating order. Please try again"
                mainActivity.paymentFailedDialog?.show()
            }
        }
    }
}
