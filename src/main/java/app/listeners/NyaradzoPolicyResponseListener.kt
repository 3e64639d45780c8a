/*
 * Handles the JSON replies to account checks for a Nyaradzo policy, a TelOne broadband package and
 * a TelOne voice package. When "success" is true, each listener builds a confirmation dialog that
 * cannot be cancelled. Its Yes button hands the checked details to an order listener, and its
 * Cancel button goes to a separate listener. When "success" is false, the server's message goes
 * into the payment-failed dialog; any other value shows a fixed error text there. The payment
 * method, EcoCash number and bank are passed on as Ref.ObjectRef holders, so the order listener
 * reads whatever they hold when Yes is tapped, not their values at construction.
 */
package app.listeners

import android.app.Dialog
import android.content.ContentValues
import android.util.Log
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.android.volley.Response
import com.dorrobex.marketplace.NyaradzoActivity
import com.dorrobex.marketplace.R
import com.dorrobex.marketplace.TeloneBroadbandFragment
import com.dorrobex.marketplace.TeloneVoiceFragment
import kotlin.jvm.internal.Ref
import org.json.JSONObject

/** Wraps a value in the holder that the order listeners read when clicked. */
fun <T> ref(value: T) = Ref.ObjectRef<T>().apply { element = value }

/**
 * The policy number, months and WhatsApp number are fixed when the check request is made; only the
 * three Ref holders can still change afterwards.
 */
class NyaradzoPolicyResponseListener(private val nyaradzoMonthsToPay: String, private val activity: NyaradzoActivity, private val nyaradzoPolicyNumber: String, private val whatsappNumber: String, private val selectedPaymentMethod: Ref.ObjectRef<String>, private val ecocashNumber: Ref.ObjectRef<String>, private val zipitBank: Ref.ObjectRef<String>): Response.Listener<JSONObject> {

    override fun onResponse(otherResponse: JSONObject) {
        Log.d(ContentValues.TAG, "Check account Response: $otherResponse")
        // JSONObject.get throws when "success" is missing. A string value such as "true" equals
        // neither Boolean, so it falls through to the generic error branch.
        if (otherResponse.get("success") == true){
            val title = otherResponse.get("message")
            val details = otherResponse.get("nyaradzo_policy_details")
            // The amount is passed to the order listener as it came from the JSON, without being
            // converted to a number.
            val amount = otherResponse.get("nyaradzo_amount_to_be_paid")
            val nyaradzoDialogText = "You are paying $amount for $nyaradzoMonthsToPay months for $title. Click Yes to continue"
            val builder = AlertDialog.Builder(activity)
            builder.setMessage(nyaradzoDialogText)
            builder.setNeutralButton("Cancel", DetailsDialogListener(activity))
            builder.setPositiveButton("Yes", NyaradzoOrderListener(activity, nyaradzoPolicyNumber, nyaradzoMonthsToPay, amount, details, whatsappNumber, selectedPaymentMethod, ecocashNumber, zipitBank))
            val dialog: Dialog = builder.create()
            // With cancelling turned off, the back key and outside taps do nothing; the user must
            // pick Yes or Cancel.
            dialog.setCancelable(false)
            dialog.show()

        } else if (otherResponse.get("success") == false){
            val title = otherResponse.get("message")
            // paymentFailedDialog must be set and must contain payment_failed_text; otherwise the
            // !! throws.
            activity.paymentFailedDialog?.findViewById<TextView>(R.id.payment_failed_text)!!.text = title.toString()
            activity.paymentFailedDialog?.show()
        }else{
            activity.paymentFailedDialog?.findViewById<TextView>(R.id.payment_failed_text)!!.text = "Error checking your Nyaradzo policy details. Please try again"
            activity.paymentFailedDialog?.show()
        }
    }
}

/**
 * This listener follows the same three-way branch as the Nyaradzo one. The package Ref is also
 * shared with the order listener.
 */
