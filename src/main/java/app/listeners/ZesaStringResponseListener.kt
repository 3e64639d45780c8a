/*
 * Receives the server reply to a ZESA order over Volley. A network error becomes a toast. A reply
 * is parsed as JSON and formatted into a message, which goes to the success dialog when the
 * "success" field reads "true" and to the failed dialog otherwise.
 */
package app.listeners

import android.widget.TextView
import android.widget.Toast
import com.android.volley.Response
import com.android.volley.VolleyError
import com.dorrobex.marketplace.R
import com.dorrobex.marketplace.ZesaActivity
import org.json.JSONObject
import app.payments.ResponseFormatter

class ZesaStringResponseListener(val activity: ZesaActivity, kind: Int) : Response.Listener<String?>, Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError) {
        Toast.makeText(activity, "Error creating order: $error", Toast.LENGTH_SHORT).show()
    }

    override fun onResponse(response: String?) {
        // A null body throws here, and JSONObject throws if the body is not JSON or has no
        // "success" field.
        val jsonObject = JSONObject(response!!)
        val message = ResponseFormatter.format("Request response: ", jsonObject, "ContentValues", "message")
        val responseMessage = jsonObject.getString("success")
        // getString turns a JSON boolean into text, so both true and "true" reach the success
        // branch.
        if(responseMessage == "true") {
            // Success!
            (activity.paymentSuccessDialog?.findViewById<TextView>(R.id.payment_successful_text) as TextView).text =
                message
            if (activity.paymentSuccessDialog != null) activity.paymentSuccessDialog!!.show()
        }
        else { // Fail
            (activity.paymentFailedDialog?.findViewById<TextView>(R.id.payment_failed_text) as TextView).text =
                message
            if (activity.paymentFailedDialog != null) activity.paymentFailedDialog!!.show()
        }
    }
}
