package com.dorrobex.marketplace

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.gallemex.sdk.api.HoverParameters
import com.dorrobex.marketplace.databinding.ActivityOtherService2FieldsBinding
import com.dorrobex.marketplace.databinding.ActivityOtherServicesBinding
import app.listeners.DialogClickListener
import app.listeners.FormClickListener
import app.listeners.InvalidDetailsClickListener
import app.listeners.MultiTargetClickListener
import app.listeners.ServicesDialogClickListener

/**
 * Send money, call-me-back and airtime transfer for the "Operator" extra, chosen by the "Type"
 * extra and titled by "Title". Types with an amount use the two-field layout.
 */
class OtherServices : AppCompatActivity() {
    var phoneNumberInput: EditText? = null
    var amountInput: EditText? = null
    var paymentSuccessDialog: Dialog? = null
    var paymentFailedDialog: Dialog? = null
    // Action id of the confirmation step, run once the first session's reply is accepted
    var statusText: String? = null
    var requiresConfirmation = false

    companion object {
        const val DEFAULT_REQUEST_CODE = 0
    }

    fun startHoverSession(data: Boolean, requestId: String?, phoneNumber: String, amount: String = "") {
        if (data) {
            val intent = HoverParameters.Builder(this)
                .request(requestId)
                .extra("phoneNumber", phoneNumber)
                .extra("amount", amount)
                .buildIntent()
            startActivityForResult(intent, DEFAULT_REQUEST_CODE)
        } else {
            val intent = HoverParameters.Builder(this).request(requestId).buildIntent()
            startActivityForResult(intent, DEFAULT_REQUEST_CODE)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val operator = intent.getStringExtra("Operator")
        val type = intent.getStringExtra("Type")
        if (type == "sendmoney" || type == "creditTransfer") {
            val binding = ActivityOtherService2FieldsBinding.inflate(layoutInflater)
            setContentView(binding.root)
            setSupportActionBar(binding.toolbar2)
            binding.textView2.text = intent.getStringExtra("Title")
            phoneNumberInput = binding.servicesPhoneNumber
            amountInput = binding.servicesAmount
            binding.ButtonProceed.setOnClickListener(FormClickListener(this, operator, type))
        } else {
            val binding = ActivityOtherServicesBinding.inflate(layoutInflater)
            setContentView(binding.root)
            setSupportActionBar(binding.toolbar2)
            binding.textView2.text = intent.getStringExtra("Title")
            phoneNumberInput = binding.servicesPhoneNumber
            binding.ButtonProceed.setOnClickListener(FormClickListener(this, operator, type))
        }
        supportActionBar?.setDisplayShowTitleEnabled(false)

        paymentFailedDialog = paymentDialog(R.layout.dialog_payment_failed, R.id.dialog_payment_home, DialogClickListener(this))
        paymentSuccessDialog = paymentDialog(R.layout.dialog_payment_successful, R.id.dialog_payment_home, MultiTargetClickListener(this))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != DEFAULT_REQUEST_CODE) return
        if (resultCode == RESULT_OK && requiresConfirmation) {
            val lastMessage = data?.getStringArrayExtra("ussd_messages")?.lastOrNull() ?: ""
            // The first session's reply names the recipient; the user confirms before the
            // confirmation action (statusText) runs.
            val alert = AlertDialog.Builder(this)
                .setMessage(lastMessage)
                .setNeutralButton("Cancel", InvalidDetailsClickListener(this))
                .setPositiveButton("Yes", ServicesDialogClickListener(this))
                .create()
            alert.setCancelable(false)
            alert.show()
        } else {
            showSessionResult(resultCode, data, paymentSuccessDialog, paymentFailedDialog)
        }
    }
}
