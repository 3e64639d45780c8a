/*
 * Runs when the user presses OK on an order confirmation and sends the order to the backend's
 * create_order_from_app path. Each constructor sets the mode and packs its arguments into params
 * in a fixed order, which onClick casts back by index, so the two must stay in step. Mode 0 queues
 * an AirtimeOrderRequest whose results go to PurchaseStatusListener and ResponseDispatcher. The
 * other branch merges meter data into the check-meter JSON and posts it as a JsonObjectRequest.
 * Both branches clear the queue's cache, log an analytics event and make a single attempt with a
 * 60-second timeout.
 */
package app.listeners

import android.content.ContentValues
import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.toolbox.JsonObjectRequest
import com.dorrobex.marketplace.AirtimeActivity
import com.dorrobex.marketplace.AirtimeOrderRequest
import com.dorrobex.marketplace.ZesaActivity
import com.dorrobex.marketplace.requestQueue
import app.payments.PurchaseStatusListener
import app.payments.ResponseDispatcher
import kotlin.jvm.internal.Ref
import org.json.JSONObject

class AirtimeZesaOrderConfirmListener : DialogInterface.OnClickListener {
    val mode: Int
    /**
     * Holds untyped constructor arguments: index 0 is always the activity, and indexes 1 to 3
     * depend on the mode.
     */
    val params: Array<Any>

    constructor(mainActivity: AirtimeActivity, phone: String, amount: String, ecocashPhone: String) {
        this.mode = 0
        this.params = arrayOf(mainActivity, phone, amount, ecocashPhone)
    }

    /**
     * zesaMeterDetails is a mutable Ref box, and its element is read only when OK is pressed, so
     * the value current at that moment is sent.
     */
    constructor(checkMeterJson: JSONObject, mainActivity: ZesaActivity, meterJson: JSONObject, zesaMeterDetails: Ref.ObjectRef<*>) {
        this.mode = 1
        this.params = arrayOf(mainActivity, checkMeterJson, meterJson, zesaMeterDetails)
    }

    override fun onClick(dialogInterface: DialogInterface, i: Int) {
        when(mode){
            0 ->{
                // These casts rely on the order set by the first constructor; any other layout
                // throws ClassCastException.
                val mainActivity = this.params[0] as AirtimeActivity
                val phone = this.params[1] as String
                val amount = this.params[2] as String
                val ecocashPhone = this.params[3] as String

                Toast.makeText(mainActivity,"Processing", Toast.LENGTH_SHORT).show()
                val bundle = Bundle()
                bundle.putString("product", "Airtime")
                // If analytics is null, no event is logged and the order still proceeds.
                mainActivity.analytics?.logEvent("buy_airtime", bundle)
                // Clearing the app queue's cache keeps any stored response
                // from being reused.
                val queue: RequestQueue = requestQueue(mainActivity)
                queue.cache.clear()
                val url: String = mainActivity.baseUrl + "/create_order_from_app"
                // Request a string response from the provided URL.
                Log.d(ContentValues.TAG, "Request url: " + url)
                val listener = PurchaseStatusListener(mainActivity)
                val errorListener = ResponseDispatcher(mainActivity)
                val stringRequest = AirtimeOrderRequest(url, mainActivity, phone, amount, ecocashPhone,  listener, errorListener)
                // A 60000 ms timeout with zero retries gives one attempt, so Volley does not
                // resend the order after a timeout.
                stringRequest.retryPolicy = DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
                // Add the request to the RequestQueue.
                queue.add(stringRequest)
            }
            else ->{
                // Any mode other than 0 lands here, and the second constructor sets mode 1.
                val mainActivity = this.params[0] as ZesaActivity
                val checkMeterJson = this.params[1] as JSONObject
                val meterJson = this.params[2] as JSONObject
                val zesaMeterDetails = this.params[3] as Ref.ObjectRef<*>
                // These puts change the JSONObject passed to the constructor, so the caller's
                // object gains channel, zesa_meter and zesa_meter_details.
                checkMeterJson.put("channel", mainActivity.channel)
                // get throws JSONException if meterJson has no zesa_meter key, and the order is
                // then never queued.
                checkMeterJson.put("zesa_meter", meterJson.get("zesa_meter"))
                checkMeterJson.put("zesa_meter_details", zesaMeterDetails.element)
                // The request body nests the order under order_data, next to api_key, channel and
                // product.
                val postParams = JSONObject()
                postParams.put("api_key", mainActivity.apiKey)
                postParams.put("channel", mainActivity.channel)
                postParams.put("order_data", checkMeterJson)
                postParams.put("product", "zesa")
                val queue: RequestQueue = requestQueue(mainActivity)
                queue.cache.clear()
                val url: String = mainActivity.baseUrl + "/create_order_from_app"
                val errorListener: ErrorResponseHandler = ErrorResponseHandler(mainActivity)
                val responseListener: ZesaStringResponseListener = ZesaStringResponseListener(mainActivity, 1)
                Toast.makeText(mainActivity, "Processing", Toast.LENGTH_SHORT).show()
                val bundle = Bundle()
                bundle.putString("product", "ZESA")
                mainActivity.analytics?.logEvent("buy_zesa", bundle)
                // Volley passes the parsed JSON reply to errorListener::onResponse and passes any
                // VolleyError to responseListener.
                val jsonObjectRequest: JsonObjectRequest =
                    JsonObjectRequest(
                        Request.Method.POST,
                        url,
                        postParams,
                        errorListener::onResponse,
                        responseListener,
                    )
                // This uses the same single-attempt, 60-second policy as the airtime branch.
                jsonObjectRequest.retryPolicy = DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
                queue.add(jsonObjectRequest)            }
        }
    }
}
