/*
 * Validates order forms for DStv USD, TelOne broadband and TelOne voice, then posts them to the
 * backend through the app's Volley queue. Each constructor records a kind code (0, 1 or 2) and the
 * form's views. The broadband and voice constructors reuse secondSpinner for the payment method
 * spinner, surnameInput for the WhatsApp field and contactInput for the payment frame. onClick
 * checks the fields in a fixed order and stops at the first failure with a toast. DStv posts an
 * order request directly, while both TelOne kinds first post to check_telone_account and pass the
 * entered details to a response listener.
 */
package app.listeners

import android.content.ContentValues
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.Toast

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.toolbox.JsonObjectRequest
import com.dorrobex.marketplace.DstvUsdFragment
import com.dorrobex.marketplace.DstvUsdOrderRequest
import com.dorrobex.marketplace.R
import com.dorrobex.marketplace.TeloneBroadbandFragment
import com.dorrobex.marketplace.TeloneVoiceFragment
import com.dorrobex.marketplace.requestQueue

import app.payments.PurchaseStatusListener

import org.json.JSONObject

class OrderClickListener : View.OnClickListener
{
    // Picks the branch in onClick. The meaning of the other fields depends on it, so the casts
    // there assume each constructor set its matching kind.
    private val kind: Int
    // Package spinner for DStv and product spinner for TelOne. In every kind, position 0 is
    // treated as the unselected placeholder.
    private val firstSpinner: Spinner?
    private val secondSpinner: Spinner?
    private val fragment: Any?
    private val accountInput: EditText?
    private val surnameInput: EditText?
    private val contactInput: Any?

    constructor(firstSpinner: Spinner?, secondSpinner: Spinner?, fragment: DstvUsdFragment, accountInput: EditText?, surnameInput: EditText?, contactInput: EditText?)
    {
        this.kind = 0
        this.firstSpinner = firstSpinner
        this.secondSpinner = secondSpinner
        this.fragment = fragment
        this.accountInput = accountInput
        this.surnameInput = surnameInput
        this.contactInput = contactInput
    }

    constructor(firstSpinner: Spinner?, fragment: TeloneBroadbandFragment, accountInput: EditText, surnameInput: EditText, productServiceSpinner: Spinner?, paymentSpinnerFrame: View)
    {
        this.kind = 1
        this.firstSpinner = firstSpinner
        this.fragment = fragment
        this.accountInput = accountInput
        // For the TelOne kinds, surnameInput holds the WhatsApp number field.
        this.surnameInput = surnameInput
        // Here secondSpinner holds the payment method spinner, not an addon spinner.
        this.secondSpinner = productServiceSpinner
        // contactInput holds the frame containing the EcoCash number field or the ZIPIT bank
        // spinner, and onClick looks those views up inside it.
        this.contactInput = paymentSpinnerFrame
    }

    constructor(firstSpinner: Spinner?, fragment: TeloneVoiceFragment, accountInput: EditText, surnameInput: EditText, productServiceSpinner: Spinner?, paymentSpinnerFrame: View)
    {
        // Same field layout as the broadband constructor; only the fragment type and the kind
        // differ.
        this.kind = 2
        this.firstSpinner = firstSpinner
        this.fragment = fragment
        this.accountInput = accountInput
        this.surnameInput = surnameInput
        this.secondSpinner = productServiceSpinner
        this.contactInput = paymentSpinnerFrame
    }

