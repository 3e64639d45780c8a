/*
 * Routes the success and error callbacks of order and catalog requests, plus a Room
 * transaction-ending step, through one class whose integer type code is fixed by the chosen
 * constructor. Each branch casts target to the class its code stands for. Order responses for the
 * airtime and bundle activities are parsed into an order id, an ecocash_action request and an
 * amount. These either launch a HoverParameters intent or show a success or failure dialog. Code 5
 * stores bank entries through the view model and then records an update time, while apply ends a
 * database transaction.
 */
package app.payments

import android.content.ContentValues
import android.util.Log
import android.widget.TextView
import android.widget.Toast
import androidx.arch.core.util.Function
import androidx.room.RoomDatabase
import com.android.volley.Response
import com.android.volley.VolleyError
import com.gallemex.sdk.api.HoverParameters
import com.dorrobex.marketplace.AirtimeActivity
import com.dorrobex.marketplace.BuyEconetBundles
import com.dorrobex.marketplace.DstvUsdFragment
import com.dorrobex.marketplace.NyaradzoActivity
import com.dorrobex.marketplace.ProductUpdatesEntity
import com.dorrobex.marketplace.ProductUpdatesViewModel
import com.dorrobex.marketplace.R
import com.dorrobex.marketplace.TeloneBroadbandFragment
import com.dorrobex.marketplace.TeloneVoiceFragment
import com.dorrobex.marketplace.ZipitBanksEntity
import org.json.JSONObject

