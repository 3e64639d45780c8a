/*
 * Handles the server reply to a USD payment request made from DstvUsdFragment. A reply with an
 * order id opens the returned payment link and resets the form; a reply without one shows the
 * server's message.
 */
package app.listeners

import android.content.Intent
import android.net.Uri
import android.widget.EditText
import android.widget.Spinner
import android.widget.Toast
import com.android.volley.Response
import com.dorrobex.marketplace.DstvUsdFragment
import org.json.JSONObject

class DstvUsdResponseListener(
    val fragment: DstvUsdFragment,
    val packageSpinner: Spinner?,
    val optionsSpinner: Spinner?,
    val decoderInput: EditText?,
    val phoneInput: EditText?,
    val amountInput: EditText?) : Response.Listener<String> {
    override fun onResponse(response: String) {
        val jsonResponse = JSONObject(response)
        val message = jsonResponse.getString("message")
        val orderId = jsonResponse.get("order_id").toString()

        // An empty order id means no order was made, so only the message is shown and the form
        // keeps its values for correction.
        if (orderId.isEmpty()) {
            Toast.makeText(fragment.activity, message, Toast.LENGTH_SHORT).show()
        } else {

            val paymentUrl = jsonResponse.getString("payment_url")
            fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(paymentUrl)))
            // The form is reset after the view intent is launched; inputs passed in as null are
            // skipped.
            packageSpinner?.setSelection(0)
            optionsSpinner?.setSelection(0)
            decoderInput?.text?.clear()
            phoneInput?.text?.clear()
            amountInput?.text?.clear()

        }
    }

}
