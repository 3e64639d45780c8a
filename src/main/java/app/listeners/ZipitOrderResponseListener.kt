/*
 * Handles the reply to a Zipit order over Volley. An error shows a toast with the error. A reply
 * sets the failed dialog's text to "Payment failed.", shows that dialog, and then shows the raw
 * reply in a toast.
 */
package app.listeners

import android.widget.TextView
import android.widget.Toast
import com.android.volley.Response
import com.android.volley.VolleyError
import com.dorrobex.marketplace.R
import com.dorrobex.marketplace.ZipitAirtimeActivity

class ZipitOrderResponseListener(val activity: ZipitAirtimeActivity, kind: Int) : Response.Listener<String?>, Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError) {
        Toast.makeText(activity, "Error creating order: $error", Toast.LENGTH_SHORT).show()
    }

    override fun onResponse(response: String?) {
        // update UI
        (activity.paymentFailedDialog?.findViewById<TextView>(R.id.payment_failed_text) as TextView).text = "Payment failed."
        if (activity.paymentFailedDialog != null) activity.paymentFailedDialog!!.show()
        // The reply is not parsed, and a null body prints as "null".
        Toast.makeText(activity, "Response $response", Toast.LENGTH_SHORT).show()
    }
}
