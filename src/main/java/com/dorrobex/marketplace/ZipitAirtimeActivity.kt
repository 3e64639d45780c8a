package com.dorrobex.marketplace

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.analytics.FirebaseAnalytics
import com.gallemex.sdk.api.HoverParameters
import com.dorrobex.marketplace.databinding.ActivityAirtimeBinding
import app.listeners.ActionClickListener
import app.listeners.ClickHandler
import app.listeners.DialogOrPopupClickListener
import app.listeners.ZipitClearClickListener
import app.payments.OrderCallbacks
import app.payments.ResponseCallback

/**
 * Airtime paid from the bank account named by the "Bank" extra: the order reply gives the bank's
 * Hover actions and the patterns that read their results.
 */
class ZipitAirtimeActivity : AppCompatActivity() {
    lateinit var binding: ActivityAirtimeBinding
    var paymentFailedDialog: Dialog? = null
    var paymentSuccessDialog: Dialog? = null
    var accountChoiceDialog: Dialog? = null
    var analytics: FirebaseAnalytics? = null
    val baseUrl = "https://api.app-backend.example"
    val apiKey = "dorrobex-app"
    val channel = "android"
    val permissionRequestCode = 2
    val pickContactRequestCode = 3
    val transactionReference = "Airtime from Example Shop"
    val asterisk = "*"

    // Set from the order reply (ResponseDispatcher kind 8)
    var orderId = ""
    var amount = ""
    var paidPattern = Regex("")
    var accountChoicePattern = Regex("")
    var hoverActionId = ""
    var zipitMultiAccountAction = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAirtimeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        analytics = FirebaseAnalytics.getInstance(this)
        val bank = intent.getStringExtra("Bank") ?: ""
        setSupportActionBar(binding.airtimeToolbar)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        binding.navigation.setNavigationItemSelectedListener(OrderCallbacks(this, binding.drawerLayout))
        // The bank pays, so no EcoCash number is asked for
        binding.ecocashNumber.visibility = View.GONE
        binding.enterEcocashNumber.visibility = View.GONE

        val number = binding.numberToRecharge
        val amountInput = binding.amount

        paymentFailedDialog = paymentDialog(R.layout.dialog_payment_failed, R.id.dialog_payment_home, ZipitClearClickListener(number, amountInput, this, 0))
        paymentSuccessDialog = paymentDialog(R.layout.dialog_payment_successful, R.id.dialog_payment_home, ZipitClearClickListener(number, amountInput, this, 1))
        accountChoiceDialog = paymentDialog(R.layout.dialog_account_choice, R.id.dialog_account_choice_submit, DialogOrPopupClickListener(this))

        binding.airtimeBuy.setOnClickListener(ActionClickListener(number, this, amountInput, bank))
        binding.addressBook.setOnClickListener(ClickHandler(this))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == pickContactRequestCode) {
            if (resultCode == RESULT_OK) pickedNumber(data)?.let { binding.numberToRecharge.setText(it) }
            return
        }
        if (requestCode != 0 && requestCode != 1) return
        if (resultCode != RESULT_OK) {
            showFailed(data?.getStringExtra("error") ?: "something went wrong")
            return
        }
        val lastMessage = data?.getStringArrayExtra("ussd_messages")?.lastOrNull() ?: ""
        if (requestCode == 1) {
            // The account-choice action came back: pick an account, or pay from the only one
            if (accountChoicePattern.containsMatchIn(lastMessage)) {
                val accountChoiceText = accountChoiceDialog?.findViewById<View>(R.id.account_choice_text) as TextView
                accountChoiceText.text = lastMessage
                accountChoiceText.movementMethod = ScrollingMovementMethod()
                accountChoiceDialog?.show()
            } else {
                try {
                    val intent = HoverParameters.Builder(this)
                        .request(hoverActionId)
                        .extra("transactionReference", transactionReference)
                        .extra("amount", amount)
                        .extra("asterix", asterisk)
                        .buildIntent()
                    startActivityForResult(intent, 0)
                } catch (e: Exception) {
                    showFailed("Please connect to the internet to pay.")
                }
            }
        } else if (paidPattern.containsMatchIn(lastMessage)) {
            markOrderPaid(this, baseUrl, apiKey, channel, orderId, ResponseCallback(this), OrderCallbacks(this, orderId))
        } else {
            showFailed(lastMessage)
        }
    }

    private fun showFailed(message: String) {
        val failedText = paymentFailedDialog?.findViewById<View>(R.id.payment_failed_text) as TextView
        failedText.text = message
        paymentFailedDialog?.show()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                startActivity(Intent(this, MainActivity::class.java))
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
