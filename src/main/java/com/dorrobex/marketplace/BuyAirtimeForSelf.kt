/*
 * Lets the user buy airtime for themselves by starting a USSD request built with HoverParameters
 * and showing its outcome in one of three dialogs. onCreateView reads the operator from the host
 * activity's intent, builds the success, failure and account-choice dialogs, and wires the payment
 * and submit buttons to BuyAirtimeClickListener. launchUssd builds the request intent and starts
 * it with REQUEST_CODE, so the result comes back to onActivityResult, which shows the last USSD
 * message. While awaitingAccountChoice is true, onActivityResult instead looks for an account
 * prompt and, on finding one, opens the account-choice dialog and clears the flag.
 */
package com.dorrobex.marketplace

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.gallemex.sdk.api.HoverParameters
import app.listeners.BuyAirtimeClickListener
import app.listeners.DialogOrPopupClickListener
import app.listeners.ZesaPayClickListener

class BuyAirtimeForSelf : Fragment() {

    /**
     * Built once per onCreateView against the host BuyAirtime activity; onActivityResult later
     * fills their text views and shows them.
     */
    var successDialog: Dialog? = null
    var failedDialog: Dialog? = null
    /**
     * While true, a successful result is checked for an account prompt; a reply without one is
     * shown as the outcome.
     */
    var awaitingAccountChoice = false
    /**
     * Holds the dialog_account_choice layout; it is shown only when a result's last message
     * matches accountPromptRegex.
     */
    var accountChoiceDialog: Dialog? = null
    var operator = ""
    var multiAccountAction = ""

    // USSD prompts that ask the user to pick a source account or card
    var accountPromptRegex = "Please\\sselect\\saccount|Select\\sFROM\\saccount|Select\\sSource\\sAccount|Select\\slinked\\scard|Please\\sselect\\sa\\scard\\sor\\saccount".toRegex()

