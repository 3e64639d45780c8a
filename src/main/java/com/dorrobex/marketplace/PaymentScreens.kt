package com.dorrobex.marketplace

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.PopupMenu
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.android.volley.DefaultRetryPolicy
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.Volley

/**
 * A payment screen's dialog (dialog_payment_failed, dialog_payment_successful or
 * dialog_account_choice) with its one button wired to listener.
 */
internal fun Context.paymentDialog(layout: Int, button: Int, listener: View.OnClickListener): Dialog {
    val dialog = Dialog(this, R.style.CustomDialogTheme)
    dialog.setContentView(layout)
    dialog.findViewById<View>(button)?.setOnClickListener(listener)
    return dialog
}

/**
 * Fills a payment method spinner. The listeners match the chosen text exactly, so the labels come
 * from R.array.payment_methods; the choice shows its fragment in container (the EcoCash number or
 * the ZIPIT banks), and for ZESA's ZIPIT also the token number fragment in tokenContainer.
 */
internal fun Spinner.showPaymentMethods(fragments: FragmentManager, container: Int, tokenContainer: Int = 0) {
    val methods = ArrayAdapter.createFromResource(context, R.array.payment_methods, R.layout.simple_spinner_item)
    methods.setDropDownViewResource(R.layout.simple_spinner_dropdown_item)
    adapter = methods
    onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            // Position 0 is the prompt and leaves the containers as they are.
            if (position == 0) return
            val zipit = position == 2
            val transaction = fragments.beginTransaction()
            transaction.replace(container, PaymentViewPagerAdapter(fragments).getItem(position - 1))
            if (tokenContainer != 0) {
                if (zipit) transaction.replace(tokenContainer, NumberToSendZesaTokenFragment())
                else fragments.findFragmentById(tokenContainer)?.let { transaction.remove(it) }
            }
            transaction.commit()
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {}
    }
}

/**
 * Fills a bundle screen's popup with rows of (name, bundle id, price), clearing it and the three
 * lists first. Item ids are the row indexes, so the picked item's id indexes ids, prices and names.
 */
internal fun PopupMenu.showBundles(
    rows: List<Triple<String, String, String>>,
    ids: ArrayList<String>, prices: ArrayList<String>, names: ArrayList<String>
) {
    menu.clear()
    ids.clear()
    prices.clear()
    names.clear()
    rows.forEachIndexed { index, (name, id, price) ->
        menu.add(0, index, index, name)
        ids.add(id)
        prices.add(price)
        names.add(name)
    }
}

/**
 * What a payment screen does when the SDK returns. Request code 1 is the bank's account-choice
 * step: a last message that lists accounts (accountChoicePattern) opens the account dialog. Request
 * code 0 is the payment: a last message that reads as paid (successPattern, empty for mobile money
 * so anything matches) marks the order paid. Anything else, and a cancelled session, shows the
 * failed dialog with the SDK's text.
 */
internal fun onPaymentResult(
    requestCode: Int, resultCode: Int, data: Intent?,
    successPattern: Regex, accountChoicePattern: Regex,
    accountChoiceDialog: Dialog?, failedDialog: Dialog?, markPaid: () -> Unit
) {
    val message = data?.getStringArrayExtra("ussd_messages")?.lastOrNull() ?: ""
    val ok = resultCode == Activity.RESULT_OK
    if (ok && requestCode == 1 && accountChoicePattern.containsMatchIn(message)) {
        accountChoiceDialog?.findViewById<TextView>(R.id.account_choice_text)?.text = message
        accountChoiceDialog?.show()
    } else if (ok && requestCode == 0 && successPattern.containsMatchIn(message)) {
        markPaid()
    } else {
        failedDialog?.findViewById<TextView>(R.id.payment_failed_text)?.text =
            if (ok) message else data?.getStringExtra("error") ?: "something went wrong"
        failedDialog?.show()
    }
}

/**
 * What a bundle screen shows when the SDK returns from its payment (request code 0): the last USSD
 * message in successDialog, or the SDK's error in failedDialog.
 */
internal fun showSessionResult(resultCode: Int, data: Intent?, successDialog: Dialog?, failedDialog: Dialog?) {
    if (resultCode == Activity.RESULT_OK) {
        successDialog?.findViewById<TextView>(R.id.payment_successful_text)?.text = data?.getStringArrayExtra("ussd_messages")?.lastOrNull() ?: ""
        successDialog?.show()
    } else {
        failedDialog?.findViewById<TextView>(R.id.payment_failed_text)?.text = data?.getStringExtra("error") ?: "something went wrong"
        failedDialog?.show()
    }
}

private var appQueue: RequestQueue? = null
private var appQueueOwner: Context? = null

/**
 * The app's one request queue, made on the first call for the application and kept: a queue made
 * per request would keep its dispatcher threads running for the life of the process.
 */
@Synchronized
internal fun requestQueue(context: Context): RequestQueue {
    val app = context.applicationContext
    if (appQueueOwner !== app) {
        appQueue?.stop()
        appQueue = Volley.newRequestQueue(app)
        appQueueOwner = app
    }
    return appQueue!!
}

/**
 * The "mark order paid" call made once the SDK reports a payment: POST baseUrl/mark_order_paid with
 * the order id as form params, sent once (60 s timeout, no retries).
 */
internal fun markOrderPaid(
    context: Context, baseUrl: String, apiKey: String, channel: String, orderId: String,
    listener: Response.Listener<in String>, errorListener: Response.ErrorListener
) {
    val request = object : FormRequest("$baseUrl/mark_order_paid", listener, errorListener) {
        override fun fields() = mapOf("api_key" to apiKey, "channel" to channel, "order_id" to orderId)
    }
    request.retryPolicy = DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
    val queue = requestQueue(context)
    queue.cache.clear()
    queue.add(request)
}
