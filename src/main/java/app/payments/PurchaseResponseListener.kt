/*
 * Handles the callbacks of purchase and catalog requests, branching on an integer type code that
 * is fixed by whichever public constructor built the instance. One object can serve as a Volley
 * success listener, a Volley error listener and a Function run against a SupportSQLiteDatabase.
 * Each path casts target to a single class, so an instance works only on the paths that match its
 * constructor. Success responses either show a failure dialog, parse an order and launch a
 * HoverParameters request from a fragment, or store package variations and record an update time
 * through a view model.
 */
package app.payments

import android.widget.TextView
import android.widget.Toast
import androidx.arch.core.util.Function
import androidx.sqlite.db.SupportSQLiteDatabase
import com.android.volley.Response
import com.android.volley.VolleyError
import com.gallemex.sdk.api.HoverParameters
import com.dorrobex.marketplace.AirtimeActivity
import com.dorrobex.marketplace.DstvRtgsEntity
import com.dorrobex.marketplace.DstvRtgsFragment
import com.dorrobex.marketplace.ProductUpdatesEntity
import com.dorrobex.marketplace.ProductUpdatesViewModel
import com.dorrobex.marketplace.R
import com.dorrobex.marketplace.TeloneVoiceFragment
import com.dorrobex.marketplace.ZipitAirtimeActivity
import java.util.Locale
import org.json.JSONObject

