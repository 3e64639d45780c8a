/*
 * Sends one purchase order to the server when the user confirms a dialog, and the constructor that
 * built the listener decides which kind of order it is. Each of the four constructors sets the
 * shared number field plus the one activity reference and extra values its branch needs. onClick
 * then tests the activity references in a fixed order (econet, netone, zesa, then the zipit
 * fallback) to pick a branch. Every branch shows a Processing toast, takes the activity's request
 * queue, clears its cache and adds a single POST whose results go to listener objects bound to
 * that same activity.
 */
package app.listeners

import android.content.ContentValues
import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.toolbox.JsonObjectRequest
import com.dorrobex.marketplace.BuyEconetBundles
import com.dorrobex.marketplace.BuyNetoneBundles
import com.dorrobex.marketplace.EconetAirtimeOrderRequest
import com.dorrobex.marketplace.NetoneAirtimeOrderRequest
import com.dorrobex.marketplace.ZesaActivity
import com.dorrobex.marketplace.ZipitAirtimeActivity
import com.dorrobex.marketplace.requestQueue
import app.payments.PurchaseStatusListener
import app.payments.ResponseDispatcher
import org.json.JSONObject

class BundleZipitZesaOrderConfirmListener : DialogInterface.OnClickListener {

    /**
     * Holds the number to recharge for the three airtime constructors but the created order id for
     * the zesa constructor, so its meaning depends on which constructor ran.
     */
    private var number: String? = null
    private var bank: String? = null
    private var econet: BuyEconetBundles? = null
    private var netone: BuyNetoneBundles? = null
    private var zipitAirtime: ZipitAirtimeActivity? = null
    private var ecocashAirtimeNumber: String? = null
    private var zesa: ZesaActivity? = null
    private var zesaOrderData: JSONObject? = null

    /**
     * Used when an order already exists; onClick later stores createdOrderId into createdOrder
     * under order_id and posts it for confirmation.
     */
    constructor(
        createdOrder: JSONObject,
        createdOrderId: String,
        zesa: ZesaActivity,
    ) {
        this.zesaOrderData = createdOrder
        this.number = createdOrderId
        this.zesa = zesa
    }

    constructor(
        airtime: BuyEconetBundles,
        number: String,
        ecocashAirtimeNumber: String,
    ) {
        this.econet = airtime
        this.number = number
        this.ecocashAirtimeNumber = ecocashAirtimeNumber
    }

    constructor(
        airtime: BuyNetoneBundles,
        number: String,
        ecocashAirtimeNumber: String,
    ) {
        this.netone = airtime
        this.number = number
        this.ecocashAirtimeNumber = ecocashAirtimeNumber
    }

    /**
     * Leaves econet, netone and zesa null, so onClick falls through to its final else branch,
     * which casts zipitAirtime.
     */
    constructor(
        airtime: ZipitAirtimeActivity,
        number: String,
        bank: String,
    ) {
        this.zipitAirtime = airtime
        this.number = number
        this.bank = bank
    }

