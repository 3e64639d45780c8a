package com.dorrobex.marketplace

import app.listeners.ZesaErrorListener
import app.listeners.ZesaMeterRecheckListener
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.toolbox.JsonObjectRequest
import java.util.TimerTask
import org.json.JSONObject

/**
 * Asks again for a ZESA meter that the first check could not find at once: the same body with the
 * order id of the first reply. Runs on the Timer's thread; the reply is handled on the main thread.
 */
class ZesaMeterCheckTask(
    private val activity: ZesaActivity,
    private val orderId: String,
    private val checkMeterJson: JSONObject
) : TimerTask() {

    override fun run() {
        val jsonRequest = JSONObject()
        jsonRequest.put("api_key", activity.apiKey)
        jsonRequest.put("channel", activity.channel)
        jsonRequest.put("order_id", orderId)
        jsonRequest.put("order_data", checkMeterJson)
        val queue = requestQueue(activity)
        queue.cache.clear()
        val listener = ZesaMeterRecheckListener(
            activity, checkMeterJson.opt("token_amount"), checkMeterJson.opt("zesa_meter_number"), checkMeterJson, orderId
        )
        val postRequest = JsonObjectRequest(
            Request.Method.POST, activity.baseUrl + "/check_zesa_meter_number_from_app", jsonRequest,
            listener::onResponse, ZesaErrorListener(activity, 0)
        )
        postRequest.retryPolicy = DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        queue.add(postRequest)
    }
}
