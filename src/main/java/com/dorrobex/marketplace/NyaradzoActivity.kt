package com.dorrobex.marketplace

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.listeners.ActionClickListener
import app.listeners.DialogClickListener
import app.listeners.MultiTargetClickListener
import app.listeners.PaymentSubmitListener
import app.payments.OrderCallbacks
import app.payments.ResponseCallback
import com.dorrobex.marketplace.databinding.ActivityNyaradzoBinding
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Nyaradzo premium payment: the policy check, the order and its payment through the SDK.
 */
class NyaradzoActivity : AppCompatActivity() {

    companion object {
        const val DEFAULT_REQUEST_CODE = 0
    }

    private lateinit var binding: ActivityNyaradzoBinding
    var analytics: FirebaseAnalytics? = null
    val baseUrl = "https://api.app-backend.example"
    val apiKey = "dorrobex-app"
    val channel = "android"
    var paymentFailedDialog: Dialog? = null
    var paymentSuccessDialog: Dialog? = null
    var accountChoiceDialog: Dialog? = null
    var orderId = ""
    var amount = ""
    var ussdCode = ""
    var zipitMultiAccountAction = ""
    var successPattern = Regex("")
    var accountChoicePattern = Regex("")
    var transactionReference = "Nyaradzo from Example Shop"
    var asterix = "*"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNyaradzoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.nyaradzoToolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        analytics = FirebaseAnalytics.getInstance(this)

        paymentFailedDialog = paymentDialog(R.layout.dialog_payment_failed, R.id.dialog_payment_home, MultiTargetClickListener(this))
        paymentSuccessDialog = paymentDialog(R.layout.dialog_payment_successful, R.id.dialog_payment_home,
            ActionClickListener(binding.nyaradzoPolicyNumber, binding.nyaradzoMonthsToPay, binding.nyaradzoWhatsappNumber, this))
        accountChoiceDialog = paymentDialog(R.layout.dialog_account_choice, R.id.dialog_account_choice_submit, DialogClickListener(this))

        binding.nyaradzoPaymentMethod.showPaymentMethods(supportFragmentManager, R.id.nyaradzo_payment_method_container)
        binding.nyaradzoPolicyPay.setOnClickListener(
            PaymentSubmitListener(binding.nyaradzoMonthsToPay, this, binding.nyaradzoPolicyNumber, binding.nyaradzoWhatsappNumber, binding.nyaradzoPaymentMethod)
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        onPaymentResult(requestCode, resultCode, data, successPattern, accountChoicePattern, accountChoiceDialog, paymentFailedDialog) {
            markOrderPaid(this, baseUrl, apiKey, channel, orderId, ResponseCallback(this), OrderCallbacks(this, orderId))
        }
    }
}
