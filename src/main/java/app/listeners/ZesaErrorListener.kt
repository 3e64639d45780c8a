/*
 * Handles Volley errors for the ZESA screen. Kind 0 marks a failed meter check: it logs the error
 * and shows the activity's payment-failed dialog with a retry message. Any other kind logs the
 * error and shows it in a short toast.
 */
package app.listeners

import android.content.ContentValues.TAG
import android.util.Log
import android.widget.TextView
import android.widget.Toast

import com.android.volley.Response
import com.android.volley.VolleyError
import com.dorrobex.marketplace.R
import com.dorrobex.marketplace.ZesaActivity

class ZesaErrorListener(val activity: ZesaActivity, private val kind: Int): Response.ErrorListener
{
    override fun onErrorResponse(error: VolleyError?) {

        when (kind)
        {
            0 -> {
                Log.d(TAG, "Error checking ZESA meter number: $error")

                // Requires the dialog to exist and to contain payment_failed_text before show is
                // called.
                val failedText = activity.paymentFailedDialog?.findViewById<TextView>(R.id.payment_failed_text)
                failedText!!.text = "Failed to check ZESA meter details. Please try again"
                activity.paymentFailedDialog?.show()
            }
            else ->{
                Log.d(TAG, "Error error: $error. Error ended.")
                Toast.makeText(activity, "Error creating order: $error", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
