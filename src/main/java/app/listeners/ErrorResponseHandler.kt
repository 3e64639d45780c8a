/*
 * Serves as both the Volley error listener and the success listener for several screens, switching
 * on an action code fixed by the constructor's owner type. On error, code 0 fills the contact
 * form's failure dialog and shows a toast. Every other code treats owner as the TelOne broadband
 * fragment and prefers the server's error_message. On success, code 1 turns available_products
 * into Econet bundle rows and then records an update marker. Every other code hands the reply to
 * ZesaActivity.handleOrderResponse.
 */
package app.listeners

import android.app.Dialog
import android.content.ContentValues
import android.util.Log
import android.view.View
import android.widget.TextView
import android.widget.Toast
import app.payments.JsonFieldReader
import app.payments.JsonParser
import app.payments.JsonUtils
import app.payments.TimeStamps
import com.android.volley.Response
import com.android.volley.VolleyError
import com.dorrobex.marketplace.ContactActivity
import com.dorrobex.marketplace.EconetBundlesEntity
import com.dorrobex.marketplace.ProductUpdatesEntity
import com.dorrobex.marketplace.ProductUpdatesViewModel
import com.dorrobex.marketplace.R
import com.dorrobex.marketplace.TeloneBroadbandFragment
import com.dorrobex.marketplace.ZesaActivity
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class ErrorResponseHandler : Response.ErrorListener, Response.Listener<Any> {

    constructor(owner: TeloneBroadbandFragment) {
        this.action = 2
        this.owner = owner
    }

    constructor(owner: ContactActivity) {
        this.action = 0

        this.owner = owner
    }

    constructor(owner: ZesaActivity) {
        this.action = 3
        this.owner = owner
    }

    constructor(owner: ProductUpdatesViewModel) {
        this.action = 1
        this.owner = owner
    }

    override fun onErrorResponse(e: VolleyError) {
        // Handle error
        when (action) {
            0 -> {
                val activity = owner as ContactActivity

                val failedDialog: Dialog? = activity.failedDialog
                val view = if (failedDialog != null) failedDialog.findViewById<TextView>(R.id.payment_failed_text) else null
                // The text is set before the dialog is shown, so it opens with this message rather
                // than whatever it last held.
                view!!.setText("Error submitting form. Please try again")
                if (failedDialog != null) {
                    failedDialog.show()
                }
                Toast.makeText(activity, "Error $e", Toast.LENGTH_SHORT).show()
            }
            else -> {
                val fragment = owner as TeloneBroadbandFragment

                Log.d(ContentValues.TAG, "Error checking TelOne account details: $e")

                val failedDialog: Dialog? = fragment.paymentFailedDialog
                val view = if(failedDialog != null) failedDialog.findViewById<View>(R.id.payment_failed_text) as TextView else null
                // This default message shows unless the server sent a JSON body; when one arrives,
                // its error_message replaces the default below.
                view!!.setText("Failed to check TelOne account details. Please try again")
                if (e.networkResponse != null && e.networkResponse.data != null) {
                    // The body is decoded as UTF-8 and then parsed. A body that is not JSON, such
                    // as an HTML error page, or one without error_message keeps the default.
                    var errorString = String(e.networkResponse.data, Charsets.UTF_8)
                    // Convert the error response to a JSON object
                    val jsonObject = try { JSONObject(errorString) } catch (ex: JSONException) { JSONObject() }
                    // Example: a body of {"error_message":"Account not found"} shows that text,
                    // while {"status":"x"} keeps the default, because optString falls back to the
                    // text already in the view.
                    val errorMessage = jsonObject.optString("error_message", view.text.toString())
                    view.setText(errorMessage)
                }
                fragment.paymentFailedDialog?.show()
            }
        }
    }

    override fun onResponse(response: Any) {
        // Handle response
        when (action) {
            1 -> {
                val viewModel = owner as ProductUpdatesViewModel
                // The body is cast to String, so the request behind code 1 must deliver text.
                val body = response as String
                val json: JSONArray = JsonParser.parseArray(viewModel, "this\$0", body, "available_products")
                Log.d("tag", "product: $json")

                for(i in 0 until json.length()) {
                    val jsonI = json.getJSONObject(i)
                    // get throws JSONException when id, network, service, name or prices is
                    // missing, which ends the loop before the marker below is written.
                    val productId = jsonI.get("id").toString()
                    val network = jsonI.get("network").toString()
                    val service = jsonI.get("service").toString()
                    val description = jsonI.get("name").toString()
                    val prices = jsonI.getJSONArray("prices")
                    var price = "0.00"

                    // The loop does not stop at a match, so if several entries have Currency ZWL,
                    // the last one's Price wins. With none, or an empty prices array, price stays
                    // "0.00".
                    val pricesCount = prices.length()
                    for (index in 0 until pricesCount) {
                        if (JsonUtils.fieldEquals(prices,index, "Currency", "ZWL")) {
                            price = JsonFieldReader.readString( prices,index, "Price")
                        }
                    }

                    // Each product is written as soon as it is parsed, so products before a
                    // failing entry are already stored when an exception ends the loop.
                    viewModel.updateEconetPackage(
                        EconetBundlesEntity(
                            price_zwl = price,
                            name = description,
                            service = service,
                            bundle_id = productId,
                            network = network
                        )
                    )
                }

                // The econet-bundles marker is inserted only after every product parsed, so its
                // last_update marks a completed refresh.
                val marker = ProductUpdatesEntity(
                    name = "econet-bundles",
                    last_update = TimeStamps.now()
                )
                viewModel.insert(marker)
            }
            else -> {
                val activity = owner as ZesaActivity
                // The reply is cast to JSONObject, so the request behind this path must deliver a
                // parsed JSON object rather than text.
                val reply = response as JSONObject

                activity.handleOrderResponse(reply)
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