    @SuppressLint("SetTextI18n")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_buy_airtime_for_self, container, false)
        // toString on a missing extra gives the text "null", which then matches none of the
        // operator cases in launchUssd or onActivityResult.
        operator = activity?.intent?.getStringExtra("Operator").toString()
        activity?.intent?.getStringExtra("Type")
        val makePayment = view?.findViewById<Button>(R.id._make_payment)
        val amountInput = view?.findViewById<EditText>(R.id.airtime_self_amount)
        // These casts require the host activity to be BuyAirtime; any other host throws
        // ClassCastException here.
        successDialog = Dialog(context as BuyAirtime, R.style.CustomDialogTheme)
        failedDialog = Dialog(context as BuyAirtime, R.style.CustomDialogTheme)
        failedDialog?.setContentView(R.layout.dialog_payment_failed)

        val failedDialogButton = failedDialog?.findViewById<View>(R.id.dialog_payment_home) as? ImageButton
        failedDialogButton?.setOnClickListener(DialogOrPopupClickListener(this))

        successDialog?.setContentView(R.layout.dialog_payment_successful)

        val successDialogButton = successDialog?.findViewById<View>(R.id.dialog_payment_home) as? ImageButton

        // The success dialog's home button gets ZesaPayClickListener while the failure dialog's
        // gets DialogOrPopupClickListener; both receive this fragment.
        successDialogButton?.setOnClickListener(ZesaPayClickListener(this))


        accountChoiceDialog = Dialog(activity as BuyAirtime, R.style.CustomDialogTheme)
        accountChoiceDialog?.setContentView(R.layout.dialog_account_choice)
        val submitChoice = accountChoiceDialog?.findViewById<Button>(R.id.dialog_account_choice_submit)
        // Both this button and the payment button use BuyAirtimeClickListener, but they pass the
        // fragment and the amount field in opposite order, which selects different constructor
        // overloads; the !! throws if the layout has no submit button.
        submitChoice!!.setOnClickListener(BuyAirtimeClickListener(this, amountInput))

        makePayment?.setOnClickListener(BuyAirtimeClickListener(amountInput, this))
        return view
    }

    companion object {
        /**
         * Every launch in launchUssd uses this request code, and onActivityResult checks it only
         * for cancelled results.
         */
        const val REQUEST_CODE = 0x00

        @JvmStatic
        fun launchUssd(activity: BuyAirtimeForSelf, operatorSpec: Boolean, actionId: String, amount: String = "", recipient: String) {
            if(operatorSpec){
                when(activity.operator.lowercase()){
                    "ecocash" -> {
                        val request = HoverParameters.Builder(activity.requireContext())
                            .request(actionId)
                            .extra("Amount", amount)
                            .buildIntent()
                        activity.startActivityForResult(request, REQUEST_CODE)
                    }
                    "bancabc"->{
                        val request = HoverParameters.Builder(activity.requireContext())
                            .request(actionId)
                            .extra("amount", amount)
                            .buildIntent()
                        activity.startActivityForResult(request, REQUEST_CODE)

                    }
                    "cbz"->{
                        val request = HoverParameters.Builder(activity.requireContext())
                            .request(actionId)
                            .extra("Amount", amount)
                            .buildIntent()
                        activity.startActivityForResult(request, REQUEST_CODE)

                    }
                    "fbc bank"->{
                        val request = HoverParameters.Builder(activity.requireContext())
                            .request(actionId)
                            .extra("Amount", amount)
                            .buildIntent()
                        activity.startActivityForResult(request, REQUEST_CODE)
                    }
                    "cabs"->{
                        val request = HoverParameters.Builder(activity.requireContext())
                            .request(actionId)
                            .extra("Amount", amount)
                            .buildIntent()
                        activity.startActivityForResult(request, REQUEST_CODE)

                    }
                    "onemoney"->{
                        val request = HoverParameters.Builder(activity.requireContext())
                            .request(actionId)
                            .extra("amount", amount)
                            .buildIntent()
                        activity.startActivityForResult(request, REQUEST_CODE)

                    }
                }
            }else{
                val request = HoverParameters.Builder(activity.requireContext())
                    .request(actionId)
                    .buildIntent()
                activity.startActivityForResult(request, REQUEST_CODE)

            }
        }

    }
    /**
     * Instance shortcut for the companion launcher that passes an empty recipient.
     */
    fun launchUssd(operatorSpec: Boolean, actionId: String, amount: String = "") =
        launchUssd(this, operatorSpec, actionId, amount, "")

    /**
     * Routes by mode first and then by result code; any result code other than RESULT_OK or
     * RESULT_CANCELED shows nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            awaitingAccountChoice -> {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        // A missing data intent or extra becomes an empty array, which gives an
                        // empty lastMessage that cannot match the prompt regex.
                        val messages = data?.getStringArrayExtra("ussd_messages") ?: arrayOf()
                        val lastMessage = messages.lastOrNull() ?: ""
                        // If the last message is not an account prompt, it is shown as the reply
                        // and the flag stays set, so the next result is tested again.
                        if (accountPromptRegex.containsMatchIn(lastMessage)) {
                            // For example, a last message of "Select FROM account\n1. Savings"
                            // matches and is shown in the choice dialog with scrolling; the match
                            // is case-sensitive, so "select from account" would not match.
                            accountChoiceDialog?.findViewById<TextView>(R.id.account_choice_text)!!.apply {
                                text = lastMessage
                                movementMethod = ScrollingMovementMethod()
                            }
                            accountChoiceDialog?.show()
                            // Clearing the flag sends the next result through the ordinary branch
                            // below.
                            awaitingAccountChoice = false
                        } else {
                            successDialog?.findViewById<TextView>(R.id.payment_successful_text)?.text = lastMessage
                            successDialog?.show()
                        }
                    }
                    Activity.RESULT_CANCELED -> {
                        var message = "something went wrong"

                        // In this mode, results with REQUEST_CODE, which every request uses, reach
                        // the failure dialog.
                        if (requestCode == REQUEST_CODE) {
                            // The error extra replaces the default text only when it is present.
                            message = data?.getStringExtra("error") ?: message

                            failedDialog?.setContentView(R.layout.dialog_payment_failed)
                            val failedMessage = failedDialog?.findViewById<TextView>(R.id.payment_failed_text)
                            // Clearing and then appending makes the dialog show only this result's
                            // message, with no text left over from an earlier failure.
                            failedMessage!!.text = ""
                            failedMessage!!.append(message)
                            failedDialog?.show()
                        }
                    }
                }

            }

            else -> {
                var message = "something went wrong"
                when (resultCode) {
                    Activity.RESULT_OK -> {

                        val messages = data?.getStringArrayExtra("ussd_messages") ?: arrayOf()
                        val lastMessage = messages.lastOrNull() ?: ""
                        // findViewById on a Dialog finds this view only because onCreateView
                        // already set the successful-payment layout.
                        val successTextView = successDialog?.findViewById<View>(R.id.payment_successful_text) as? TextView
                        successTextView?.text = ""
                        // NetOne replies get a fixed confirmation in place of the USSD text; every
                        // other operator shows the last message, which is empty if none came back.
                        when(operator.lowercase()){
                            "netone"->{
                                successTextView?.append("Your request was sent successfully processed.")
                            }
                            else ->{
                                successTextView?.append(lastMessage)
                            }
                        }
                        successDialog?.show()
                    }
                    Activity.RESULT_CANCELED -> {

                        // As in the account-choice mode, a cancel is reported only for results
                        // carrying REQUEST_CODE, with the error extra or the default text.
                        if (requestCode == REQUEST_CODE) {
                            message = data?.getStringExtra("error") ?: message

                            val failedMessage = failedDialog?.findViewById<TextView>(R.id.payment_failed_text)
                            failedMessage!!.text = ""
                            failedMessage!!.append(message)
                            failedDialog?.show()
                        }
                    }
                }
            }
        }
    }
}
