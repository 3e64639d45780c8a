/*
 * Parses a text reply as JSON and shows its formatted message in the success dialog when "success"
 * reads "true", otherwise in the failed dialog. A Volley error only produces a Toast that includes
 * the error.
 */
package app.listeners

import android.widget.TextView
import android.widget.Toast
import app.payments.ResponseFormatter
import com.android.volley.Response
import com.android.volley.VolleyError
import com.dorrobex.marketplace.R
import com.dorrobex.marketplace.TeloneVoiceFragment
import org.json.JSONObject

// The variant index is accepted but not used.
class TeloneVoiceStringResponseListener(private val fragment: TeloneVoiceFragment, variant: Int): Response.Listener<String>, Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError?) {
        Toast.makeText(fragment.activity, "Error creating order: $error",Toast.LENGTH_SHORT).show()
    }

    override fun onResponse(response: String) {
        // The JSONObject constructor throws JSONException when the reply is not valid JSON, and
        // nothing here catches it.
        val jObject = JSONObject(response)
        val message = ResponseFormatter.format("Request response: ", jObject, "ContentValues","message")
        val success = jObject.getString("success")
        // Only the exact text "true" counts as success; "false", "1" or "TRUE" all open the failed
        // dialog.
        if(success == "true") {
            var dialogText = fragment.paymentSuccessfulDialog?.findViewById<TextView>(R.id.payment_successful_text) as TextView
            dialogText.text = message
            fragment.paymentSuccessfulDialog?.show()
        } else {
            var dialogText = fragment.paymentFailedDialog?.findViewById<TextView>(R.id.payment_failed_text) as TextView
            dialogText.text = message
            fragment.paymentFailedDialog?.show()
        }
    }
}
