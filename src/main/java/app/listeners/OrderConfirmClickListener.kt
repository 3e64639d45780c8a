/*
 * Turns a confirmed TelOne order dialog into a POST to the backend's create_order_from_app
 * endpoint, for either the broadband or the voice fragment. The constructor chosen fixes the
 * variant and stores the fragment and the order details. onClick then shows a Processing toast,
 * logs an analytics event and builds an order_data object. It wraps that object with product,
 * api_key and channel and queues a Volley JsonObjectRequest. Responses and errors go to listener
 * classes built with the same fragment, which carry the rest of the flow.
 */
package app.listeners

import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.toolbox.JsonObjectRequest
import com.dorrobex.marketplace.TeloneBroadbandFragment
import com.dorrobex.marketplace.TeloneVoiceFragment
import com.dorrobex.marketplace.requestQueue
import kotlin.jvm.internal.Ref
import org.json.JSONObject

class OrderConfirmClickListener : DialogInterface.OnClickListener {
    private var variant: Int = 0
    private lateinit var target: Any
    private lateinit var accountNumber: String
    /**
     * Product, payment method, mobile money number and bank are held through Ref.ObjectRef, so
     * onClick reads each element at click time. It therefore sees whatever the caller last
     * assigned, not the value at construction.
     */
    private lateinit var product: Ref.ObjectRef<String>
    private lateinit var whatsappNumber: String
    private lateinit var paymentMethod: Ref.ObjectRef<String>
    private lateinit var ecocashNumber: Ref.ObjectRef<String>
    private lateinit var zipitBank: Ref.ObjectRef<String>

    constructor(
        fragment: TeloneBroadbandFragment,
        accountNumber: String,
        product: Ref.ObjectRef<String>,
        whatsappNumber: String,
        paymentMethod: Ref.ObjectRef<String>,
        ecocashNumber: Ref.ObjectRef<String>,
        zipitBank: Ref.ObjectRef<String>
    ) {
        this.variant = 0
        this.target = fragment
        this.accountNumber = accountNumber
        this.product = product
        this.whatsappNumber = whatsappNumber
        this.paymentMethod = paymentMethod
        this.ecocashNumber = ecocashNumber
        this.zipitBank = zipitBank
    }

    constructor(
        fragment: TeloneVoiceFragment,
        accountNumber: String,
        product: Ref.ObjectRef<String>,
        whatsappNumber: String,
        paymentMethod: Ref.ObjectRef<String>,
        ecocashNumber: Ref.ObjectRef<String>,
        zipitBank: Ref.ObjectRef<String>
    ) {
        this.variant = 1
        this.target = fragment
        this.accountNumber = accountNumber
        this.product = product
        this.whatsappNumber = whatsappNumber
        this.paymentMethod = paymentMethod
        this.ecocashNumber = ecocashNumber
        this.zipitBank = zipitBank
    }

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (this.variant) {
            0 -> {
                val fragment = target as TeloneBroadbandFragment
                Toast.makeText(fragment.activity, "Processing", Toast.LENGTH_SHORT).show()
                val bundle = Bundle()
                bundle.putString("product", "Broadband")
                // The analytics call is skipped when the fragment's analytics is null, and the
                // order still goes ahead.
                fragment.analytics?.logEvent("buy_telone_broadband", bundle)
                val orderData = JSONObject()
                orderData.put("channel", fragment.channel)
                orderData.put("telone_account_number", this.accountNumber)
                orderData.put("telone_product_name", this.product.element)
                orderData.put("customer_whatsapp_number", this.whatsappNumber)
                // Both payment branches add mobile_money_number and bank from the current refs.
                // Any other method string, including a null element, adds neither key, and
                // order_data then holds only the channel, account, product and WhatsApp number.
                if (this.paymentMethod.element == "EcoCash/OneMoney") {
                    orderData.put("mobile_money_number", this.ecocashNumber.element)
                    orderData.put("bank", this.zipitBank.element)
                } else if (this.paymentMethod.element == "ZIPIT") {
                    orderData.put("mobile_money_number", this.ecocashNumber.element)
                    orderData.put("bank", this.zipitBank.element)
                }
                Log.d("ContentValues", "Order data json: " + orderData)
                // The outer envelope repeats channel next to api_key and nests orderData as a JSON
                // object rather than as a string.
                val orderJson = JSONObject()
                orderJson.put("product", "telone")
                orderJson.put("api_key", fragment.apiKey)
                orderJson.put("channel", fragment.channel)
                orderJson.put("order_data", orderData)
                // The app queue's cache is cleared before the request is
                // added.
                val queue = requestQueue(fragment.requireActivity())
                queue.cache.clear()
                // The path is appended directly to baseUrl, with no check for a separator.
                val url = fragment.baseUrl + "/create_order_from_app"
                // Success is routed through a method reference to onResponse of
                // TeloneBroadbandOrderResponseListener, and failures go to
                // TeloneBroadbandStringResponseListener; both receive the fragment and 1.
                val jsonObjectRequest: JsonObjectRequest = JsonObjectRequest(
                    Request.Method.POST, url, orderJson, TeloneBroadbandOrderResponseListener(fragment, 1)::onResponse, TeloneBroadbandStringResponseListener(fragment, 1)
                )
                // Volley waits up to 60000 ms for a reply and makes 0 retries, so a slow server
                // produces one error callback instead of a resent POST.
                jsonObjectRequest.retryPolicy = DefaultRetryPolicy(
                    60000,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
                )
                queue.add(jsonObjectRequest)
                return
            }
            else -> {
                // The voice branch mirrors the broadband one, but it takes the channel from
                // channelName and logs buy_telone_voice. It also does not write the order data to
                // Log, and it hands the listener objects themselves to the request.
                val fragment = target as TeloneVoiceFragment
                Toast.makeText(fragment.activity, "Processing", Toast.LENGTH_SHORT).show()
                val bundle = Bundle()
                bundle.putString("product", "Voice")
                fragment.analytics?.logEvent("buy_telone_voice", bundle)
                //create json object with order data
                val orderData = JSONObject()
                orderData.put("channel", fragment.channelName)
                orderData.put("telone_account_number", this.accountNumber)
                orderData.put("telone_product_name", this.product.element)
                orderData.put("customer_whatsapp_number", this.whatsappNumber)
                if (this.paymentMethod.element == "EcoCash/OneMoney") {
                    orderData.put("mobile_money_number", this.ecocashNumber.element)
                    orderData.put("bank", this.zipitBank.element)
                } else if (this.paymentMethod.element == "ZIPIT") {
                    orderData.put("mobile_money_number", this.ecocashNumber.element)
                    orderData.put("bank", this.zipitBank.element)
                }
                val orderJson = JSONObject()
                orderJson.put("product", "telone")
                orderJson.put("api_key", fragment.apiKey)
                orderJson.put("channel", fragment.channelName)
                orderJson.put("order_data", orderData)
                val queue = requestQueue(fragment.requireActivity())
                queue.cache.clear()
                val url = fragment.baseUrl + "/create_order_from_app"
                val jsonObjectRequest: JsonObjectRequest = JsonObjectRequest(
                    Request.Method.POST,
                    url,
                    orderJson,
                    TeloneVoiceOrderResponseListener(fragment, 1),
                    TeloneVoiceStringResponseListener(fragment, 1)
                )
                jsonObjectRequest.retryPolicy = DefaultRetryPolicy(
                    60000,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
                )
                // queue.add only enqueues the request. The network call and both callbacks happen
                // later, after onClick has returned.
                queue.add(jsonObjectRequest)
                return
            }
        }
    }
}
