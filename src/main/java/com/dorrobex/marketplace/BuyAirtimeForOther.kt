/*
 * Buys airtime for another number by launching a USSD action built with HoverParameters and
 * reporting the outcome in a dialog. onCreateView reads the operator from the host activity's
 * intent and builds three reusable dialogs for success, failure and account choice. It also wires
 * the payment form and the dialogs' buttons to listeners that are each given this fragment.
 * onActivityResult fills and shows the success or failure dialog created there, so onCreateView
 * must have run before a result arrives. The host must be a BuyAirtime activity, because the
 * dialogs are built with casts to it.
 */
package com.dorrobex.marketplace

import android.annotation.SuppressLint
import android.app.Activity.RESULT_CANCELED
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.listeners.DialogClickListener
import app.listeners.FormClickListener
import app.listeners.MultiTargetClickListener
import app.listeners.PaymentClickListener
import com.gallemex.sdk.api.HoverParameters

class BuyAirtimeForOther : Fragment() {
    /**
     * These are null until onCreateView builds them; they are public, so the listeners that
     * receive this fragment can reach them.
     */
    var successfulDialog: Dialog? = null
    var failedDialog: Dialog? = null
    var accountChoiceDialog: Dialog? = null
    /**
     * This is empty until onCreateView copies the "Operator" extra into it. It chooses the branch
     * in startUssdIntent and the success text in onActivityResult.
     */
    var operator : String = ""
    var multiAccountAction : String = ""
    val accountSelectionPattern =
        Regex("Please\\\\sselect\\\\saccount|Select\\\\sFROM\\\\saccount|Select\\\\sSource\\\\sAccount|Select\\\\slinked\\\\scard|Please\\\\sselect\\\\sa\\\\scard\\\\sor\\\\saccount")

    // Starts the Hover USSD action; with data, the recipient number and amount go along as extras
    fun startUssdIntent(data: Boolean,paymentOption: String,recipientNumber: String,amount: String) {

        // With data true, only bancabc, onemoney and fbc bank build an intent. Any other operator
        // falls through the when, so no action starts and no result comes back.
        if (data){
            when (operator.lowercase()) {
                "bancabc" -> {
                    // The extra keys are case-sensitive and differ by branch. fbc bank sends
                    // "Destinationmobile" and "Amount"; the other two send "numberToRecharge" and
                    // "amount".
                    val intent = HoverParameters.Builder(this.requireContext())
                        .request(paymentOption)
                        .extra("numberToRecharge", recipientNumber)
                        .extra("amount", amount)
                        .buildIntent()
                    // The result comes back to onActivityResult under REQUEST_CODE 0.
                    startActivityForResult(intent, REQUEST_CODE)
                }
                "onemoney"->{
                    val intent = HoverParameters.Builder(this.requireContext())
                        .request(paymentOption)
                        .extra("numberToRecharge", recipientNumber)
                        .extra("amount", amount)
                        .buildIntent()
                    startActivityForResult(intent, REQUEST_CODE)
                }
                "fbc bank"->{
                    val intent = HoverParameters.Builder(this.requireContext())
                        .request(paymentOption)
                        .extra("Destinationmobile", recipientNumber)
                        .extra("Amount", amount)
                        .buildIntent()
                    startActivityForResult(intent, REQUEST_CODE)
                }
            }
        }else{
            // Without data, recipientNumber and amount are ignored and the action runs with no
            // extras.
            val intent = HoverParameters.Builder(this.requireContext())
                .request(paymentOption)
                .buildIntent()
            startActivityForResult(intent, REQUEST_CODE)
        }


    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent:Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // The success branch checks only the result code, while the cancel branch also requires
        // REQUEST_CODE.
        if (resultCode == RESULT_OK) {
            // A missing extra gives an empty array, so lastOrNull returns null and smsResponse
            // becomes "". Example: for ["Enter PIN", "Recharge done"], only "Recharge done" is
            // shown.
            val messages: Array<String> = intent?.getStringArrayExtra("ussd_messages") ?: arrayOf()

            val smsResponse = messages.lastOrNull() ?: ""
            // The text is cleared first because the dialog is reused across results; otherwise
            // each append would pile onto the earlier messages.
            successfulDialog?.findViewById<TextView>(R.id.payment_successful_text)?.apply {
                text = ""
            }
            // For netone, a fixed sentence is shown in place of the last USSD reply.
            if(operator.lowercase() == "netone"){
                successfulDialog?.findViewById<TextView>(R.id.payment_successful_text)?.apply {
                    append("Your request was sent successfully processed.")
                }
            }else {
                successfulDialog?.findViewById<TextView>(R.id.payment_successful_text)?.apply {
                    append(smsResponse)
                }
            }
            successfulDialog?.show()

        } else if (requestCode == REQUEST_CODE && resultCode == RESULT_CANCELED) {
            // A generic message is used when the result carries no "error" extra.
            val error = intent?.getStringExtra("error")?: "something went wrong"

            val failedText = failedDialog?.findViewById<TextView>(R.id.payment_failed_text) as TextView
            failedText.text = ""
            failedText.append(error)
            failedDialog?.show()

        }
    }

    @SuppressLint("SetTextI18n")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_buy_airtime_for_other, container, false)
        // toString on a missing extra gives the string "null", which matches no operator branch.
        operator = activity?.intent?.getStringExtra("Operator").toString()
        activity?.intent?.getStringExtra("Type")
        val make_payment = view?.findViewById<Button>(R.id._make_payment)
        val phone = view?.findViewById<EditText>(R.id.airtime_phone_number)
        val amount = view?.findViewById<EditText>(R.id.airtime_other_amount)

        // Both casts require the host to be BuyAirtime and throw ClassCastException otherwise. The
        // dialogs are created once per view and reused for every result.
        successfulDialog = Dialog(context as BuyAirtime, R.style.CustomDialogTheme)
        failedDialog = Dialog(context as BuyAirtime, R.style.CustomDialogTheme)

        failedDialog?.setContentView(R.layout.dialog_payment_failed)
        // Each dialog's home button gets a listener holding this fragment, but the failed and
        // successful dialogs use different listener types.
        failedDialog?.findViewById<ImageButton>(R.id.dialog_payment_home)?.apply {
            setOnClickListener(DialogClickListener(this@BuyAirtimeForOther))
        }

        successfulDialog?.setContentView(R.layout.dialog_payment_successful)
        successfulDialog?.findViewById<ImageButton>(R.id.dialog_payment_home)?.apply {
            setOnClickListener(
                MultiTargetClickListener(
                    this@BuyAirtimeForOther))
        }

        accountChoiceDialog = Dialog(activity as BuyAirtime, R.style.CustomDialogTheme)
        accountChoiceDialog?.setContentView(R.layout.dialog_account_choice)
        // Clicking submit in the account choice dialog goes to PaymentClickListener, which is
        // given this fragment.
        val submit = accountChoiceDialog?.findViewById<Button>(R.id.dialog_account_choice_submit) as Button
        submit.setOnClickListener(PaymentClickListener(this@BuyAirtimeForOther))


        // The EditTexts are passed as found, possibly null, together with this fragment.
        make_payment?.setOnClickListener(FormClickListener(phone, amount, this))

        // Inflate the layout for this fragment
        return view;
    }

    companion object {
        const val REQUEST_CODE = 0
        /**
         * request_code is only an alias, so both are 0; onActivityResult compares against
         * REQUEST_CODE.
         */
        const val request_code = REQUEST_CODE

    }
}
