package com.dorrobex.marketplace

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.widget.PopupMenu
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.dorrobex.marketplace.databinding.FragmentBuyBundles3fieldsBinding
import app.listeners.ActionClickListener
import app.listeners.BundleMenuItemListener
import app.listeners.EconetFailedClearFieldsClickListener
import app.listeners.ClickHandler
import app.listeners.EconetSuccessClearFieldsClickListener
import app.listeners.DialogClickListener
import app.listeners.PaymentClickListener
import app.listeners.EconetBundlesUpdateObserver

/**
 * Econet bundles from the catalogue (the "Type" extra picks the service), ordered from the backend
 * and paid with EcoCash.
 */
class BuyEconetBundles : AppCompatActivity() {
    lateinit var binding: FragmentBuyBundles3fieldsBinding
    // Order replies
    var paymentFailedDialog: Dialog? = null
    var paymentSuccessDialog: Dialog? = null
    // Results of the EcoCash session
    var secondFailedDialog: Dialog? = null
    var secondSuccessDialog: Dialog? = null
    val baseUrl = "https://api.app-backend.example"
    val apiKey = "dorrobex-app"
    val channel = "android"

    var bundleId = ""
    var amount = ""
    var bundleName = ""
    // Indexed by the popup item id
    val bundleIdArray = ArrayList<String>()
    val bundlePriceArray = ArrayList<String>()
    val bundleNameArray = ArrayList<String>()

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentBuyBundles3fieldsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val type = intent.getStringExtra("Type") ?: ""
        binding.imageView.setImageResource(R.drawable.econet_medium)
        binding.textViewTitle.text = "Buy Econet Bundles"
        val phone = binding.bundlePhoneNumber
        val ecocash = binding.bundleEcocashNumber

        paymentFailedDialog = paymentDialog(R.layout.dialog_payment_failed, R.id.dialog_payment_home, EconetFailedClearFieldsClickListener(phone, ecocash, this))
        paymentSuccessDialog = paymentDialog(R.layout.dialog_payment_successful, R.id.dialog_payment_home, EconetSuccessClearFieldsClickListener(phone, ecocash, this))
        secondFailedDialog = paymentDialog(R.layout.dialog_payment_failed, R.id.dialog_payment_home, ClickHandler(this))
        secondSuccessDialog = paymentDialog(R.layout.dialog_payment_successful, R.id.dialog_payment_home, DialogClickListener(this))

        val popup = PopupMenu(this, binding.buttonSelectBundle)
        popup.setOnMenuItemClickListener(BundleMenuItemListener(binding.buttonSelectBundle, this))
        binding.buttonSelectBundle.setOnClickListener(PaymentClickListener(popup))
        binding.MakePayment3.setOnClickListener(ActionClickListener(binding.buttonSelectBundle, this, phone, ecocash))

        ViewModelProvider(this).get(EconetBundlesViewModel::class.java).econetBundles.observe(this) { bundles ->
            popup.showBundles(
                bundles.filter { it.service.startsWith(type, ignoreCase = true) }.map { Triple(it.name, it.bundle_id, it.price_zwl) },
                bundleIdArray, bundlePriceArray, bundleNameArray
            )
        }
        val productUpdates = ViewModelProvider(this).get(ProductUpdatesViewModel::class.java)
        productUpdates.getLastUpdate("econet-bundles").observe(this, EconetBundlesUpdateObserver(productUpdates))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != 0) return
        showSessionResult(resultCode, data, secondSuccessDialog, secondFailedDialog)
    }
}
