/*
 * Turns a string reply from the backend into either the success or the failed dialog on the
 * broadband fragment, showing the message text extracted by ResponseFormatter. A network error
 * shows only a toast that includes the error text.
 */
package app.listeners

import android.content.ContentValues
import android.widget.TextView
import android.widget.Toast
import com.android.volley.Response
import com.android.volley.VolleyError
import com.dorrobex.marketplace.R
import com.dorrobex.marketplace.TeloneBroadbandFragment
import app.payments.ResponseFormatter
import org.json.JSONObject

class TeloneBroadbandStringResponseListener : Response.Listener<Any>, Response.ErrorListener {
    val fragment: TeloneBroadbandFragment

    constructor(fragment: TeloneBroadbandFragment, mode: Int) {
        this.fragment = fragment
    }

    override fun onErrorResponse(error: VolleyError) {
        Toast.makeText(fragment.activity, "Error creating order: $error", Toast.LENGTH_SHORT).show()
    }

    override fun onResponse(response: Any) {
        response as String
        // The reply must be a JSON object string; any other text makes the JSONObject constructor
        // throw JSONException.
        val json = JSONObject(response)
        val message: String = ResponseFormatter.format("Request response: ",
            json, ContentValues.TAG, "message")
        // getString also returns text for a boolean, so both true and "true" pass the check below,
        // and a missing key throws JSONException.
        val status: Any = json.getString("success")
        // Any other value, including false, sends the message to the failed dialog.
        if (status == "true") {
            val errorMessage: TextView = fragment.paymentSuccessDialog?.findViewById(R.id.payment_successful_text)!!
            errorMessage.text = message
            fragment.paymentSuccessDialog?.show()
        }
        else {
            val errorMessage: TextView = fragment.paymentFailedDialog?.findViewById(R.id.payment_failed_text)!!
            errorMessage.text = message
            fragment.paymentFailedDialog?.show()
        }
    }
}
