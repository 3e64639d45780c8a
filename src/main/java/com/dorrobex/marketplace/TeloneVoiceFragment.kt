package com.dorrobex.marketplace

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.listeners.ClickHandler
import app.listeners.DialogClickListener
import app.listeners.FormClickListener
import app.listeners.OrderClickListener
import app.listeners.PackageListObserver
import app.listeners.TeloneVoiceStringResponseListener
import app.payments.OrderCallbacks
import com.dorrobex.marketplace.databinding.TeloneVoiceFragmentBinding
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * TelOne voice tab: the package list, the account check, the order and its payment through the
 * SDK.
 */
class TeloneVoiceFragment : Fragment() {

    companion object {}

    private lateinit var binding: TeloneVoiceFragmentBinding
    lateinit var viewModel: TeloneVoiceViewModel
    var analytics: FirebaseAnalytics? = null
    val baseUrl = "https://api.app-backend.example"
    val apiKey = "dorrobex-app"
    val channelName = "android"
    var paymentFailedDialog: Dialog? = null
    var paymentSuccessfulDialog: Dialog? = null
    var accountChoiceDialog: Dialog? = null
    var orderId = ""
    var amount = ""
    var ussdCode = ""
    var zipitMultiAccountAction = ""
    var successRegex = Regex("")
    var accountChoiceRegex = Regex("")
    var transactionReference = "TelOne from Example Shop"
    var asterisk = "*"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = TeloneVoiceFragmentBinding.inflate(inflater, container, false)
        val context = requireContext()
        analytics = FirebaseAnalytics.getInstance(context)
        paymentFailedDialog = context.paymentDialog(R.layout.dialog_payment_failed, R.id.dialog_payment_home, DialogClickListener(this))
        paymentSuccessfulDialog = context.paymentDialog(R.layout.dialog_payment_successful, R.id.dialog_payment_home,
            FormClickListener(binding.teloneAccountNumber, binding.teloneWhatsappNumber, this))
        accountChoiceDialog = context.paymentDialog(R.layout.dialog_account_choice, R.id.dialog_account_choice_submit, ClickHandler(this))

        // The packages come from their table; a stale marker empties it and fetches the catalogue.
        viewModel = ViewModelProvider(this).get(TeloneVoiceViewModel::class.java)
        viewModel.getVoicePackages().observe(viewLifecycleOwner, PackageListObserver(binding.root, this))
        val productUpdates = ViewModelProvider(this).get(ProductUpdatesViewModel::class.java)
        productUpdates.getLastUpdate("telone-voice-packages").observe(viewLifecycleOwner, PackageListObserver(this, productUpdates))

        binding.telonePaymentMethod.showPaymentMethods(childFragmentManager, R.id.telone_payment_method_container)
        binding.teloneVoiceBuy.setOnClickListener(OrderClickListener(binding.teloneVoicePackages, this,
            binding.teloneAccountNumber, binding.teloneWhatsappNumber, binding.telonePaymentMethod, binding.telonePaymentMethodContainer))
        return binding.root
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        onPaymentResult(requestCode, resultCode, data, successRegex, accountChoiceRegex, accountChoiceDialog, paymentFailedDialog) {
            markOrderPaid(requireContext(), baseUrl, apiKey, channelName, orderId, TeloneVoiceStringResponseListener(this, 1), OrderCallbacks(this, orderId))
        }
    }
}
