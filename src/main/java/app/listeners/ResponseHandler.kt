/*
 * Acts as the Volley success and error listener for airtime, DSTV USD pricing, NetOne bundle and
 * ZESA requests, choosing behaviour from the action code set by the constructor's owner type. On
 * success, code 0 shows the server message in the success or failure dialog. Code 2 stores each
 * DSTV USD variation and then a dstv-usd update marker. Any other code shows a fixed payment
 * failed message. The error callback ignores the action code and always treats owner as
 * BuyNetoneBundles.
 */
package app.listeners

import android.app.Dialog
import android.content.ContentValues.TAG
import android.util.Log
import android.widget.TextView
import android.widget.Toast
import com.android.volley.Response
import com.android.volley.VolleyError
import com.dorrobex.marketplace.AirtimeActivity
import com.dorrobex.marketplace.BuyNetoneBundles
import com.dorrobex.marketplace.DstvUsdEntity
import com.dorrobex.marketplace.ProductUpdatesEntity
import com.dorrobex.marketplace.ProductUpdatesViewModel
import com.dorrobex.marketplace.R
import com.dorrobex.marketplace.ZesaActivity
import java.util.Date
import java.util.Locale
import org.json.JSONObject

class ResponseHandler : Response.Listener<Any>, Response.ErrorListener {

    constructor(owner: ZesaActivity) {
        this.action = 3
        this.owner = owner
    }

    constructor(owner: ProductUpdatesViewModel) {
        this.action = 2
        this.owner = owner
    }

    constructor(owner: BuyNetoneBundles) {
        this.action = 1
        this.owner = owner
    }

    constructor(owner: AirtimeActivity) {
        this.action = 0
        this.owner = owner
    }

    override fun onErrorResponse(error: VolleyError) {
        val activity = owner as BuyNetoneBundles

        Toast.makeText(activity, "Error creating order: $error", Toast.LENGTH_SHORT).show()
    }

    override fun onResponse(response: Any) {
        // Handle response
        when (action) {
            0 -> {
                val activity = owner as AirtimeActivity
                val body = response as String

                val responseObject = JSONObject(body)
                Log.d(TAG, "Request response: $responseObject")

                val message = responseObject.getString("message")
                // getString throws JSONException when message or success is absent, and it turns a
                // JSON boolean true into "true", so both true and "true" take the success path.
                val successResponseText = responseObject.getString("success")

                Log.d(TAG, "Success response text: $successResponseText")
                if (successResponseText == "true") {
                    val successDialog: Dialog? = activity.paymentSuccessDialog
                    val view = if(successDialog != null) successDialog.findViewById<TextView>(R.id.payment_successful_text) as TextView else null
                    // The server's message is shown as received in whichever dialog is chosen.
                    view!!.setText(message)
                    if (successDialog != null) {
                        successDialog.show()
                    }
                } else {
                    val failedDialog: Dialog? = activity.paymentFailedDialog
                    val view = if(failedDialog != null) failedDialog.findViewById<TextView>(R.id.payment_failed_text) as TextView else null
                    view!!.setText(message)
                    if (failedDialog != null) {
                        failedDialog.show()
                    }
                }
            }
            2 -> {
                val viewModel = owner as ProductUpdatesViewModel
                val body = response as String

                val json = JSONObject(body)
                // Each variation needs price, stock_status, type and a non-empty attributes array;
                // a missing key throws and skips the remaining variations and the marker.
                val variations = json.getJSONArray("variations")

                for(index in 0 until variations.length()) {
                    val variation = variations.getJSONObject(index)
                    // The price is kept in whole units, so a value like "12.50" is rounded to 13.
                    val price = Math.round(variation.get("price").toString().toDouble()).toInt()
                    val status = variation.get("stock_status").toString()
                    val productType = variation.get("type").toString()
                    val attributes = variation.getJSONArray("attributes")
                    // Only the first attribute's option names the package, lowercased with the
                    // device's default locale, so "Compact Plus" is stored as "compact plus".
                    val packageName = attributes.getJSONObject(0).get("option").toString().lowercase(Locale.getDefault());

                    viewModel.updateDstvUsdPackage(
                        DstvUsdEntity(
                            name = packageName,
                            price = price,
                            type = productType,
                            stock_status = status
                        )
                    )

                }

                var date = Date()
                // getTime gives milliseconds since the epoch, which the marker stores as a decimal
                // string.
                var timestamp: Long = date.getTime()

                val marker = ProductUpdatesEntity(
                    name = "dstv-usd",
                    last_update = timestamp.toString()
                )
                // Inserted only after every variation was stored, so the marker records a
                // completed refresh.
                viewModel.insert(marker)
            }
            else -> {
                val activity = owner as ZesaActivity
                val responseText = response as String

                val failedDialog: Dialog? = activity.paymentFailedDialog
                val view = if(failedDialog != null) failedDialog.findViewById<TextView>(R.id.payment_failed_text)as TextView else null
                // The response body is never read: every response on this path shows the fixed
                // text "Payment failed.".
                view!!.setText("Payment failed.")

                if (failedDialog != null) {
                    failedDialog.show()
                }
            }
        }
    }

    // Selects which owner type this listener serves
    @JvmField
    val action: Int
    /**
     * The screen or view model the action code refers to; each branch casts it back before use.
     */
    @JvmField
    val owner: Any

}
