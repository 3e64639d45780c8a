/*
 * Handles the server reply to a meter lookup for ZesaActivity. A successful reply without the
 * exact found message schedules another lookup for the same order. The check therefore repeats
 * every 15 seconds until the meter is found or a reply fails. Once the meter is found, the owner's
 * details appear in a confirmation dialog whose buttons hand off to other listeners. A failed
 * reply shows its message in the activity's failure dialog.
 */
package app.listeners

import android.content.ContentValues.TAG
import android.util.Log
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.android.volley.Response
import com.dorrobex.marketplace.R
import com.dorrobex.marketplace.ZesaActivity
import com.dorrobex.marketplace.ZesaMeterCheckTask
import java.util.Timer
import kotlin.concurrent.schedule
import org.json.JSONObject

class ZesaMeterResponseListener(
    val tokenAmount:String,
    val meterNumber:String,
    val activity: ZesaActivity,
    val checkMeterJson: JSONObject
) : Response.Listener<JSONObject> {
    override fun onResponse(response: JSONObject) {
        Log.d(TAG, "Waiting for response")
        // Comparing with == true and == false matches only Boolean values. A present value of
        // another type, such as the string "true", falls to the last branch, and org.json's get
        // throws if the key is missing.
        if (response["success"] == true) {
            Log.d(TAG, "Checking ZESA meter Response: $response")
            val msg = response.optString("message", "")
            val orderId = response.optString("order_id", "")

            // Any successful reply other than this exact message is treated as still pending. A
            // new non-daemon Timer polls again after 15000 ms with the same order id and request
            // body, and is then cancelled so its thread ends.
            if (msg != "ZESA meter found.") {
                // Meter not found yet, check again in 15 seconds
                val timer = Timer("CheckZesaMeterAgain", false)
                timer.schedule(15000) {
                    ZesaMeterCheckTask(activity, orderId, checkMeterJson).run()
                    timer.cancel()
                }
            } else {

                var meterDetails = JSONObject()
                meterDetails = response.get("zesa_meter_details") as JSONObject
                var name = meterDetails.get("name").toString()
                // An empty name falls back to first_name and last_name joined by a space.
                if (name == "") {
                    name = "${meterDetails.get("first_name")} ${meterDetails.get("last_name")}"

                }
                var address = "${meterDetails.get("address1")}"
                val town = meterDetails.get("town").toString()

                // The doubled dollar sign prints a literal $ before the amount, so a tokenAmount
                // of "10" reads "You are buying $10 for meter ...".
                val reason =
                    "You are buying $$tokenAmount for meter " +
                            "$meterNumber belonging to $name" +
                            ",  $address,  $town. " +
                            "Click Yes to continue"

                val builder=AlertDialog.Builder(activity)
                    .setMessage(reason)
                    .setNeutralButton("Cancel", ZesaDialogClickListener(activity))
                    .setPositiveButton("Yes",AirtimeZesaOrderConfirmListener(checkMeterJson, activity, response, ref(meterDetails)))


                val dialog = builder.create()
                // The dialog is not cancelable, so back or an outside tap cannot close it; the
                // user must press Cancel or Yes.
                dialog.setCancelable(false)
                dialog.show()

            }

        } else if (response["success"] == false) {
            val message = response["message"]

            val failedText=activity.paymentFailedDialog?.findViewById<TextView>(R.id.payment_failed_text)
            failedText!!.text="$message"
            activity.paymentFailedDialog?.show()

        } else {
            val failedText=activity.paymentFailedDialog?.findViewById<TextView>(R.id.payment_failed_text)
            failedText!!.text="Error checking your ZESA meter " +
                    " details. Please try again"
            activity.paymentFailedDialog?.show()
        }
    }
}
