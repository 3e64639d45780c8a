/*
 * Handles the server's reply to a ZESA meter lookup for a pending order. An invalid-meter error
 * shows the activity's payment-failed dialog. Otherwise it builds a confirmation text, with owner
 * name and address when the details were retrieved, and shows a dialog whose Yes button hands
 * orderData and createdOrderId to BundleZipitZesaOrderConfirmListener and whose Cancel button goes
 * to ZesaCancelClickListener.
 */
package app.listeners

import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.android.volley.Response
import com.dorrobex.marketplace.R
import com.dorrobex.marketplace.ZesaActivity

import org.json.JSONObject

class ZesaMeterRecheckListener(val activity: ZesaActivity, val amount: Any?, val meterNumber: Any?, val orderData: JSONObject, val createdOrderId: String) : Response.Listener<Any?> {

    override fun onResponse(response: Any?) {
        var meterDetailsMessage = ""
        var meterDetailsError = ""
        // response must be a JSONObject. get("success") throws JSONException if that key is
        // absent, while a missing error_message or message falls back to an empty string.
        response.let{
            val reply = it as JSONObject
            reply.get("success")
            meterDetailsError = reply.optString("error_message", "")
            meterDetailsMessage = reply.optString("message", "")
        }
        // Both checks compare against exact server strings, so any other wording leads to the
        // plain confirmation without owner details.
        if (meterDetailsError == "Invalid ZESA meter number."){
            (activity.paymentFailedDialog?.findViewById<TextView>(R.id.payment_failed_text) as TextView).setText("Invalid ZESA meter number. Please check your meter number and try again.")
            activity.paymentFailedDialog?.show()
        }else{
            val message = if (meterDetailsMessage == "ZESA meter details successfully retrieved.") {
                val zesaMeterDetails = JSONObject()
                val response = response as JSONObject
                val zesa = response.get("zesa_meter_details") as JSONObject
                val ownerName = zesa.get("name")
                // When the name field is an empty string, the owner is shown as first_name and
                // last_name joined by a space.
                val name = if (ownerName == ""){
                    "${zesa.get("first_name")} ${zesa.get("last_name")}"
                } else ownerName
                val address = zesa.get("address1")
                val town = zesa.get("town")
                "You are buying \$$amount for meter $meterNumber belonging to $name,  $address,  $town. Click Yes to continue"
            }else{
                "You are buying \$$amount for meter $meterNumber. Click Yes to continue"
            }

            val builder = AlertDialog.Builder(activity)
            builder.setMessage(message)
                .setNeutralButton("Cancel", ZesaCancelClickListener(activity))
                .setPositiveButton("Yes", BundleZipitZesaOrderConfirmListener(orderData, createdOrderId, activity))

            // Create the AlertDialog object and show it
            val alert = builder.create()
            // With cancelable off, the back button and outside taps cannot dismiss the dialog; the
            // user has to press Cancel or Yes.
            alert.setCancelable(false)
            alert.show()
        }
    }
}