// The type selects which target the callbacks work on
class PurchaseStatusListener private constructor(val type: Int, val target: Any) :
    Function<Any, Any?>, Response.Listener<Any>, Response.ErrorListener {
    /**
     * Type codes do not follow declaration order: 1 AirtimeActivity, 2 BuyEconetBundles, 3
     * DstvUsdFragment, 4 NyaradzoActivity, 5 view model, 6 broadband fragment, 7 voice fragment,
     * 0 a database, which only apply reads.
     */
    constructor(database: RoomDatabase) : this(0, database)

    constructor(activity: AirtimeActivity) : this(1, activity)

    constructor(econet_activity: BuyEconetBundles) : this(2, econet_activity)

    constructor(viewModel: ProductUpdatesViewModel) : this(5, viewModel)
    /**
     * Codes 6 and 7 have no branch of their own: 7 reaches the else of onErrorResponse and 6
     * reaches the else of onResponse.
     */
    constructor(fragment: TeloneVoiceFragment) : this(7, fragment)
    constructor(fragment: TeloneBroadbandFragment) : this(6, fragment)
    constructor(nyaradzo_activity: NyaradzoActivity) : this(4, nyaradzo_activity)
    constructor(fragment: DstvUsdFragment) : this(3, fragment)

    // Ends the current transaction and refreshes the invalidation tracker once no transaction is left
    override fun apply(input: Any): Any? {
        // Here the target must be the RoomDatabase of the database constructor, or the cast throws.
        val database = target as RoomDatabase
        // This ends the innermost open transaction on the writable database; input is never read,
        // so any value may be passed.
        database.openHelper.writableDatabase.endTransaction()
        // While an outer transaction is still open, inTransaction stays true and the refresh is
        // skipped, so the invalidation tracker is refreshed only after the outermost transaction
        // ends.
        if (!database.inTransaction()) {
            database.invalidationTracker.refreshVersionsAsync()
        }
        return null
    }

    override fun onErrorResponse(error: VolleyError) {
        // Only codes 3 and 4 have error branches of their own; every other code falls to else,
        // which casts target to TeloneVoiceFragment.
        when (type) {
            3 -> {
                val dstv_fragment = target as DstvUsdFragment
                // The fragment's activity is used as the toast context, and the message ends with
                // the VolleyError's string form.
                Toast.makeText(dstv_fragment.activity, "Error creating DStv Usd order $error", Toast.LENGTH_SHORT).show();
            }
            4 -> {
                val nyaradzo_activity = target as NyaradzoActivity
                val paymentFailedDialog = nyaradzo_activity.paymentFailedDialog
                // The !! requires the failed dialog and its text view to exist before show is
                // called.
                paymentFailedDialog?.findViewById<TextView>(R.id.payment_failed_text)!!.setText("Payment failed.")
                paymentFailedDialog?.show()
            }
            else -> {
                val voiceFragment = target as TeloneVoiceFragment
                val paymentFailed = voiceFragment.paymentFailedDialog
                // This branch reports an outdated app version rather than a payment failure,
                // whatever the VolleyError holds.
                paymentFailed?.findViewById<TextView>(R.id.payment_failed_text)!!.text = "Sorry you are on an old version of the app. Please update so you can buy."
                paymentFailed?.show()
            }
        }
    }

    override fun onResponse(response: Any) {
        when (type) {
            1 -> {
                val airtimeActivity = target as AirtimeActivity
                // The response must be a JSON object string with message and order_id, plus
                // ecocash_action and order_total when the id is non-empty; a missing key throws
                // JSONException.
                val obj = JSONObject(response as String)
                val msg = obj.getString("message")
                val orderId = obj.getString("order_id")
                // With an empty order id, the server message goes to both the failed dialog and a
                // toast, and no intent is built.
                if (orderId.isEmpty()) {
                    airtimeActivity.paymentFailedDialog
                        ?.findViewById<TextView>(R.id.payment_failed_text)!!.text = msg
                    airtimeActivity.paymentFailedDialog?.show()
                    Toast.makeText(airtimeActivity, msg, Toast.LENGTH_SHORT).show()
                }
                else {
                    // The order id is stored in orderId before any payment intent is launched.
                    airtimeActivity.orderId = orderId;
                    // order_total is read through get().toString(), so a numeric total such as 5
                    // becomes "5" for the amount extra.
                    var ecoCashAction = obj.getString("ecocash_action")
                    var amount = obj.get("order_total").toString()
                    Log.d(ContentValues.TAG, "EcoCash action: $ecoCashAction")
                    Log.d(ContentValues.TAG, "Order total: $amount")
                    // A non-empty action launches a request intent with request code 0 that
                    // carries the amount; an empty action skips the intent and shows the server
                    // message in the success dialog.
                    if (ecoCashAction.isNotEmpty()) {
                        try {
                            Log.d(ContentValues.TAG, "Building hover intent")
                            Log.d(ContentValues.TAG, "EcoCash action: $ecoCashAction")
                            val ecocashIntent = HoverParameters.Builder(airtimeActivity)
                                .request(ecoCashAction)
                                .extra("amount", amount)
                                .buildIntent()
                            airtimeActivity.startActivityForResult(
                                ecocashIntent,
                                0
                            )
                        } catch (ex: Exception) {
                            // Any exception while building or starting the intent is shown as a
                            // connectivity problem, and the !! requires the failed dialog to
                            // exist.
                            val paymentFailed = airtimeActivity.paymentFailedDialog
                            paymentFailed?.findViewById<TextView>(R.id.payment_failed_text)!!.text =
                                "Please connect to the internet to pay."
                            paymentFailed?.show()
                        }
                    }
                    else {
                        airtimeActivity.paymentSuccessDialog
                            ?.findViewById<TextView>(R.id.payment_successful_text)!!.text = msg
                        airtimeActivity.paymentSuccessDialog?.show()
                    }
                }
            }
            2 -> {
                val econet_activity = target as BuyEconetBundles
                val jsonresp = JSONObject(response as String);
                val msg = jsonresp.getString("message")
                // Unlike type 1, this branch does not store the order id on the activity; only the
                // launched intent carries the amount.
                val orderId = jsonresp.getString("order_id")
                if (orderId.isEmpty()) {
                    econet_activity.paymentFailedDialog?.findViewById<TextView>(R.id.payment_failed_text)!!.text =
                        msg
                    econet_activity.paymentFailedDialog?.show()
                    Toast.makeText(econet_activity, msg, Toast.LENGTH_SHORT).show()
                }
                else {
                    var ecoCashAction = jsonresp.getString("ecocash_action")
                    var amount = jsonresp.get("order_total").toString()
                    Log.d(ContentValues.TAG, "EcoCash action: $ecoCashAction")
                    Log.d(ContentValues.TAG, "Order total: $amount")
                    // As in type 1, an exception from building or starting the intent is reported
                    // as a connectivity problem.
                    if (ecoCashAction.isNotEmpty()) {
                        try {
                            Log.d(ContentValues.TAG, "Building hover intent")
                            Log.d(ContentValues.TAG, "EcoCash action: $ecoCashAction")
                            val ecocashIntent = HoverParameters.Builder(econet_activity)
                                .request(ecoCashAction)
                                .extra("amount", amount)
                                .buildIntent()
                            econet_activity.startActivityForResult(
                                ecocashIntent,
                                0
                            )
                        } catch (ex: Exception) {
                            val paymentFailed = econet_activity.paymentFailedDialog
                            paymentFailed?.findViewById<TextView>(R.id.payment_failed_text)!!.text =
                                "Please connect to the internet to pay."
                            paymentFailed?.show()
                        }
                    }
                    else {
                        // With no action, the server message appears in the success dialog, as it
                        // does in type 1.
                        econet_activity.paymentSuccessDialog?.findViewById<TextView>(R.id.payment_successful_text)!!.text =
                            msg
                        econet_activity.paymentSuccessDialog?.show()
                    }
                }
            }
            5 -> {
                val viewModel = target as ProductUpdatesViewModel
                // Each element of the parsed zipit_banks array must have a name and an accepted
                // value.
                val responseObj = JsonParser.parseArray(viewModel, "this\$0", response as String, "zipit_banks")
                val numberOfBanks = responseObj.length()
                for (i in 0 until numberOfBanks) {
                    val bank = responseObj.getJSONObject(i)
                    val name = bank.get("name").toString()
                    // The cast needs a real JSON boolean, so a string such as "true" throws
                    // ClassCastException and stops the loop after the earlier banks have already
                    // been inserted.
                    val accepted = bank.get("accepted") as Boolean
                    viewModel.insertZipitBank(
                        ZipitBanksEntity(
                            name = name,
                            accepted = accepted
                        )
                    )
                }
                // The update time is recorded only after every bank has been inserted without an
                // exception, and an empty array still records it.
                val timestamp = TimeStamps.now()
                viewModel.insert(
                    ProductUpdatesEntity(
                        name = "zipit-banks",
                        last_update = timestamp
                    )
                )
            }
            else -> {
                // Every code other than 1, 2 and 5 reaches this branch, which casts target to
                // TeloneBroadbandFragment and shows a failure without reading the response.
                val telone_fragment = target as TeloneBroadbandFragment
                telone_fragment.paymentFailedDialog?.findViewById<TextView>(R.id.payment_failed_text)!!.text = "Payment failed."
                telone_fragment.paymentFailedDialog?.show()
            }
        }
    }
}
