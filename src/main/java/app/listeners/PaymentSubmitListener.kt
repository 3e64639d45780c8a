/*
 * Checks a payment form and, once every field passes, posts a pre-purchase check to the server: a
 * policy check in the nyaradzo branch and a meter check in the zesa branch. Whichever constructor
 * is used sets either nyaradzo or zesa; onClick tests nyaradzo first and otherwise falls back to
 * zesa. Both branches read the amount, meter/policy and whatsapp fields in that order and stop
 * with a toast at the first empty one. They then read extra views from the activity according to
 * the selected payment option. The server reply goes to a listener that is handed the checked
 * values for the next step.
 */
package app.listeners

import android.content.ContentValues
import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.Toast
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.toolbox.JsonObjectRequest
import com.gallemex.sdk.permissions.PermissionActivity
import com.dorrobex.marketplace.NyaradzoActivity
import com.dorrobex.marketplace.R
import com.dorrobex.marketplace.ZesaActivity
import com.dorrobex.marketplace.requestQueue
import app.payments.ResponseDispatcher
import org.json.JSONObject

class PaymentSubmitListener : View.OnClickListener {

    /**
     * Holds the months to pay in the nyaradzo branch and the token amount in the zesa branch;
     * meterField likewise holds either the policy number or the meter number.
     */
    private val amountField: EditText
    private val whatsappNumberField: EditText
    /**
     * Optional; both branches compare the text of its selected item with the literal option labels
     * EcoCash/OneMoney and ZIPIT.
     */
    private val paymentOptionSpinner: Spinner?
    private val meterField: EditText
    private var nyaradzo: NyaradzoActivity? = null
    private var zesa: ZesaActivity? = null

    constructor(
        amountField: EditText,
        nyaradzoReference: NyaradzoActivity,
        meterField: EditText,
        whatsappNumberField: EditText,
        spinner: Spinner?,
    ) {
        this.amountField = amountField
        this.nyaradzo = nyaradzoReference
        this.meterField = meterField
        this.whatsappNumberField = whatsappNumberField
        this.paymentOptionSpinner = spinner
    }

    constructor(
        amountField: EditText,
        zesaReference: ZesaActivity,
        meterField: EditText,
        whatsappNumberField: EditText,
        spinner: Spinner?,
    ) {
        this.amountField = amountField
        this.zesa = zesaReference
        this.meterField = meterField
        this.whatsappNumberField = whatsappNumberField
        this.paymentOptionSpinner = spinner
    }

