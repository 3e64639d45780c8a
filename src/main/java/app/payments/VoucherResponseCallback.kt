/*
 * Serves two roles, chosen by the constructor, and both store their inputs in ref1 to ref3. As a
 * Volley listener it holds a refresh button, a voucher text view and the NetoneVoucher screen, and
 * it shows vouchers once the order is complete. As a database Function it holds a table, a where
 * clause and arguments for a delete. Each method casts the refs back to its own types, so an
 * instance must be used only in the role its constructor set up.
 */
package app.payments

import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.arch.core.util.Function
import androidx.sqlite.db.SupportSQLiteDatabase
import com.android.volley.Response
import com.dorrobex.marketplace.NetoneVoucher
import org.json.JSONObject

class VoucherResponseCallback : Response.Listener<String>, Function<SupportSQLiteDatabase, Any?> {

    @JvmField
    val ref1: Any?
    @JvmField
    val ref2: Any?
    @JvmField
    val ref3: Any?

    constructor(refreshButton: Button?, voucherText: TextView, screen: NetoneVoucher) {
        this.ref1 = refreshButton
        this.ref2 = voucherText
        this.ref3 = screen
    }

    constructor(table: String?, whereClause: String?, whereArgs: Array<Any?>?) {
        this.ref1 = table
        this.ref2 = whereClause
        this.ref3 = whereArgs
    }

    /**
     * Deletes the rows of table that match whereClause and whereArgs, and returns the count of
     * deleted rows.
     */
    override fun apply(db: SupportSQLiteDatabase): Any? {
        val table = ref1 as String?
        val whereClause = ref2 as String?
        val whereArgs = ref3 as Array<Any?>?

        return db.delete(table, whereClause, whereArgs)
    }

    override fun onResponse(stringResponse: String?) {
        val refreshButton = ref1 as Button
        val voucherText = ref2 as TextView
        val screen = ref3 as NetoneVoucher

        val json = JSONObject(stringResponse)

        // A body without "status" throws JSONException here, before any view changes.
        val status = json.getString("status")

        Log.d("tag", "Error: " + status)
        // Only the exact status "completed" shows vouchers. Any other value, such as "pending",
        // leaves the refresh button visible and asks the user to retry.
        if (status == "completed") {
            // INVISIBLE hides the button but keeps its space in the layout.
            refreshButton.setVisibility(View.INVISIBLE)

            // A missing "recharge_vouchers" key throws, which leaves the button already hidden and
            // the text unchanged.
            val vouchers = json.getString("recharge_vouchers")
            voucherText.setText("Here is your Netone bundle voucher. Double click voucher to copy then recharge by dialing *133*voucher#\n\n" + vouchers)
        } else {
            Toast.makeText(screen, " We are getting your recharge PINs ready. Please wait a second and then click 'Refresh' to load your PINs", Toast.LENGTH_SHORT).show()
        }
    }
}