// The type selects which target the callbacks work on
class PurchaseResponseListener private constructor(val type: Int, val target: Any) :
    Function<Any, Any?>, Response.Listener<Any>, Response.ErrorListener {
    /**
     * Codes 1 to 3 have their own branches in onResponse and every other code falls to the else
     * branch; code 0 marks an instance meant for apply, whose target is the SQL text.
     */
    constructor(activity: AirtimeActivity) : this(1, activity)
    constructor(fragment: DstvRtgsFragment) : this(2, fragment)
    constructor(viewModel: ProductUpdatesViewModel) : this(3, viewModel)
    constructor(fragment: TeloneVoiceFragment) : this(4, fragment)
    constructor(activity: ZipitAirtimeActivity) : this(5, activity)
    constructor(sql: String) : this(0, sql)

    // Runs the stored SQL statement on the given database
    override fun apply(input: Any): Any? {
        // Only an instance built with the String constructor holds SQL here, and any other target
        // makes this cast throw ClassCastException; the input must be a SupportSQLiteDatabase for
        // the same reason.
        val sql = target as String
        (input as SupportSQLiteDatabase).execSQL(sql)
        return null
    }

    /**
     * Whatever the type code, the target is cast to ZipitAirtimeActivity, so this error path works
     * only for instances from that constructor; the !! below also requires the failed dialog and
     * its text view to exist before the toast is reached.
     */
    override fun onErrorResponse(error: VolleyError) {
        val zipitActivity = target as ZipitAirtimeActivity
        val failedDialog = zipitActivity.paymentFailedDialog
        val failed = failedDialog?.findViewById<TextView>(R.id.payment_failed_text)
        failed!!.text = "Payment failed."
        failedDialog?.show()
        Toast.makeText(zipitActivity, "Error $error", Toast.LENGTH_SHORT).show();
    }

    override fun onResponse(response: Any) {
        when (type) {
            // Type 1 treats any success response as a payment failure: it fills in and shows the
            // activity's failed dialog, then toasts the raw response.
            1 -> {
                val airtimeActivity = target as AirtimeActivity
                val paymentFailed = airtimeActivity.paymentFailedDialog
                paymentFailed?.findViewById<TextView>(R.id.payment_failed_text)!!.text = "Payment failed."
                paymentFailed?.show()
                Toast.makeText(airtimeActivity, "Response $response", Toast.LENGTH_SHORT).show()
            }
            2 -> {
                var dstvFragment = target as DstvRtgsFragment
                // The response must be a JSON object string, and getString throws JSONException
                // when message or any later required key is missing.
                val jsonObj = JSONObject(response as String)
                val msg = jsonObj.getString("message")
                val orderId = jsonObj.get("order_id").toString()
                // An empty order id shows only the server message and leaves every field of the
                // fragment unchanged.
                if (orderId.isEmpty()) {
                    FragmentMessages.displayMessage(dstvFragment, msg, Toast.LENGTH_SHORT)
                }
                else {
                    // These fields are written before any intent is built, so they hold the new
                    // order even if building or starting the intent below fails.
                    dstvFragment.orderId = orderId
                    dstvFragment.amount = jsonObj.get("order_total").toString()

                    val regex_str = jsonObj.getString("zipit_bank_payment_successful_regex")
                    dstvFragment.successRegex = Regex(regex_str)
                    val multi_account_regex_str = jsonObj.getString("multi_account_regex")
                    dstvFragment.accountChoiceRegex = Regex(multi_account_regex_str)

                    val hover_request = jsonObj.getString("zipit_bank_action_single_account")
                    dstvFragment.hoverRequest = hover_request
                    val pending_transaction = jsonObj.getString("zipit_bank_action_multi_account")
                    dstvFragment.zipitMultiAccountAction = pending_transaction
                    val multi_account_hover_request = jsonObj.getString("zipit_bank_action_account_choice")
                    // A non-empty account-choice request wins and is launched with request code 1;
                    // otherwise the single-account request stored above is launched with code 0,
                    // so the two results can be told apart.
                    if (multi_account_hover_request.isNotEmpty()) {
                        try {
                            val zipitIntent = HoverParameters.Builder(dstvFragment.activity)
                                .request(multi_account_hover_request)
                                .extra("asterix", dstvFragment.asterix)
                                .buildIntent()
                            dstvFragment.startActivityForResult(zipitIntent, 1)
                        }
                        catch (ex: Exception) {
                            // Any exception from building or starting the intent is reported as a
                            // connectivity problem in the fragment's failed dialog, and the !!
                            // requires that dialog to exist.
                            val failedDialog = dstvFragment.failedDialog
                            val failed = failedDialog?.findViewById<TextView>(R.id.payment_failed_text)
                            failed!!.text = "Please connect to the internet to pay."
                            failedDialog?.show()
                        }
                    }
                    else {
                        try {
                            val zipitIntent = HoverParameters.Builder(dstvFragment.activity)
                                .request(dstvFragment.hoverRequest)
                                .extra("transactionReference", dstvFragment.transactionReference)
                                .extra("amount", dstvFragment.amount)
                                .extra("asterix", dstvFragment.asterix)
                                .buildIntent()
                            dstvFragment.startActivityForResult(zipitIntent, 0)
                        } catch (ex: Exception) {
                            val failedDialog = dstvFragment.failedDialog
                            val failed = failedDialog?.findViewById<TextView>(R.id.payment_failed_text)
                            failed!!.text = "Please connect to the internet to pay."
                            failedDialog?.show()
                        }
                    }
                }
            }
            3 -> {
                val viewModel = target as ProductUpdatesViewModel
                // Each element of the parsed variations array must carry price, stock_status, type
                // and an attributes array whose first entry has an option.
                val responseJson = JsonParser.parseArray(viewModel, "this\$0", response as String, "variations")
                val numberOfVariations = responseJson.length()
                for (i in 0 until numberOfVariations) {
                    val variation = responseJson.getJSONObject(i)
                    // The price is kept in whole units, so a value like "12.50" is rounded to 13.
                    val price = Math.round(variation.get("price").toString().toDouble()).toInt()
                    val stockStatus = variation.get("stock_status").toString()
                    val dstvRtgsPackageType = variation.get("type").toString()
                    // The option is lowercased with the device locale, so names that differ only
                    // in case are stored in one form.
                    val name = variation.getJSONArray("attributes")
                        .getJSONObject(0).get("option").toString().lowercase(Locale.getDefault())
                    // Variations are passed on one at a time; with an empty array nothing is
                    // updated, but the timestamp below is still recorded.
                    viewModel.updateDstvRtgsPackage(
                        DstvRtgsEntity(
                            name = name,
                            price = price,
                            type = dstvRtgsPackageType,
                            stock_status = stockStatus
                        )
                    )
                }
                // The update time is inserted only after every variation has been handled without
                // an exception.
                val timestamp = TimeStamps.now()
                viewModel.insert(
                    ProductUpdatesEntity(
                        name = "dstv-rtgs",
                        last_update = timestamp
                    )
                )
            }
            else -> {
                // Every code other than 1, 2 and 3 reaches this branch, which casts target to
                // TeloneVoiceFragment and shows a failure without reading the response.
                val telone_fragment = target as TeloneVoiceFragment
                val paymentFailed = telone_fragment.paymentFailedDialog
                paymentFailed?.findViewById<TextView>(R.id.payment_failed_text)!!.text = "Payment failed."
                paymentFailed?.show()
            }
        }
    }
}
