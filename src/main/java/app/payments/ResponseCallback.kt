/*
 * One class serves three roles, chosen by the constructor, which records an id and keeps the
 * target in arg. With id 0 it is a SQLite database Function that sets the database locale. With
 * ids 1, 3 and 6 it is a Volley error listener, and with ids 2, 4 and 5 it is a Volley string
 * response listener for the payment screens. Each method casts arg to the type its branch expects,
 * so an instance must be registered only where its id is handled, or the cast throws
 * ClassCastException. Response handlers parse the body as JSON and show the screen's success or
 * failure dialog with a message.
 */
package app.payments

import android.util.Log
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.arch.core.util.Function
import androidx.sqlite.db.SupportSQLiteDatabase
import com.android.volley.Response
import com.android.volley.VolleyError
import com.dorrobex.marketplace.AirtimeActivity
import com.dorrobex.marketplace.ContactActivity
import com.dorrobex.marketplace.DstvRtgsFragment
import com.dorrobex.marketplace.NyaradzoActivity
import com.dorrobex.marketplace.R
import com.dorrobex.marketplace.ZipitAirtimeActivity
import com.dorrobex.marketplace.NetoneVoucher
import org.json.JSONObject
import java.util.Locale
import java.util.regex.Pattern

class ResponseCallback : Function<SupportSQLiteDatabase, Any?>, Response.ErrorListener, Response.Listener<String> {

    // Selects which kind of target this callback was built for
    @JvmField
    val id: Int
    @JvmField
    val arg: Any

    constructor(target: AirtimeActivity) {
        this.id = 1
        this.arg = target
    }

    constructor(target: ContactActivity) {
        this.id = 2
        this.arg = target
    }

    constructor(target: DstvRtgsFragment) {
        this.id = 3
        this.arg = target
    }

    constructor(target: NyaradzoActivity) {
        this.id = 4
        this.arg = target
    }

    constructor(target: ZipitAirtimeActivity) {
        this.id = 5
        this.arg = target
    }

    constructor(target: NetoneVoucher) {
        this.id = 6
        this.arg = target
    }

    constructor(target: Locale) {
        this.id = 0
        this.arg = target
    }

    /**
     * Ignores id and always casts arg to Locale, so only an instance built with a Locale can serve
     * as this function. It returns null because there is nothing to report.
     */
    override fun apply(db: SupportSQLiteDatabase): Any? {
        val locale = arg as Locale
        db.setLocale(locale)
        return null
    }

    /**
     * Handles ids 1 and 3, and casts every other id to NetoneVoucher, so only ids 1, 3 and 6 suit
     * an error listener.
     */
    override fun onErrorResponse(error: VolleyError?) {
        when (id) {
            1 -> {
                val airtimeActivity = arg as AirtimeActivity

                // The dialog is reached through a safe call, so it must be set before an error
                // arrives. A null there would fail the non-null cast to TextView.
                val failedText = airtimeActivity.paymentFailedDialog?.findViewById<View>(R.id.payment_failed_text) as TextView
                failedText.setText("Payment failed.")
                airtimeActivity.paymentFailedDialog?.show()
                // The error is joined through its string form, so a null error shows as "Error
                // null".
                Toast.makeText(airtimeActivity, "Error " + error, Toast.LENGTH_SHORT).show()
            }
            3 -> {
                val dstvRtgsFragment = arg as DstvRtgsFragment

                Toast.makeText(dstvRtgsFragment.activity, "Error creating DStv Rtgs order " + error, Toast.LENGTH_SHORT).show()
            }
            else -> {
                val netoneVoucher = arg as NetoneVoucher

                Toast.makeText(netoneVoucher, "Error getting vouchers: " + error, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Handles ids 2 and 4 and casts every other id to ZipitAirtimeActivity, so only ids 2, 4 and 5
     * suit a response listener.
     */
    override fun onResponse(stringResponse: String?) {
        when (id) {
            2 -> {
                val contactActivity = arg as ContactActivity

                // A malformed body or a missing "message" key throws JSONException, and nothing
                // here catches it.
                val jsonResponse = JSONObject(stringResponse)
                val message = jsonResponse.getString("message")
                // Success is judged from the message text alone. find() matches "Thanks" followed
                // by whitespace anywhere, so "Thanks for your message" opens the success dialog,
                // while "Thanks!" opens the failed dialog.
                val regex = "Thanks\\s"
                if (Pattern.compile(regex)
                        .matcher(message)
                        .find()) {
                    val successText = contactActivity.successDialog?.findViewById<View>(R.id.payment_successful_text) as TextView
                    successText.setText(message)
                    contactActivity.successDialog?.show()
                } else {
                    val failedText = contactActivity.failedDialog?.findViewById<View>(R.id.payment_failed_text) as TextView
                    failedText.setText(message)
                    contactActivity.failedDialog?.show()
                }
            }
            4 -> {
                val nyaradzoActivity = arg as NyaradzoActivity

                val jsonResponse = JSONObject(stringResponse)
                // The dialog text comes from ResponseFormatter. Success is decided separately,
                // from the "success" field.
                val message = ResponseFormatter.format("Request response: ", jsonResponse, "ContentValues", "message")
                // getString turns a JSON boolean true into "true", so both true and "true" count
                // as success. Any other value, including "True", goes to the failed dialog.
                if (jsonResponse.getString("success") == "true") {
                    val successText = nyaradzoActivity.paymentSuccessDialog?.findViewById<View>(R.id.payment_successful_text) as TextView
                    successText.setText(message)
                    nyaradzoActivity.paymentSuccessDialog?.show()
                } else {
                    val failedText = nyaradzoActivity.paymentFailedDialog?.findViewById<View>(R.id.payment_failed_text) as TextView
                    failedText.setText(message)
                    nyaradzoActivity.paymentFailedDialog?.show()
                }
            }
            else -> {
                val zipitAirtimeActivity = arg as ZipitAirtimeActivity

                val jsonResponse = JSONObject(stringResponse)
                val message = ResponseFormatter.format("Request response: ", jsonResponse, "ContentValues", "message")
                val responseSuccess = jsonResponse.getString("success")
                // Logs the raw success value before it is compared, whichever dialog follows.
                Log.d("ContentValues", "Success response text: " + responseSuccess)
                if (responseSuccess == "true") {
                    val successText = zipitAirtimeActivity.paymentSuccessDialog?.findViewById<View>(R.id.payment_successful_text) as TextView
                    successText.setText(message)
                    zipitAirtimeActivity.paymentSuccessDialog?.show()
                } else {
                    val failedText = zipitAirtimeActivity.paymentFailedDialog?.findViewById<View>(R.id.payment_failed_text) as TextView
                    failedText.setText(message)
                    zipitAirtimeActivity.paymentFailedDialog?.show()
                }
            }
        }
    }
}
