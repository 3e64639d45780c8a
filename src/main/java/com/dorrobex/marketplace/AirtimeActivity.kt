package com.dorrobex.marketplace

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.provider.ContactsContract
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.analytics.FirebaseAnalytics
import com.dorrobex.marketplace.databinding.ActivityAirtimeBinding
import app.listeners.AirtimeClickListener
import app.listeners.ClickHandler
import app.listeners.ResponseHandler
import app.payments.OrderCallbacks

/**
 * Airtime paid with EcoCash: the order is placed with the backend, paid through the Hover action
 * the reply names, and marked paid when the session comes back.
 */
class AirtimeActivity : AppCompatActivity() {
    lateinit var binding: ActivityAirtimeBinding
    var paymentFailedDialog: Dialog? = null
    var paymentSuccessDialog: Dialog? = null
    var analytics: FirebaseAnalytics? = null
    val baseUrl = "https://api.app-backend.example"
    val apiKey = "dorrobex-app"
    val channel = "android"
    // Order id of the last order placed, set by PurchaseStatusListener
    var orderId = ""
    val permissionRequestCode = 2
    val pickContactRequestCode = 3

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAirtimeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        analytics = FirebaseAnalytics.getInstance(this)
        setSupportActionBar(binding.airtimeToolbar)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        binding.navigation.setNavigationItemSelectedListener(OrderCallbacks(this, binding.drawerLayout))

        val number = binding.numberToRecharge
        val amount = binding.amount
        val ecocashNumber = binding.ecocashNumber

        paymentFailedDialog = paymentDialog(R.layout.dialog_payment_failed, R.id.dialog_payment_home, AirtimeClickListener(number, amount, ecocashNumber, this, 1))
        paymentSuccessDialog = paymentDialog(R.layout.dialog_payment_successful, R.id.dialog_payment_home, AirtimeClickListener(number, amount, ecocashNumber, this, 2))

        binding.airtimeBuy.setOnClickListener(AirtimeClickListener(number, amount, ecocashNumber, this, 0))
        binding.addressBook.setOnClickListener(ClickHandler(this))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == pickContactRequestCode && resultCode == RESULT_OK) {
            pickedNumber(data)?.let { binding.numberToRecharge.setText(it) }
        } else if (requestCode == 0 && resultCode == RESULT_OK) {
            // The EcoCash session ended: tell the backend the order is paid
            markOrderPaid(this, baseUrl, apiKey, channel, orderId, ResponseHandler(this), OrderCallbacks(this, orderId))
        } else if (requestCode == 0 && resultCode == RESULT_CANCELED) {
            val error = data?.getStringExtra("error") ?: "something went wrong"
            val failedText = paymentFailedDialog?.findViewById<View>(R.id.payment_failed_text) as TextView
            failedText.text = error
            paymentFailedDialog?.show()
        }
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

/**
 * The first phone number of the contact picked with ACTION_PICK, or null.
 */
internal fun AppCompatActivity.pickedNumber(data: Intent?): String? {
    val contactId = data?.data?.lastPathSegment ?: return null
    return contentResolver.query(
        ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
        arrayOf(ContactsContract.CommonDataKinds.Phone.NUMBER),
        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", arrayOf(contactId), null
    )?.use { if (it.moveToFirst()) it.getString(0) else null }
}
