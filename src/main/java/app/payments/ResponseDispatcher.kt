/*
 * Routes Volley callbacks and one Room callback to screen-specific handlers, chosen by an integer
 * kind that is fixed when the object is built. Each secondary constructor pairs one target type
 * with one kind. apply, onResponse and onErrorResponse each switch on that kind and cast target
 * back to the matching type, so a kind and a target that disagree fail the cast. Success handlers
 * read a JSON order reply and then do one of three things: show a failure dialog, launch a
 * HoverParameters payment intent, or open a follow-up screen. The product handler writes parsed
 * packages through the view model, and error handlers toast or fill a failure dialog.
 */
package app.payments

import android.content.ContentValues
import android.content.Intent
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.util.Log
import android.widget.TextView
import android.widget.Toast
import androidx.arch.core.util.Function
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import com.android.volley.Response
import com.android.volley.VolleyError
import com.gallemex.sdk.api.HoverParameters
import com.dorrobex.marketplace.AirtimeActivity
import com.dorrobex.marketplace.BuyEconetBundles
import com.dorrobex.marketplace.BuyNetoneBundles
import com.dorrobex.marketplace.DstvRtgsFragment
import com.dorrobex.marketplace.NetoneBundlesEntity
import com.dorrobex.marketplace.NyaradzoActivity
import com.dorrobex.marketplace.ProductUpdatesEntity
import com.dorrobex.marketplace.ProductUpdatesViewModel
import com.dorrobex.marketplace.R
import com.dorrobex.marketplace.ScheduleLinkSpan
import com.dorrobex.marketplace.ZesaActivity
import com.dorrobex.marketplace.ZipitAirtimeActivity
import com.dorrobex.marketplace.NetoneVoucher
import org.json.JSONException
import org.json.JSONObject