    override fun onClick(v: View?)
    {
        when (this.kind)
        {
            0 ->
            {
                val packageSpinner = this.firstSpinner
                val addonSpinner = this.secondSpinner
                val dstvFragment = this.fragment as DstvUsdFragment
                val cardNumberField = this.accountInput
                val cardSurnameField = this.surnameInput
                val whatsAppField = this.contactInput as EditText?

                val packageSelection = packageSpinner?.selectedItemPosition
                val addonSelection = addonSpinner?.selectedItemPosition

                // The click is rejected only when both spinners are at position 0, so one
                // selection is enough. A null spinner gives a null position, which does not equal
                // 0.
                if (packageSelection == 0 && addonSelection == 0)
                {
                    Toast.makeText(dstvFragment.activity, "Please select a DStv package or addon", Toast.LENGTH_SHORT).show()
                }
                else
                {
                    // If the package spinner stays at position 0, its placeholder text is sent
                    // unchanged as the package name.
                    var packageName = packageSpinner?.selectedItem.toString()

                    if (packageSelection != 0)
                    {
                        // Keeps everything up to the last hyphen, drops the final two characters
                        // (" -") and turns the rest into a lowercase slug. For example, "Compact
                        // Plus - 45" becomes "compact-plus". The !! requires every non-placeholder
                        // item to contain a hyphen.
                        packageName = Regex(".*-").find(packageName)!!.value.dropLast(2).trim().replace(" ", "-").lowercase()
                    }

                    var addonName = addonSpinner?.selectedItem.toString()

                    if (addonSelection != 0)
                    {
                        // Same slug rule as for the package name; an addon left at position 0
                        // keeps its placeholder text.
                        addonName = Regex(".*-").find(addonName)!!.value.dropLast(2).trim().replace(" ", "-").lowercase()
                    }

                    val smartcardNumber = cardNumberField?.text.toString()

                    // Fields are checked in form order, so only the first empty one is reported.
                    if (smartcardNumber.isEmpty())
                    {
                        Toast.makeText(dstvFragment.activity, "Please enter a smartcard number", Toast.LENGTH_SHORT).show()
                    }
                    else
                    {
                        val cardHolderSurname = cardSurnameField?.text.toString()

                        if (cardHolderSurname.isEmpty())
                        {
                            Toast.makeText(dstvFragment.activity, "Please enter the surname of the account holder", Toast.LENGTH_SHORT).show()
                        }
                        else
                        {
                            val customerContact = whatsAppField?.text.toString()

                            if (customerContact.isEmpty())
                            {
                                Toast.makeText(dstvFragment.activity, "Please enter a WhatsApp Number", Toast.LENGTH_SHORT).show()
                            }
                            else
                            {
                                // The app queue's cache is cleared; the
                                // request gets a 60 s timeout and no retries, so a slow order is
                                // not posted a second time.
                                val queue = requestQueue(dstvFragment.requireActivity())
                                queue.cache.clear()

                                val url = "${dstvFragment.baseUrl}/create_order_from_app"

                                // The listener gets the form views as well as the fragment.
                                val orderListener = DstvUsdResponseListener(dstvFragment, packageSpinner, addonSpinner, cardNumberField, cardSurnameField, whatsAppField)

                                // Listener used for handling error response from server
                                val errorListener = PurchaseStatusListener(dstvFragment)

                                // DStv Order request
                                val jsonRequest = DstvUsdOrderRequest(
                                    url, dstvFragment, packageName, addonName, smartcardNumber,
                                    cardHolderSurname, customerContact, orderListener, errorListener
                                )

                                // Set timeout for the request
                                jsonRequest.retryPolicy = DefaultRetryPolicy(
                                    60 * 1000,
                                    0, // 0 retry attempts
                                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
                                )

                                // Execute order request
                                queue.add(jsonRequest)
                            }
                        }
                    }
                }
            }

            1 ->
            {
                val productSpinner = this.firstSpinner
                val broadbandFragment = this.fragment as TeloneBroadbandFragment
                // Both TelOne constructors take non-null EditTexts, so these !! hold for kinds 1
                // and 2.
                val teloneAccountNumber = this.accountInput!!
                val whatsAppNumber = this.surnameInput!!
                val paymentMethodSpinner = this.secondSpinner
                val paymentFrame = this.contactInput as View

                // A null spinner gives a null position and goes to the else branch.
                when (productSpinner?.selectedItemPosition)
                {
                    0 ->
                    {
                        Toast.makeText(broadbandFragment.activity, "Please select a TelOne product", Toast.LENGTH_SHORT).show()
                    }

                    else ->
                    {
                        var productService = productSpinner?.selectedItem.toString()

                        if (productSpinner?.selectedItemPosition != 0)
                        {
                            // Unlike the DStv names, the product keeps its spaces and case. For
                            // example, "Fibre 10GB - 30" becomes "Fibre 10GB".
                            productService = Regex(".*-").find(productService)!!.value.dropLast(2).trim().toString()
                        }

                        val accountNumber = teloneAccountNumber.text.toString()

                        if (accountNumber.isEmpty())
                        {
                            Toast.makeText(broadbandFragment.activity, "Please enter a TelOne account number", Toast.LENGTH_SHORT).show()
                        }
                        else
                        {
                            val wNumber = whatsAppNumber.text.toString()

                            if (wNumber.isEmpty())
                            {
                                Toast.makeText(broadbandFragment.activity, "Please enter a WhatsApp number", Toast.LENGTH_SHORT).show()
                            }
                            else
                            {
                                // The displayed text of the spinner picks the payment branch, so
                                // these strings must match the spinner entries exactly.
                                val paymentMethod = paymentMethodSpinner?.selectedItem.toString()

                                // error stays empty unless a payment check fails. ecocashNumber or
                                // zipitBank stays empty for whichever method was not chosen, and
                                // is passed on that way.
                                var error = ""
                                var ecocashNumber = ""
                                var zipitBank = ""

                                when (paymentMethod)
                                {
                                    "EcoCash/OneMoney" ->
                                    {
                                        try
                                        {
                                            // The typed findViewById throws ClassCastException if
                                            // the view with this id is not an EditText, and the
                                            // catch turns that into the same prompt.
                                            val ecocashField: EditText = paymentFrame.findViewById(R.id.ecocash_number)
                                            ecocashNumber = ecocashField.text.toString()

                                            if (ecocashNumber.isEmpty()) error = "Please enter an EcoCash/OneMoney number"
                                        }
                                        catch (e: ClassCastException)
                                        {
                                            error = "Please enter an EcoCash/OneMoney number"
                                            Log.d(ContentValues.TAG, "EcoCash error: $e")
                                        }
                                    }

                                    "ZIPIT" ->
                                    {
                                        try
                                        {
                                            (paymentFrame.findViewById<Spinner>(R.id.zipit_banks)
                                                    ?: throw NullPointerException("null cannot be cast to non-null type android.widget.Spinner"))
                                                    .let {
                                                        // Position 0 is the bank placeholder. The bank text
                                                        // is still read, but the error blocks the request.
                                                        if (it.selectedItemPosition == 0) error = "Please select a bank"

                                                        zipitBank = it.selectedItem.toString()
                                                    }
                                        }
                                        catch (e: ClassCastException)
                                        {
                                            // Reached when the view with this id is not a Spinner.
                                            error = "Please select a bank"
                                        }
                                    }

                                    else -> error = "You must select a payment option to continue"
                                }

                                // Any payment error stops the click here; past this point every
                                // field has passed its check.
                                if (error.isNotBlank())
                                {
                                    Toast.makeText(broadbandFragment.activity, error, Toast.LENGTH_SHORT).show()
                                }
                                else
                                {
                                    // This only checks the account; the response listener receives
                                    // the payment details needed for the order step.
                                    Toast.makeText(broadbandFragment.activity, "Checking TelOne account", Toast.LENGTH_SHORT).show()

                                    // Order data containing all information required for order
                                    val orderData = JSONObject()
                                    orderData.put("telone_account_number", accountNumber)
                                    orderData.put("service", productService)
                                    orderData.put("customer_whatsapp_number", wNumber)

                                    // Request body containing request parameters
                                    val jsonPostData = JSONObject()
                                    // api_key and channel come from the fragment, and order_data
                                    // nests the account details.
                                    jsonPostData.put("api_key", broadbandFragment.apiKey)
                                    jsonPostData.put("channel", broadbandFragment.channel)
                                    jsonPostData.put("order_data", orderData)

                                    // As with DStv, the app queue's cache is cleared, with
                                    // a 60 s timeout and no retries.
                                    val queue = requestQueue(broadbandFragment.requireActivity())
                                    queue.cache.clear()

                                    val url = "${broadbandFragment.baseUrl}/check_telone_account"

                                    // The account number, fragment and WhatsApp number are passed
                                    // directly; the other four values go through ref first.
                                    val orderListener = TeloneBroadbandResponseListener(
                                        ref(productService), accountNumber, broadbandFragment, wNumber,
                                        ref(paymentMethod), ref(ecocashNumber), ref(zipitBank)
                                    )
                                    // Broadband failures go to ErrorResponseHandler, whereas the
                                    // voice branch uses PurchaseStatusListener.
                                    val errorListener = ErrorResponseHandler(broadbandFragment)

                                    // Account check request
                                    val jsonRequest = JsonObjectRequest(
                                        Request.Method.POST, url, jsonPostData,
                                        orderListener, errorListener
                                    )

                                    // Set timeout for the request
                                    jsonRequest.retryPolicy = DefaultRetryPolicy(
                                        60 * 1000,
                                        0, // 0 retry attempts
                                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
                                    )

                                    // Volley runs the request off the main thread and calls
                                    // orderListener or errorListener on the main thread when it
                                    // completes.
                                    queue.add(jsonRequest)
                                }
                            }
                        }
                    }
                }
            }

            else ->
            {
                val productSpinner = this.firstSpinner
                // Follows the broadband branch step by step. Only the fragment type, the channel
                // property, the response listener and the error listener differ.
                val voiceFragment = this.fragment as TeloneVoiceFragment
                val teloneAccountNumber = this.accountInput!!
                val whatsAppNumber = this.surnameInput!!
                val paymentMethodSpinner = this.secondSpinner
                val paymentFrame = this.contactInput as View

                when(productSpinner?.selectedItemPosition)
                {
                    0 ->
                    {
                        Toast.makeText(voiceFragment.activity, "Please select a TelOne product", Toast.LENGTH_SHORT).show()
                    }

                    else ->
                    {
                        var productService = productSpinner?.selectedItem.toString()

                        if (productSpinner?.selectedItemPosition != 0)
                        {
                            // Same last-hyphen cut as broadband, keeping spaces and case.
                            productService = Regex(".*-").find(productService)!!.value.dropLast(2).trim().toString()
                        }

                        val accountNumber = teloneAccountNumber.text.toString()

                        if (accountNumber.isEmpty())
                        {
                            Toast.makeText(voiceFragment.activity, "Please enter a TelOne account number", Toast.LENGTH_SHORT).show()
                        }
                        else
                        {
                            val wNumber = whatsAppNumber.text.toString()

                            if (wNumber.isEmpty())
                            {
                                Toast.makeText(voiceFragment.activity, "Please enter a WhatsApp number", Toast.LENGTH_SHORT).show()
                            }
                            else
                            {
                                // The payment checks match the broadband branch.
                                val paymentMethod = paymentMethodSpinner?.selectedItem.toString()

                                var error = ""
                                var ecocashNumber = ""
                                var zipitBank = ""
                                when (paymentMethod)
                                {
                                    "EcoCash/OneMoney" ->
                                    {
                                        try
                                        {
                                            val ecocashField: EditText = paymentFrame.findViewById(R.id.ecocash_number)
                                            ecocashNumber = ecocashField.text.toString()

                                            if (ecocashNumber.isEmpty()) error = "Please enter an EcoCash/OneMoney number"
                                        }
                                        catch (e: ClassCastException)
                                        {
                                            error = "Please enter an EcoCash/OneMoney number"
                                            Log.d(ContentValues.TAG, "EcoCash error: $e")
                                        }
                                    }

                                    "ZIPIT" ->
                                    {
                                        try
                                        {
                                            (paymentFrame.findViewById<Spinner>(R.id.zipit_banks)
                                                    ?: throw NullPointerException("null cannot be cast to non-null type android.widget.Spinner"))
                                                    .let {
                                                        if (it.selectedItemPosition == 0) error = "Please select a bank"

                                                        zipitBank = it.selectedItem.toString()
                                                    }
                                        }
                                        catch (e: ClassCastException)
                                        {
                                            error = "Please select a bank"
                                        }
                                    }

                                    else -> error = "You must select a payment option to continue"
                                }

                                if (error.isNotBlank())
                                {
                                    Toast.makeText(voiceFragment.activity, error, Toast.LENGTH_SHORT).show()
                                }
                                else
                                {
                                    Toast.makeText(voiceFragment.activity, "Checking TelOne account", Toast.LENGTH_SHORT).show()

                                    // Order data containing all information required for order
                                    val orderData = JSONObject()
                                    orderData.put("telone_account_number", accountNumber)
                                    orderData.put("service", productService)
                                    orderData.put("customer_whatsapp_number", wNumber)

                                    // Request body containing request parameters
                                    val jsonPostData = JSONObject()
                                    jsonPostData.put("api_key", voiceFragment.apiKey)
                                    // Voice reads the channel from channelName rather than
                                    // channel.
                                    jsonPostData.put("channel", voiceFragment.channelName)
                                    jsonPostData.put("order_data", orderData)

                                    // As in the other two branches, the cache is cleared and the
                                    // request gets a 60 s timeout with no retries.
                                    val queue = requestQueue(voiceFragment.requireActivity())
                                    queue.cache.clear()

                                    val url = "${voiceFragment.baseUrl}/check_telone_account"

                                    val orderListener = TeloneVoiceResponseListener(
                                        ref(productService), accountNumber, voiceFragment, wNumber,
                                        ref(paymentMethod), ref(ecocashNumber), ref(zipitBank)
                                    )
                                    // Voice failures go to PurchaseStatusListener, as with DStv.
                                    val errorListener = PurchaseStatusListener(voiceFragment)

                                    // Account check request
                                    val jsonRequest = JsonObjectRequest(
                                        Request.Method.POST, url, jsonPostData,
                                        orderListener, errorListener
                                    )

                                    // Set timeout for the request
                                    jsonRequest.retryPolicy = DefaultRetryPolicy(
                                        60 * 1000,
                                        0, // 0 retry attempts
                                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
                                    )

                                    queue.add(jsonRequest)
                                }

                            }
                        }
                    }
                }
            }
        }
    }
}
