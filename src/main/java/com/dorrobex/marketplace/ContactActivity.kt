package com.dorrobex.marketplace

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.listeners.ContactClickListener
import app.listeners.MultiTargetClickListener
import app.payments.OrderCallbacks
import com.dorrobex.marketplace.databinding.ActivityContactBinding

/**
 * Contact form for a payment that went wrong, with the shared navigation drawer.
 */
class ContactActivity : AppCompatActivity() {

    private lateinit var binding: ActivityContactBinding
    var successDialog: Dialog? = null
    var failedDialog: Dialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityContactBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.contactToolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        binding.navigation.setNavigationItemSelectedListener(OrderCallbacks(this, binding.drawerLayout))

        val number = binding.contactNumberRecharged
        val ecocash = binding.contactEcocashNumber
        val confirmation = binding.contactEcocashConfirmationMessage
        val whatsapp = binding.contactWhatsappNumber
        val message = binding.contactMessage
        // The activity's place, first or last, picks submit or clear in ContactClickListener.
        successDialog = paymentDialog(R.layout.dialog_payment_successful, R.id.dialog_payment_home,
            ContactClickListener(number, ecocash, confirmation, whatsapp, message, this))
        failedDialog = paymentDialog(R.layout.dialog_payment_failed, R.id.dialog_payment_home, MultiTargetClickListener(this))
        binding.contactSubmit.setOnClickListener(ContactClickListener(this, number, ecocash, confirmation, whatsapp, message))
    }
}
