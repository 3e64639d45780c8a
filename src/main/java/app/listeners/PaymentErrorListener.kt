/*
 * Serves as both the success callback and the error callback of a Volley string request from
 * NyaradzoActivity. A transport error becomes a short toast that includes the error. Any string
 * reply opens the payment-failed dialog.
 */
package app.listeners

import android.widget.TextView
import android.widget.Toast
import com.android.volley.Response
import com.android.volley.VolleyError
import com.dorrobex.marketplace.NyaradzoActivity
import com.dorrobex.marketplace.R

class PaymentErrorListener (private val activity: NyaradzoActivity) : Response.Listener<String>, Response.ErrorListener {

    override fun onErrorResponse(error: VolleyError) {
        Toast.makeText(activity.applicationContext, "Error creating order: $error", Toast.LENGTH_SHORT).show()
    }

    /**
     * The reply body is not inspected; every reply shows the same "Payment failed." text.
     */
    override fun onResponse(response: String) {
        activity.paymentFailedDialog?.findViewById<TextView>(R.id.payment_failed_text)!!.text = "Payment failed."
        activity.paymentFailedDialog?.show()
    }
}