class ResponseDispatcher private constructor(
    @JvmField val kind: Int,
    @JvmField val target: Any,
) : Function<Any?, Any?>,
    Response.Listener<Any?>,
    Response.ErrorListener {
    // Room callback; the database argument is only cast, not used.
    override fun apply(sq: Any?): Any? {
        // apply expects kind 0; any other target type makes this cast throw ClassCastException.
        val db = target as RoomDatabase
        val sqdb = sq as SupportSQLiteDatabase
        // Starts a transaction on the held database; the Function result is always null.
        db.beginTransaction()
        return null
    }

    // Each constructor selects the handler by kind; kind 0 holds the database apply reads.
    constructor(target: RoomDatabase) : this(0, target)
    /**
     * Kinds 1 to 8 follow the order of these constructors, and the when branches below match the
     * same numbers, so renumbering one place means renumbering the other.
     */
    constructor(target: AirtimeActivity) : this(1, target)
    constructor(target: BuyEconetBundles) : this(2, target)
    constructor(target: BuyNetoneBundles) : this(3, target)
    constructor(target: DstvRtgsFragment) : this(4, target)
    constructor(target: NyaradzoActivity) : this(5, target)
    constructor(target: ProductUpdatesViewModel) : this(6, target)
    constructor(target: ZesaActivity) : this(7, target)
    constructor(target: ZipitAirtimeActivity) : this(8, target)

    /**
     * Handles failed requests: kinds 1 and 2 show a toast, while kinds 5 and 7 fill and show the
     * screen's failure dialog.
     */
    override fun onErrorResponse(error: VolleyError) {
        when (kind) {
            1 -> {
                val activity = target as AirtimeActivity
                // The toast shows the prefix followed by the VolleyError's toString, which is its
                // class name plus any message.
                Toast.makeText(activity, ORDER_ERROR_PREFIX + error, Toast.LENGTH_SHORT).show()
            }
            2 -> {
                val activity = target as BuyEconetBundles
                Toast.makeText(activity, ORDER_ERROR_PREFIX + error, Toast.LENGTH_SHORT).show()
            }
            5 -> {
                val activity = target as NyaradzoActivity
                Log.d(ContentValues.TAG, "Error checking Nyaradzo policy details: " + error)
                // The !! means a missing dialog or text view throws NullPointerException instead
                // of silently skipping the message.
                val failTv = activity.paymentFailedDialog?.findViewById<TextView?>(R.id.payment_failed_text)!!
                failTv.text = "Failed to check Nyaradzo policy details. Please try again"

                // The server body replaces the default text only when it is JSON with an
                // "error_message"; any other body, such as an HTML error page, keeps the default.
                error.networkResponse?.data?.let { data ->
                    val json = try { JSONObject(String(data, Charsets.UTF_8)) } catch (e: JSONException) { JSONObject() }
                    // For example, a body of {"error_message":"Policy not found"} shows that text,
                    // while a body of {"status":1} keeps the default line set above.
                    failTv.text = json.optString("error_message", failTv.text.toString())
                }
                activity.paymentFailedDialog?.show()
            }
            else -> { // 7
                val activity = target as ZesaActivity
                val failTv = activity.paymentFailedDialog?.findViewById<TextView?>(R.id.payment_failed_text)!!
                // Kind 7 always shows this fixed text; the server body is not read.
                failTv.text = "Error checking your ZESA meter number. Please try again"
                activity.paymentFailedDialog?.show()
            }
        }
    }

    /**
     * Kinds 3 and 4 expect a String body and kind 8 an already parsed JSONObject. Kind 6 passes
     * its String body to JsonParser.parseArray with the key available_products.
     */
    override fun onResponse(response: Any?) {
        when (kind) {
            3 -> {
                val activity = target as BuyNetoneBundles
                // getString throws JSONException when message or order_id is absent, and nothing
                // in this branch catches it.
                val responseObject = JSONObject(response as String)
                val message = responseObject.getString("message")
                val orderId = responseObject.getString("order_id")
                // An empty order_id means no order was created, so the server message goes to both
                // the failure dialog and a toast.
                if (orderId.isEmpty()) {
                    val failTv = activity.failedDialog?.findViewById<TextView?>(R.id.payment_failed_text)!!
                    failTv.text = message
                    activity.failedDialog?.show()
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
                } else {
                    // ecocash_action is read only once an order exists. A non-empty value starts a
                    // Hover payment; an empty one opens NetoneVoucher with the order id instead.
                    val ecocashAction = responseObject.getString("ecocash_action")
                    // get().toString() turns both a numeric total such as 5.5 and a string such as
                    // "5.50" into text for the amount extra.
                    val orderTotal = responseObject.get("order_total").toString()
                    Log.d(ContentValues.TAG, "EcoCash action: $ecocashAction")
                    Log.d(ContentValues.TAG, "Order total: $orderTotal")
                    if (ecocashAction.isNotEmpty()) {
                        try {
                            Log.d(ContentValues.TAG, "Building hover intent")
                            Log.d(ContentValues.TAG, "EcoCash action: $ecocashAction")
                            val intent = HoverParameters.Builder(activity)
                                .request(ecocashAction)
                                .extra("amount", orderTotal)
                                .buildIntent()
                            // Request code 0 returns the payment outcome to the activity's
                            // onActivityResult.
                            activity.startActivityForResult(intent, 0)
                        } catch (e: Exception) {
                            // offline
                            val failTv = activity.failedDialog?.findViewById<TextView?>(R.id.payment_failed_text)!!
                            // Any exception from building or launching the intent lands here and
                            // is reported with the same connectivity text.
                            failTv.text = "Please connect to the internet to pay."
                            activity.failedDialog?.show()
                        }
                    } else {
                        val intent = Intent(activity, NetoneVoucher::class.java)
                        intent.putExtra("id", orderId)
                        activity.startActivity(intent)
                    }
                }
            }
            4 -> {
                val fragment = target as DstvRtgsFragment
                val message = JSONObject(response as String).getString("message")
                // containsMatchIn finds a literal "Thanks." anywhere in the message, because the
                // dot is escaped. For example, "Order done. Thanks." leads to the success dialog,
                // while "Thanks!" leads to the failure dialog.
                val regex = Regex(THANKS_PATTERN) // "Thanks\\."
                if (regex.containsMatchIn(message)) {
                    // The span covers the whole word, from 0 to its length of 8, so tapping
                    // anywhere on "schedule" triggers ScheduleLinkSpan.
                    val clickableSpan = SpannableString("schedule")
                    clickableSpan.setSpan(
                        ScheduleLinkSpan(fragment),
                        0,
                        clickableSpan.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                    )
                    val succTv = fragment.successDialog?.findViewById<TextView?>(R.id.payment_successful_text)!!
                    // The text is cleared first so the message sits directly before the link word,
                    // with no separator appended between them.
                    succTv.text = ""
                    succTv.append(message)
                    succTv.append(clickableSpan)
                    fragment.successDialog?.show()
                    // Without LinkMovementMethod the TextView ignores taps on the span; setting it
                    // after show still applies, since it is the same view.
                    succTv.movementMethod = LinkMovementMethod.getInstance()
                } else {
                    val failTv = fragment.failedDialog?.findViewById<TextView?>(R.id.payment_failed_text)!!
                    failTv.text = message
                    fragment.failedDialog?.show()
                }
            }
            6 -> {
                val viewModel = target as ProductUpdatesViewModel
                val packages = JsonParser.parseArray(viewModel, "this\$0", response as String, "available_products")
                Log.d("tag", "product: $packages")
                // Each array entry becomes one NetoneBundlesEntity, and each is passed separately
                // to updateNetonePackage.
                for (index in 0 until packages.length()) {
                    val obj = packages.getJSONObject(index)
                    val code = obj.get("id").toString()
                    val network = obj.get("network").toString()
                    val service = obj.get("service").toString()
                    val name = obj.get("name").toString()
                    val prices = obj.getJSONArray("prices")
                    // The price stays "0.00" when no entry matches ZWL. The loop keeps the value
                    // from the last matching index, so entries ZWL 10, USD 1, ZWL 12 give 12.
                    var zwlPrice = "0.00"
                    for (j in 0 until prices.length()) {
                        if (JsonUtils.fieldEquals(prices, j, "Currency", "ZWL")) {
                            zwlPrice = JsonFieldReader.readString(prices, j, "Price")
                        }
                    }
                    viewModel.updateNetonePackage(
                        NetoneBundlesEntity(zwlPrice, name, service, code, network)
                    )
                }
                // The update record keyed "netone-bundles" is written after the loop, even when
                // the array is empty.
                viewModel.insert(ProductUpdatesEntity("netone-bundles", TimeStamps.now()))
            }
            else -> { // 8
                val activity = target as ZipitAirtimeActivity
                // Kind 8 requires a parsed JSONObject; a String body fails this cast.
                val responseObject = response as JSONObject
                val message = responseObject.getString("message")
                val orderId = responseObject.getString("order_id")
                if (orderId.isEmpty()) {
                    val failTv = activity.paymentFailedDialog?.findViewById<TextView?>(R.id.payment_failed_text)!!
                    failTv.text = message
                    activity.paymentFailedDialog?.show()
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
                } else {
                    // The order id is stored on the activity before a payment path is chosen, so
                    // later steps on that screen can read it.
                    activity.orderId = orderId
                    val ecocashAction = responseObject.getString("ecocash_action")
                    val orderTotal = responseObject.get("order_total").toString()
                    Log.d(ContentValues.TAG, "EcoCash action: $ecocashAction")
                    Log.d(ContentValues.TAG, "Order total: $orderTotal")
                    if (ecocashAction.isNotEmpty()) {
                        // Pay with the EcoCash Hover action
                        try {
                            val intent = HoverParameters.Builder(activity)
                                .request(ecocashAction)
                                .extra("amount", orderTotal)
                                .buildIntent()
                            activity.startActivityForResult(intent, 0)
                        } catch (e: Exception) {
                            // offline
                            val failTv = activity.paymentFailedDialog?.findViewById<TextView?>(R.id.payment_failed_text)!!
                            failTv.text = "Please connect to the internet to pay."
                            activity.paymentFailedDialog?.show()
                        }
                    } else {
                        // Set the amount for the zipit bank payment
                        activity.amount = orderTotal
                        // Set the regex to determine payment success
                        activity.paidPattern =
                            Regex(responseObject.get("zipit_bank_payment_successful_regex").toString())
                        // Set the regex to determine whether there are multiple bank accounts
                        activity.accountChoicePattern =
                            Regex(responseObject.get("multi_account_regex").toString())
                        // Set the default action ID if only one bank account
                        activity.hoverActionId =
                            responseObject.get("zipit_bank_action_single_account").toString()
                        // Set the action ID for multiple bank accounts
                        activity.zipitMultiAccountAction = responseObject.get("zipit_bank_action_multi_account").toString()

                        // Start the Hover account-choice action if one is given
                        val actionIdAccountChoice =
                            responseObject.get("zipit_bank_action_account_choice").toString()
                        // The five get calls above throw JSONException if any key is missing. When
                        // an account-choice action is given it runs first; otherwise the
                        // single-account action runs; with neither, the server message is shown as
                        // a success.
                        if (actionIdAccountChoice.isNotEmpty()) {
                            try {
                                val intent = HoverParameters.Builder(activity)
                                    .request(actionIdAccountChoice)
                                    .extra("asterix", activity.asterisk)
                                    .buildIntent()
                                // Request code 1 differs from the code 0 used for payment
                                // launches, so their results can be told apart.
                                activity.startActivityForResult(intent, 1)
                            } catch (e: Exception) {
                                // offline
                                val failTv = activity.paymentFailedDialog?.findViewById<TextView?>(R.id.payment_failed_text)!!
                                failTv.text = "Please connect to the internet to pay."
                                activity.paymentFailedDialog?.show()
                            }
                        } else if (activity.hoverActionId.isNotEmpty()) {
                            try {
                                // hoverActionId was just set from
                                // zipit_bank_action_single_account, and amount from order_total,
                                // in this same response.
                                val intent = HoverParameters.Builder(activity)
                                    .request(activity.hoverActionId)
                                    .extra("transactionReference", activity.transactionReference)
                                    .extra("amount", activity.amount)
                                    .extra("asterix", activity.asterisk)
                                    .buildIntent()
                                activity.startActivityForResult(intent, 0)
                            } catch (e: Exception) {
                                // offline
                                val failTv = activity.paymentFailedDialog?.findViewById<TextView?>(R.id.payment_failed_text)!!
                                failTv.text = "Please connect to the internet to pay."
                                activity.paymentFailedDialog?.show()
                            }
                        } else {
                            // No Hover action given: show the message in the success dialog
                            val successTv = activity.paymentSuccessDialog?.findViewById<TextView?>(R.id.payment_successful_text)!!
                            successTv.text = message
                            activity.paymentSuccessDialog?.show()
                        }
                    }
                }
            }
        }
    }

    private companion object {
        const val THANKS_PATTERN = "Thanks\\."
        /**
         * Shared by the kind 1 and kind 2 error toasts.
         */
        const val ORDER_ERROR_PREFIX = "Error creating order: "
    }
}
