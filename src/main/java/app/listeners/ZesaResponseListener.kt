/*
 * Acts as both the success and the error callback of a ZESA order request: a reply is passed to
 * the activity's handleOrderResponse as a JSONObject, and any Volley error shows the
 * payment-failed dialog reading "Payment failed."
 */
package app.listeners

import android.widget.TextView

import com.android.volley.Response
import com.android.volley.VolleyError
import com.dorrobex.marketplace.R
import com.dorrobex.marketplace.ZesaActivity

import org.json.JSONObject

// kind is accepted but not used
class ZesaResponseListener(val activity: ZesaActivity, kind: Int) : Response.ErrorListener, Response.Listener<Any?> {
    override fun onErrorResponse(error: VolleyError?) {
        (activity.paymentFailedDialog?.findViewById<TextView>(R.id.payment_failed_text) as TextView).setText("Payment failed.")
        activity.paymentFailedDialog?.show()
    }

    override fun onResponse(response: Any?) {
        activity.handleOrderResponse(response as JSONObject)
    }
}
