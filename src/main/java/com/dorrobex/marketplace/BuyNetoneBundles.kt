package com.dorrobex.marketplace

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.widget.PopupMenu
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.dorrobex.marketplace.databinding.FragmentBuyBundles3fieldsBinding
import app.listeners.ActionClickListener
import app.listeners.BundleMenuItemListenerNetone
import app.listeners.NetoneClearFieldsClickListener
import app.listeners.DialogClickListener
import app.listeners.DialogOrPopupClickListener
import app.listeners.MultiTargetClickListener
import app.listeners.NetoneBundlesUpdateObserver

/**
 * NetOne bundles from the catalogue (the "Type" extra picks the service), ordered from the backend
 * and paid by mobile money, or delivered as vouchers on the NetoneVoucher screen.
 */
class BuyNetoneBundles : AppCompatActivity() {
    lateinit var binding: FragmentBuyBundles3fieldsBinding
    // Order replies
    var failedDialog: Dialog? = null
    var successDialog: Dialog? = null
    // Results of the payment session
    var failedDialogAlt: Dialog? = null
    var successDialogAlt: Dialog? = null
    val apiBaseUrl = "https://api.app-backend.example"
    val apiKey = "dorrobex-app"
    val channel = "android"

    var bundleId = ""
    var amount = ""
    // Name of the picked bundle
    var bundleName = ""
    // Indexed by the popup item id
    val bundleIdArray = ArrayList<String>()
    val bundlePriceArray = ArrayList<String>()
    val bundleNameArray = ArrayList<String>()

    companion object {
        const val DEFAULT_STATE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentBuyBundles3fieldsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val type = intent.getStringExtra("Type") ?: ""
        binding.imageView.setImageResource(R.drawable.netone)
        binding.textViewTitle.text = "Buy NetOne Bundles"
        val phone = binding.bundlePhoneNumber
        val ecocash = binding.bundleEcocashNumber

        failedDialog = paymentDialog(R.layout.dialog_payment_failed, R.id.dialog_payment_home, NetoneClearFieldsClickListener(phone, ecocash, this, 0))
        successDialog = paymentDialog(R.layout.dialog_payment_successful, R.id.dialog_payment_home, NetoneClearFieldsClickListener(phone, ecocash, this, 1))
        failedDialogAlt = paymentDialog(R.layout.dialog_payment_failed, R.id.dialog_payment_home, DialogClickListener(this))
        successDialogAlt = paymentDialog(R.layout.dialog_payment_successful, R.id.dialog_payment_home, MultiTargetClickListener(this))

        val popup = PopupMenu(this, binding.buttonSelectBundle)
        popup.setOnMenuItemClickListener(BundleMenuItemListenerNetone(binding.buttonSelectBundle, this))
        binding.buttonSelectBundle.setOnClickListener(DialogOrPopupClickListener(popup))
        binding.MakePayment3.setOnClickListener(ActionClickListener(binding.buttonSelectBundle, this, phone, ecocash))

        ViewModelProvider(this).get(NetoneBundlesViewModel::class.java).netoneBundles.observe(this) { bundles ->
            popup.showBundles(
                bundles.filter { it.service.startsWith(type, ignoreCase = true) }.map { Triple(it.name, it.bundle_id, it.price_zwl) },
                bundleIdArray, bundlePriceArray, bundleNameArray
            )
        }
        val productUpdates = ViewModelProvider(this).get(ProductUpdatesViewModel::class.java)
        productUpdates.getLastUpdate("netone-bundles").observe(this, NetoneBundlesUpdateObserver(productUpdates))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != 0) return
        showSessionResult(resultCode, data, successDialogAlt, failedDialogAlt)
    }
}
