/*
 * Drives the contact form's buttons, and which constructor is used decides the behaviour. The two
 * constructors take the same fields and differ only in where the activity argument sits: first
 * sets state 0 and last sets state 1. State 0 checks five fields in turn and stops with a toast at
 * the first empty one. It then posts them through a ContactFormRequest whose results go to
 * ResponseCallback and ErrorResponseHandler. Any other state clears every field and hides the
 * activity's success dialog.
 */
package app.listeners

import android.view.View
import android.widget.EditText
import android.widget.Toast
import com.android.volley.DefaultRetryPolicy
import com.android.volley.RequestQueue
import com.dorrobex.marketplace.ContactActivity
import com.dorrobex.marketplace.ContactFormRequest
import com.dorrobex.marketplace.requestQueue
import app.payments.ResponseCallback

class ContactClickListener : View.OnClickListener {
    val mainActivity: ContactActivity
    /**
     * 0 submits the form, and any other value resets it.
     */
    val state: Int
    val numberText: EditText
    val ecocashText: EditText
    val confirmationText: EditText
    val whatsappText: EditText
    val messageText: EditText

    /**
     * Putting the activity first selects state 0, which submits the form.
     */
    constructor(
        mainActivityInput: ContactActivity,
        numberTextInput: EditText,
        ecocashTextInput: EditText,
        confirmationTextInput: EditText,
        whatsappTextInput: EditText,
        messageTextInput: EditText)
    {
        state = 0
        numberText = numberTextInput
        ecocashText = ecocashTextInput
        confirmationText = confirmationTextInput
        whatsappText = whatsappTextInput
        messageText = messageTextInput
        mainActivity = mainActivityInput
    }

    /**
     * Putting the activity last selects state 1, which resets the form.
     */
    constructor(
        numberTextInput: EditText,
        ecocashTextInput: EditText,
        confirmationTextInput: EditText,
        whatsappTextInput: EditText,
        messageTextInput: EditText,
        mainActivityInput: ContactActivity)
    {
        state = 1
        numberText = numberTextInput
        ecocashText = ecocashTextInput
        confirmationText = confirmationTextInput
        whatsappText = whatsappTextInput
        messageText = messageTextInput
        mainActivity = mainActivityInput
    }

    override fun onClick(view: View) {
        when (state) {
            0 -> {
                // This toast appears before the checks, so it also shows when a field then turns
                // out to be empty.
                Toast.makeText(mainActivity, "Processing", Toast.LENGTH_SHORT).show()
                val number = numberText.text.toString()
                // Checks run in field order, and an empty field ends the click before any request
                // is built.
                if (number.isEmpty()) {
                    Toast.makeText(
                        mainActivity,
                        "Please enter the number you were trying to recharge",
                        Toast.LENGTH_SHORT
                    ).show()
                    return
                }
                val ecocash = ecocashText.text.toString()
                if (ecocash.isEmpty()) {
                    Toast.makeText(mainActivity, "Please enter the EcoCash number you used", Toast.LENGTH_SHORT)
                        .show()
                    return
                }
                val confirmationMessage = confirmationText.text.toString()
                if (confirmationMessage.isEmpty()) {
                    Toast.makeText(
                        mainActivity,
                        "Please enter the EcoCash confirmation message",
                        Toast.LENGTH_SHORT
                    ).show()
                    return
                }
                val whatsApp = whatsappText.text.toString()
                if (whatsApp.isEmpty()) {
                    Toast.makeText(mainActivity, "Please enter your WhatsApp number", Toast.LENGTH_SHORT)
                        .show()
                    return
                }
                val message = messageText.text.toString()
                if (message.isEmpty()) {
                    Toast.makeText(mainActivity, "Please enter a message", Toast.LENGTH_SHORT).show()
                    return
                }

                // Clearing the app queue's cache keeps any stored response
                // from being reused.
                val queue: RequestQueue = requestQueue(mainActivity)
                queue.cache.clear()
                // The endpoint here is a fixed address, while the order listeners build theirs
                // from the activity's baseUrl.
                val url = "https://shop-backend.example/submit-contact-form"
                // Request a string response from the provided URL.
                val responseListener = ResponseCallback(mainActivity)
                val errorListener = ErrorResponseHandler(mainActivity)
                // The five values go into the request in the same order in which they were
                // checked.
                val stringRequest = ContactFormRequest(
                    url,
                    mainActivity,
                    number,
                    ecocash,
                    confirmationMessage,
                    whatsApp,
                    message,
                    responseListener,
                    errorListener,
                )
                // A 60000 ms timeout with zero retries means Volley sends the form once and does
                // not resend it on a slow reply.
                stringRequest.retryPolicy = DefaultRetryPolicy(
                    60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
                )
                // Add the request to the RequestQueue.
                queue.add(stringRequest)
            }
            else -> {
                // All five fields are cleared so the form is empty for the next message.
                numberText.text.clear()
                ecocashText.text.clear()
                confirmationText.text.clear()
                whatsappText.text.clear()
                messageText.text.clear()
                // successDialog is nullable; if it is null, only the fields are cleared.
                mainActivity.successDialog?.hide()
            }
        }
    }
}
