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

/**
 * Two unrelated uses share the three fields. The constructor chosen decides whether apply or
 * onResponse may be called, since the other method's casts fail.
 */
class VoucherResponseCallback : Response.Listener<String>, Function<SupportSQLiteDatabase, Any?> {

    @JvmField
    val ref1: Any?
    @JvmField
    val ref2: Any?
    @JvmField
    val ref3: Any?

    constructor(b: Button?, t: TextView, n: NetoneVoucher) {
        this.ref1 = b
        this.ref2 = t
        this.ref3 = n
    }

    constructor(guid: String?, packageName: String?, args: Array<Any?>?) {
        this.ref1 = guid
        this.ref2 = packageName
        this.ref3 = args
    }

    /**
     * guid, packageName and args serve as the table, where clause and where arguments, and the
     * count of deleted rows is returned.
     */
    override fun apply(obj: SupportSQLiteDatabase): Any? {
        val table = ref1 as String?
        val whereClause = ref2 as String?
        val whereArgs = ref3 as Array<Any?>?

        return obj.delete(table, whereClause, whereArgs)
    }

    override fun onResponse(stringResponse: String?) {
        val b = ref1 as Button
        val t = ref2 as TextView
        val n = ref3 as NetoneVoucher

        val jb = JSONObject(stringResponse)

        val status = jb.getString("status")

        Log.d("tag", "Error: " + status)
        // Only "completed" hides the button and shows the vouchers, and any other status leaves
        // the button for another refresh.
        if (status == "completed") {
            b.setVisibility(View.INVISIBLE)

            val vouchers = jb.getString("recharge_vouchers")
            t.setText("Here is your Netone bundle voucher. Double click voucher to copy then recharge by dialing *133*voucher#\n\n" + vouchers)
        } else {
            Toast.makeText(n, " We are getting your recharge PINs ready. Please wait a second and then click 'Refresh' to load your PINs", Toast.LENGTH_SHORT).show()
        }
    }
}
