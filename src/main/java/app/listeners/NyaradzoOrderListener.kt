/*
 * Submits a Nyaradzo premium payment when the dialog button is pressed. onClick shows a toast and
 * logs an analytics event. It then builds order_data, wraps it with the product, api key and
 * channel, and posts it through the activity's Volley queue. The response goes to OrderCallbacks,
 * built with the payment amount and activity, and failures go to PaymentErrorListener. The three
 * Ref.ObjectRef holders are read only at click time, so whatever they hold then is what gets sent.
 */
package app.listeners

import android.content.ContentValues
import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import app.payments.OrderCallbacks
import com.android.volley.DefaultRetryPolicy
import com.android.volley.toolbox.JsonObjectRequest
import com.dorrobex.marketplace.NyaradzoActivity
import com.dorrobex.marketplace.requestQueue
import kotlin.jvm.internal.Ref
import org.json.JSONObject

/** Dialog button that submits a Nyaradzo policy payment order. */
class NyaradzoOrderListener(
    private val activity: NyaradzoActivity,
    private val policyNumber: String,
    private val monthsToPay: String,
    private val paymentAmount: Any?,
    private val policyDetails: Any?,
    private val whatsappNumber: String,
    private val paymentMethod: Ref.ObjectRef<String>,
    private val ecocashNumber: Ref.ObjectRef<String>,
    private val zipitBank: Ref.ObjectRef<String>
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        Toast.makeText(activity.applicationContext, "Processing", Toast.LENGTH_SHORT).show()
        val bundle = Bundle().apply { putString("product", "Nyaradzo") }
        activity.analytics?.logEvent("pay_nyaradzo_premium", bundle)
        val orderData = JSONObject().apply {
            put("channel", activity.channel)
            put("nyaradzo_policy_number", policyNumber)
            put("nyaradzo_months_to_pay", monthsToPay)
            put("nyaradzo_policy_payment_amount", paymentAmount)
            put("nyaradzo_policy_details", policyDetails)
            put("customer_whatsapp_number", whatsappNumber)
            // Only "EcoCash/OneMoney" and "ZIPIT" add mobile_money_number and bank, and both add
            // the same two keys; any other method, null included, sends neither. org.json's put
            // removes a key whose value is null, so a null number, bank or payment amount is left
            // out rather than sent as null.
            if (paymentMethod.element == "EcoCash/OneMoney") {
                put("mobile_money_number", ecocashNumber.element)
                put("bank", zipitBank.element)
            } else if (paymentMethod.element == "ZIPIT") {
                put("mobile_money_number", ecocashNumber.element)
                put("bank", zipitBank.element)
            }
        }
        Log.d(ContentValues.TAG, "Order data json: $orderData")
        val configJson = JSONObject().apply {
            put("product", "nyaradzo")
            put("api_key", activity.apiKey)
            put("channel", activity.channel)
            put("order_data", orderData)
        }
        val order = requestQueue(activity)
        order.getCache().clear()
        // Method 1 is Volley's POST, and the config JSON is sent as its body.
        val cfReq = JsonObjectRequest(
            1,
            "https://orders.example/create_order_from_app",
            configJson,
            OrderCallbacks(paymentAmount, activity)::onResponse,
            PaymentErrorListener(activity)
        )
        RetryPolicyUtil.applyRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT, cfReq)
        // Adding queues the request and onClick returns at once; the result arrives later through
        // the callbacks.
        order.add(cfReq)
    }
}