    /**
     * The button index i is not read, so the request sent depends only on the constructor used,
     * not on which dialog button was pressed.
     */
    override fun onClick(clickedDialog: DialogInterface, i: Int) {

        if (this.econet != null) {

            val airtime: BuyEconetBundles = this.econet as BuyEconetBundles
            val number: String = this.number as String
            val ecocashAirtimeNumber: String = this.ecocashAirtimeNumber as String

            Toast.makeText(
                airtime, "Processing", Toast.LENGTH_SHORT
            ).show()

            val queue: RequestQueue = requestQueue(airtime)

            queue.cache.clear()

            val econetOrderUrl: String = airtime.baseUrl + "/create_order_from_app"

            val airtimeOrder: Request<String> = EconetAirtimeOrderRequest(

                econetOrderUrl,

                airtime,

                number,

                ecocashAirtimeNumber,

                PurchaseStatusListener(airtime),

                ResponseDispatcher(airtime)
            )


            // Volley's DefaultRetryPolicy with a 60000 ms timeout and 0 retries gives the order
            // POST one attempt of up to 60 seconds, and it is not resent on timeout, so a slow
            // server never receives a second copy of the same order.
            airtimeOrder.retryPolicy = DefaultRetryPolicy(
                60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
            )

            queue.add(airtimeOrder)

        } else if (this.netone != null) {

            val airtime: BuyNetoneBundles = this.netone as BuyNetoneBundles
            val number: String = this.number as String
            val ecocashAirtimeNumber: String = this.ecocashAirtimeNumber as String

            Toast.makeText(
                airtime, "Processing", Toast.LENGTH_SHORT
            ).show()

            val queue: RequestQueue = requestQueue(airtime)

            queue.cache.clear()

            // This branch builds its URL from apiBaseUrl, whereas the econet branch reads baseUrl.
            val netoneOrderUrl: String = airtime.apiBaseUrl + "/create_order_from_app"

            val airtimeOrder: Request<String> = NetoneAirtimeOrderRequest(

                netoneOrderUrl,

                airtime,

                number,

                ecocashAirtimeNumber,

                ResponseDispatcher(airtime),

                ResponseHandler(airtime)
            )

            airtimeOrder.retryPolicy = DefaultRetryPolicy(
                60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
            )

            queue.add(airtimeOrder)

        } else if (this.zesa != null) {

            val createdOrderId = this.number
            val createdOrderData: JSONObject = this.zesaOrderData as JSONObject
            val zesaActivity: ZesaActivity = this.zesa as ZesaActivity

            // put changes the JSONObject handed to the constructor in place, so the caller's
            // object gains order_id as well; a repeated click overwrites the same key.
            createdOrderData.put("order_id", createdOrderId)

            val jsonRequest: JSONObject = JSONObject()

            jsonRequest.put("api_key", zesaActivity.apiKey)
            jsonRequest.put("channel", zesaActivity.channel)
            // The order data is nested under order_data, while api_key and channel sit at the top
            // level of the body.
            jsonRequest.put("order_data", createdOrderData)

            val queue: RequestQueue = requestQueue(zesaActivity)

            queue.cache.clear()

            val url: String = zesaActivity.baseUrl + "/confirm_zesa_recharge_from_app"

            Toast.makeText(
                zesaActivity, "Processing", Toast.LENGTH_SHORT
            ).show()

            // The analytics event is logged before the request is queued, so it is recorded even
            // when the confirmation later fails; nothing is logged when analytics is null.
            val analyticsBundle = Bundle()

            analyticsBundle.putString("product", "ZESA")

            if (zesaActivity.analytics != null) {
                zesaActivity.analytics!!.logEvent("buy_zesa", analyticsBundle)
            }

            // Both zesa listeners get the argument 1 here, while PaymentSubmitListener passes 0 to
            // ZesaErrorListener for its earlier meter check.
            val postRequest: JsonObjectRequest = JsonObjectRequest(
                Request.Method.POST, url, jsonRequest,
                ZesaResponseListener(zesaActivity, 1)::onResponse,
                ZesaErrorListener(zesaActivity, 1)
            )

            postRequest.retryPolicy = DefaultRetryPolicy(
                60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
            )

            queue.add(postRequest)

        } else {

            // This branch runs whenever econet, netone and zesa are all null, and only the zipit
            // constructor leaves them that way.
            val airtime: ZipitAirtimeActivity = this.zipitAirtime as ZipitAirtimeActivity
            val number: String = this.number as String
            val bank: String = this.bank as String

            Toast.makeText(
                airtime, "Processing", Toast.LENGTH_SHORT
            ).show()

            val analyticsBundle = Bundle()
            analyticsBundle.putString("product", "Airtime")

            if (airtime.analytics != null) {
                airtime.analytics!!.logEvent("buy_airtime", analyticsBundle)
            }

            val queue: RequestQueue = requestQueue(airtime)
            queue.cache.clear()

            // Unlike the econet and netone branches, the body is built here as flat JSON: product,
            // api_key, channel, the number, the activity's amount, the bank, and an ecocash_number
            // key with no number in it.
            val airtimeOrderObject = JSONObject()

            val orderUrl = airtime.baseUrl + "/create_order_from_app"

            Log.d(ContentValues.TAG, "Request url: $orderUrl")

            airtimeOrderObject.put("product", "airtime")
            airtimeOrderObject.put("api_key", airtime.apiKey)
            airtimeOrderObject.put("channel", airtime.channel)

            airtimeOrderObject.put(
                "number_to_recharge",
                number
            )

            airtimeOrderObject.put("amount", airtime.amount)

            airtimeOrderObject.put(
                "bank",
                bank
            )

            airtimeOrderObject.put(
                "ecocash_number",
                ""
            )

            // The fifth argument of JsonObjectRequest is Volley's error listener, so
            // ZipitOrderResponseListener handles failures and ResponseDispatcher.onResponse
            // handles successful replies.
            val jsonPostRequest: JsonObjectRequest = JsonObjectRequest(

                Request.Method.POST, orderUrl, airtimeOrderObject,

                ResponseDispatcher(airtime)::onResponse,

                ZipitOrderResponseListener(airtime, 1)
            )

            jsonPostRequest.retryPolicy = DefaultRetryPolicy(
                60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
            )

            queue.add(jsonPostRequest)
        }
    }
}
