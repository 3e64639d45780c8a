package com.dorrobex.marketplace

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.listeners.ActionClickListener
import app.listeners.DialogOrPopupClickListener
import app.listeners.PaymentSubmitListener
import app.listeners.ZesaStringResponseListener
import app.listeners.ZesaPayClickListener
import app.payments.OrderCallbacks
import com.dorrobex.marketplace.databinding.ActivityZesaBinding
import com.gallemex.sdk.api.HoverParameters
import com.google.firebase.analytics.FirebaseAnalytics
import org.json.JSONObject

/**
 * ZESA token purchase: the meter check, the order and its payment through the SDK, with the shared
 * navigation drawer.
 */
class ZesaActivity : AppCompatActivity() {

    companion object {
        const val defaultRequestCode = 0
    }

    private lateinit var binding: ActivityZesaBinding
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
    var transactionReference = "ZESA from Example Shop"
    var maskCharacter = "*"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityZesaBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.zesaToolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        binding.navigation.setNavigationItemSelectedListener(OrderCallbacks(this, binding.drawerLayout))
        analytics = FirebaseAnalytics.getInstance(this)

        paymentFailedDialog = paymentDialog(R.layout.dialog_payment_failed, R.id.dialog_payment_home, DialogOrPopupClickListener(this))
        paymentSuccessDialog = paymentDialog(R.layout.dialog_payment_successful, R.id.dialog_payment_home,
            ActionClickListener(binding.zesaMeterNumber, binding.amount, binding.whatsappNumber, this))
        accountChoiceDialog = paymentDialog(R.layout.dialog_account_choice, R.id.dialog_account_choice_submit, ZesaPayClickListener(this))

        binding.zesaPaymentMethod.showPaymentMethods(supportFragmentManager, R.id.zesa_payment_method_container, R.id.number_to_send_token_container)
        binding.zesaBuy.setOnClickListener(
            PaymentSubmitListener(binding.amount, this, binding.zesaMeterNumber, binding.whatsappNumber, binding.zesaPaymentMethod)
        )
    }

    /**
     * The order reply, from the order or from the confirmation after a delayed meter check. Mobile
     * money pays through its action; a bank's patterns and actions are kept here, and its
     * account-choice action runs first (code 1), else its single-account action.
     */
    fun handleOrderResponse(response: JSONObject) {
        val failedText = paymentFailedDialog?.findViewById<TextView>(R.id.payment_failed_text)
        if (response["success"] != true) {
            failedText?.text = if (response["success"] == false) response["message"].toString() else "Error creating order. Please try again"
            paymentFailedDialog?.show()
            return
        }
        orderId = response["order_id"].toString()
        amount = response["order_total"].toString()
        successPattern = Regex(response["zipit_bank_payment_successful_regex"].toString())
        accountChoicePattern = Regex(response["multi_account_regex"].toString())
        ussdCode = response["zipit_bank_action_single_account"].toString()
        zipitMultiAccountAction = response["zipit_bank_action_multi_account"].toString()
        val ecocashAction = response["ecocash_action"].toString()
        val accountChoiceAction = response["zipit_bank_action_account_choice"].toString()
        try {
            val request = HoverParameters.Builder(this)
            if (ecocashAction.isNotEmpty()) {
                startActivityForResult(request.request(ecocashAction).extra("amount", amount).buildIntent(), 0)
            } else if (accountChoiceAction.isNotEmpty()) {
                startActivityForResult(request.request(accountChoiceAction).extra("asterix", maskCharacter).buildIntent(), 1)
            } else if (ussdCode.isNotEmpty()) {
                startActivityForResult(request.request(ussdCode).extra("transactionReference", transactionReference)
                    .extra("amount", amount).extra("asterix", maskCharacter).buildIntent(), 0)
            } else {
                paymentSuccessDialog?.findViewById<TextView>(R.id.payment_successful_text)?.text = response["message"].toString()
                paymentSuccessDialog?.show()
            }
        } catch (e: Exception) {
            failedText?.text = "Please connect to the internet to pay."
            paymentFailedDialog?.show()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The SDK's permission screen, started when ZIPIT is chosen, also answers on code 0 before
        // any order exists.
        if (orderId.isEmpty()) return
        onPaymentResult(requestCode, resultCode, data, successPattern, accountChoicePattern, accountChoiceDialog, paymentFailedDialog) {
            markOrderPaid(this, baseUrl, apiKey, channel, orderId, ZesaStringResponseListener(this, 1), OrderCallbacks(this, orderId))
        }
    }
}