    /**
     * Emptiness is tested only with length == 0, so a field holding just spaces passes and is sent
     * exactly as typed.
     */
    override fun onClick(view: View) {

        if (this.nyaradzo != null) {

            val nyaradzoReference: NyaradzoActivity = this.nyaradzo as NyaradzoActivity

            val monthsToPay = amountField.getText().toString()

            if (monthsToPay.length == 0) {
                Toast.makeText(
                    nyaradzoReference.applicationContext,
                    "Please enter months to pay",
                    Toast.LENGTH_SHORT
                ).show()
                return
            }

            var policyNumber = meterField.getText().toString()

            if (policyNumber.length == 0) {
                Toast.makeText(
                    nyaradzoReference.applicationContext,
                    "Please enter a Nyaradzo policy number",
                    Toast.LENGTH_SHORT
                ).show()
                return
            }

            var whatsappNumber = whatsappNumberField.getText().toString()

            if (whatsappNumber.length == 0) {
                Toast.makeText(
                    nyaradzoReference.applicationContext,
                    "Please enter a WhatsApp number",
                    Toast.LENGTH_SHORT
                ).show()
                return
            }

            // If the spinner is null, or nothing is selected, the safe call yields null and
            // Kotlin's toString on null gives "null". That matches neither option and ends in the
            // select-a-payment-option error.
            var paymentMethod: String = paymentOptionSpinner?.getSelectedItem().toString()

            var ecocashNumber: String = ""

            var bank: String = ""

            var errorMessage: String = ""

            // errorMessage starts empty here and each option sets it only on failure, so a blank
            // message after this block means the form is complete.
            if (paymentMethod == "EcoCash/OneMoney") {
                try {
                    val ecocashNumberInput =
                        (nyaradzoReference.findViewById(R.id.ecocash_number) as EditText)
                    ecocashNumber = ecocashNumberInput.getText().toString()

                    if (ecocashNumber.length == 0) {
                        errorMessage = "Please enter an EcoCash/OneMoney number"
                    }
                } catch (e: ClassCastException) {
                    // The exception means the ecocash_number view is not an EditText in the
                    // current layout; it is reported to the user as a missing number.
                    Log.d(ContentValues.TAG, "EcoCash error: $e")
                    errorMessage = "Please enter an EcoCash/OneMoney number"
                }
            } else if (paymentMethod == "ZIPIT") {
                try {
                    val zipitBanks = (nyaradzoReference.findViewById(R.id.zipit_banks) as Spinner)
                    // Position 0 counts as no bank chosen; the bank text is still read afterwards,
                    // but the early return below discards it.
                    if (zipitBanks.selectedItemPosition == 0) {
                        errorMessage = "Please select a bank"
                    }

                    bank = zipitBanks.getSelectedItem().toString()

                } catch (e: ClassCastException) {
                    errorMessage = "Please select a bank"
                }
            } else {
                errorMessage = "You must select a payment option to continue"
            }

            if (!errorMessage.isBlank()) {
                Toast.makeText(
                    nyaradzoReference.applicationContext, errorMessage, Toast.LENGTH_SHORT
                ).show()
                return
            }

            Toast.makeText(
                nyaradzoReference.applicationContext,
                "Checking Nyaradzo Policy Number",
                Toast.LENGTH_SHORT
            ).show()


            // Payment method, EcoCash number and bank are not sent in this check. They go to
            // NyaradzoPolicyResponseListener instead.
            val orderData = JSONObject()
            orderData.put(
                "nyaradzo_policy_number",
                policyNumber
            )
            orderData.put(
                "nyaradzo_months_to_pay",
                monthsToPay
            )
            orderData.put(
                "customer_whatsapp_number",
                whatsappNumber
            )

            val jsonRequest = JSONObject()

            jsonRequest.put(
                "api_key",
                nyaradzoReference.apiKey
            )
            jsonRequest.put(
                "channel",
                nyaradzoReference.channel
            )
            jsonRequest.put("order_data", orderData)

            val queue: RequestQueue = requestQueue(nyaradzoReference)

            queue.cache.clear()

            // The check URL here is a fixed address instead of one built from the activity's base
            // URL, as the zesa branch does.
            val postRequest: JsonObjectRequest = JsonObjectRequest(

                Request.Method.POST,
                "https://cloud-functions.example/check_nyaradzo_policy_details",
                jsonRequest,

                NyaradzoPolicyResponseListener(
                    monthsToPay,
                    nyaradzoReference,
                    policyNumber,
                    whatsappNumber,
                    ref(paymentMethod),
                    ref(ecocashNumber),
                    ref(bank)
                ),

                ResponseDispatcher(nyaradzoReference)
            )

            // Single attempt with a 60-second timeout and no retries, the same policy as the zesa
            // check below.
            postRequest.retryPolicy = DefaultRetryPolicy(
                60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
            )

            queue.add(postRequest)

        } else {

            // This branch runs whenever nyaradzo is null, and only the zesa constructor leaves it
            // that way.
            val zesaReference: ZesaActivity = this.zesa as ZesaActivity

            val tokenAmount = amountField.getText().toString()

            if (tokenAmount.length == 0) {
                Toast.makeText(
                    zesaReference, "Please enter the token amount", Toast.LENGTH_SHORT
                ).show()

                return
            }

            var zesaMeterNumber = meterField.getText().toString()

            if (zesaMeterNumber.length == 0) {
                Toast.makeText(
                    zesaReference, "Please enter a ZESA meter number", Toast.LENGTH_SHORT
                ).show()
                return
            }

            var whatsappNumber = whatsappNumberField.getText().toString()

            if (whatsappNumber.length == 0) {
                Toast.makeText(
                    zesaReference, "Please enter a WhatsApp number", Toast.LENGTH_SHORT
                ).show()
                return
            }

            var paymentOptionSelector: String = paymentOptionSpinner?.getSelectedItem().toString()

            // Unlike the nyaradzo branch, this starts as the mobile money error. The EcoCash path
            // clears it only after reading a non-empty number, so if the ecocash_number cast
            // throws, the default message still stops the submit.
            var errorMessage = "Please enter an EcoCash/OneMoney number"

            var ecocashNumber: String = ""

            // Also starts as the bank error: if the zipit_banks cast throws, the message stays set
            // and bank is reset to empty.
            var zipitError = "Please select a bank"

            var bank: String = ""

            var numberToSendZesaToken: String = ""

            if (paymentOptionSelector == "EcoCash/OneMoney") {

                try {
                    val ecocashNumberInput =
                        (zesaReference.findViewById(R.id.ecocash_number) as EditText)
                    ecocashNumber = ecocashNumberInput.getText().toString()

                    if (ecocashNumber.length == 0) {
                        errorMessage = "Please enter an EcoCash/OneMoney number"
                    } else {
                        errorMessage = ""
                    }
                } catch (e: ClassCastException) {
                    Log.d(ContentValues.TAG, "EcoCash error: $e")
                }
            } else if (paymentOptionSelector == "ZIPIT") {

                // The permission screen is launched with request code 0 as soon as ZIPIT is
                // chosen, before any field below is checked, so it opens even when validation then
                // fails.
                var permissionIntent = Intent(zesaReference, PermissionActivity::class.java)
                zesaReference.startActivityForResult(permissionIntent, 0)

                try {
                    val zipitBanks = (zesaReference.findViewById(R.id.zipit_banks) as Spinner)

                    if (zipitBanks.selectedItemPosition == 0) {
                        zipitError = "Please select a bank"
                    } else {
                        zipitError = ""
                    }

                    bank = zipitBanks.getSelectedItem().toString()
                } catch (e: ClassCastException) {
                    bank = ""
                }

                // A missing token number takes precedence over the bank error
                try {
                    val numberToSendZesaTokenInput =
                        (zesaReference.findViewById(R.id.number_to_send_zesa_token) as EditText)
                    numberToSendZesaToken = numberToSendZesaTokenInput.getText().toString()

                    if (numberToSendZesaToken.length == 0) {
                        zipitError = "Please enter the number to send ZESA token"
                    }
                } catch (e: ClassCastException) {
                    Log.d(ContentValues.TAG, "Number to send ZESA token error: $e")
                    zipitError = "Please enter the number to send ZESA token"
                }

                // Example: a bank at position 2 with an empty token number ends as the
                // token-number error, and a bank at position 0 with a token number filled in ends
                // as Please select a bank. Only a position above 0 together with a non-empty token
                // number leaves the message empty.
                errorMessage = zipitError
            } else {
                errorMessage = "You must select a payment option to continue"
            }

            if (!errorMessage.isBlank()) {
                Toast.makeText(
                    zesaReference, errorMessage, Toast.LENGTH_SHORT
                ).show()
                return
            }

            Toast.makeText(
                zesaReference, "Checking your ZESA meter details", Toast.LENGTH_SHORT
            ).show()


            // channel appears both in order_data and at the top level of jsonRequest; currency is
            // always the literal zwl for this check.
            val orderData: JSONObject = JSONObject()
            orderData.put("channel", zesaReference.channel)
            orderData.put("currency", "zwl")
            orderData.put("customer_whatsapp_number", whatsappNumber)
            orderData.put("token_amount", tokenAmount)
            orderData.put("zesa_meter_number", zesaMeterNumber)

            // The option is tested again so that only the keys its payment method needs are added:
            // the mobile money number, or the bank plus the number that receives the token.
            if (paymentOptionSelector == "EcoCash/OneMoney") {
                orderData.put("mobile_money_number", ecocashNumber)
                orderData.put("payment_method", "mobile_money")
            } else if (paymentOptionSelector == "ZIPIT") {
                orderData.put("payment_method", "zipit")
                orderData.put("bank", bank)
                orderData.put("number_to_send_zesa_token", numberToSendZesaToken)
            } else {
                Toast.makeText(
                    zesaReference,
                    "Could not check your ZESA meter details. Please try again",
                    Toast.LENGTH_SHORT
                ).show()
                return
            }

            val jsonRequest: JSONObject = JSONObject()
            jsonRequest.put("api_key", zesaReference.apiKey)
            jsonRequest.put("channel", zesaReference.channel)
            jsonRequest.put("order_data", orderData)

            // The queue is taken from the activity through requestQueue, and its response cache is
            // emptied before each check is added.
            val queue: RequestQueue = requestQueue(zesaReference)
            queue.cache.clear()

            val url: String = zesaReference.baseUrl + "/check_zesa_meter_number_from_app"

            // Successful replies go to ZesaMeterResponseListener, which is handed orderData
            // together with the amount and meter number. Failures go to ZesaErrorListener with 0,
            // while the confirm step in BundleZipitZesaOrderConfirmListener passes 1.
            val postRequest: JsonObjectRequest = JsonObjectRequest(

                Request.Method.POST, url, jsonRequest,

                ZesaMeterResponseListener(
                    tokenAmount,
                    zesaMeterNumber,
                    zesaReference,
                    orderData
                ),

                ZesaErrorListener(zesaReference, 0)
            )

            // One attempt of up to 60 seconds and no retries, so a slow meter check is not sent
            // twice.
            postRequest.retryPolicy = DefaultRetryPolicy(
                60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
            )

            queue.add(postRequest)
        }
    }
}
