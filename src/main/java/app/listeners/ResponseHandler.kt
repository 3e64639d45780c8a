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

/**
 * One class serves several owners through `action`. onErrorResponse ignores `action` and always
 * treats the owner as BuyNetoneBundles.
 */
class ResponseHandler : Response.Listener<Any>, Response.ErrorListener {

    constructor(b: ZesaActivity) {
        this.action = 3
        val v = b;
        this.owner = v
    }

    constructor(b: ProductUpdatesViewModel) {
        this.action = 2
        val v = b;
        this.owner = v
    }

    constructor(b: BuyNetoneBundles) {
        this.action = 1
        val v = b;
        this.owner = v
    }

    constructor(b: AirtimeActivity) {
        this.action = 0
        val v = b;
        this.owner = v
    }

    override fun onErrorResponse(e1: VolleyError) {
        val b = owner as BuyNetoneBundles

        Toast.makeText(b, "Error creating order: $e1", Toast.LENGTH_SHORT).show()
    }

    override fun onResponse(response: Any) {
        // Handle response
        when (action) {
            0 -> {
                val b = owner as AirtimeActivity
                val response1 = response as String

                val responseObject = JSONObject(response1)
                Log.d(TAG, "Request response: $responseObject")

                val message = responseObject.getString("message")
                val successResponseText = responseObject.getString("success")

                Log.d(TAG, "Success response text: $successResponseText")
                // getString coerces the value to text, so both a JSON boolean true and the string
                // "true" count as success.
                if (successResponseText == "true") {
                    val x: Dialog? = b.paymentSuccessDialog
                    val view = if(x != null) x.findViewById<TextView>(R.id.payment_successful_text) as TextView else null
                    view!!.setText(message)
                    if (x != null) {
                        x.show()
                    }
                } else {
                    val y: Dialog? = b.paymentFailedDialog
                    val view = if(y != null) y.findViewById<TextView>(R.id.payment_failed_text) as TextView else null
                    view!!.setText(message)
                    if (y != null) {
                        y.show()
                    }
                }
            }
            2 -> {
                val b = owner as ProductUpdatesViewModel
                val response1 = response as String

                val json = JSONObject(response1)
                val nspArray = json.getJSONArray("variations")

                for(index in 0 until nspArray.length()) {
                    val currentDynamicValue = nspArray.getJSONObject(index)
                    // The price is kept in whole units, so a value like "12.50" is rounded to 13.
                    val price = Math.round(currentDynamicValue.get("price").toString().toDouble()).toInt()
                    val status = currentDynamicValue.get("stock_status").toString()
                    val productType = currentDynamicValue.get("type").toString()
                    val attributes = currentDynamicValue.getJSONArray("attributes")
                    // Only the first attribute's option is used. It is lowercased with the device
                    // locale to form the package name.
                    val package_name = attributes.getJSONObject(0).get("option").toString().lowercase(Locale.getDefault());

                    b.updateDstvUsdPackage(
                        DstvUsdEntity(
                            name = package_name,
                            price = price,
                            type = productType,
                            stock_status = status
                        )
                    )

                }

                var date = Date()
                // lastUpdate is stored as epoch milliseconds in text form, e.g. 1700000000000
                // becomes "1700000000000".
                var timestamp: Long = date.getTime()

                val l = ProductUpdatesEntity(
                    name = "dstv-usd",
                    last_update = timestamp.toString()
                )
                b.insert(l)
            }
            else -> {
                val b = owner as ZesaActivity
                val responseText = response as String

                val w: Dialog? = b.paymentFailedDialog
                val view = if(w != null) w.findViewById<TextView>(R.id.payment_failed_text)as TextView else null
                // The response body is not read; every response on this path shows the same
                // failure text.
                view!!.setText("Payment failed.")

                if (w != null) {
                    w.show()
                }
            }
        }
    }

    // Selects which owner type this listener serves
    @JvmField
    val action: Int
    @JvmField
    val owner: Any

}