class TeloneBroadbandResponseListener(private val broadbandPackage: Ref.ObjectRef<String>, private val teloneAccountNumber: String, private val fragment: TeloneBroadbandFragment, private val whatsappNumber: String, private val selectedPaymentMethod: Ref.ObjectRef<String>, private val ecocashNumber: Ref.ObjectRef<String>, private val zipitBank: Ref.ObjectRef<String>): Response.Listener<JSONObject> {

    override fun onResponse(otherResponse: JSONObject) {
        Log.d(ContentValues.TAG, "Check account Response: $otherResponse")
        if (otherResponse.get("success") == true){
            val accountName = otherResponse.get("telone_account_name")
            // The package is read from its holder when the reply arrives, so the text shows the
            // selection current at that moment. The cast throws if the holder is still null.
            val teloneDialogText = "You are buying ${broadbandPackage.element as String} for $teloneAccountNumber $accountName. Click Yes to continue"
            // requireActivity throws if the fragment is no longer attached by the time the reply
            // arrives.
            val builder = AlertDialog.Builder(fragment.requireActivity())
            builder.setMessage(teloneDialogText)
            builder.setNeutralButton("Cancel", InvalidDetailsClickListener(fragment))
            builder.setPositiveButton("Yes", OrderConfirmClickListener(fragment, teloneAccountNumber, broadbandPackage, whatsappNumber, selectedPaymentMethod, ecocashNumber, zipitBank))
            val dialog: Dialog = builder.create()
            dialog.setCancelable(false)
            dialog.show()

        } else if (otherResponse.get("success") == false){
            val title = otherResponse.get("message")
            fragment.paymentFailedDialog?.findViewById<TextView>(R.id.payment_failed_text)!!.text = title.toString()
            fragment.paymentFailedDialog?.show()
        }else{
            fragment.paymentFailedDialog?.findViewById<TextView>(R.id.payment_failed_text)!!.text = "Error checking your TelOne account details. Please try again"
            fragment.paymentFailedDialog?.show()
        }
    }
}

/**
 * This listener does the same as the broadband one for a voice package, but it does not log the
 * reply and its Cancel button uses DetailsRetryListener.
 */
class TeloneVoiceResponseListener(private val voicePackage: Ref.ObjectRef<String>, private val teloneAccountNumber: String, private val fragment: TeloneVoiceFragment, private val whatsappNumber: String, private val selectedPaymentMethod: Ref.ObjectRef<String>, private val ecocashNumber: Ref.ObjectRef<String>, private val zipitBank: Ref.ObjectRef<String>): Response.Listener<JSONObject> {

    override fun onResponse(otherResponse: JSONObject) {
        if (otherResponse.get("success") == true){
            val accountName = otherResponse.get("telone_account_name")
            val teloneDialogText = "You are buying ${voicePackage.element as String} for $teloneAccountNumber $accountName. Click Yes to continue"
            val builder = AlertDialog.Builder(fragment.requireActivity())
            builder.setMessage(teloneDialogText)
            builder.setNeutralButton("Cancel", DetailsRetryListener(fragment))
            builder.setPositiveButton("Yes", OrderConfirmClickListener(fragment, teloneAccountNumber, voicePackage, whatsappNumber, selectedPaymentMethod, ecocashNumber, zipitBank))
            val dialog: Dialog = builder.create()
            dialog.setCancelable(false)
            dialog.show()

        } else if (otherResponse.get("success") == false){
            val title = otherResponse.get("message")
            fragment.paymentFailedDialog?.findViewById<TextView>(R.id.payment_failed_text)!!.text = title.toString()
            fragment.paymentFailedDialog?.show()
        }else{
            fragment.paymentFailedDialog?.findViewById<TextView>(R.id.payment_failed_text)!!.text = "Error checking your TelOne account details. Please try again"
            fragment.paymentFailedDialog?.show()
        }
    }
}
