package com.dorrobex.marketplace

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.listeners.FormClickListener
import app.listeners.MultiTargetClickListener
import app.listeners.OrderClickListener
import app.listeners.PackageListObserver
import app.listeners.PaymentClickListener
import app.listeners.TeloneBroadbandStringResponseListener
import app.payments.OrderCallbacks
import com.dorrobex.marketplace.databinding.TeloneBroadbandFragmentBinding
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * TelOne internet tab: the package list, the account check, the order and its payment through the
 * SDK.
 */
class TeloneBroadbandFragment : Fragment() {

    private lateinit var binding: TeloneBroadbandFragmentBinding
    lateinit var viewModel: TeloneBroadbandViewModel
    var analytics: FirebaseAnalytics? = null
    val baseUrl = "https://api.app-backend.example"
    val apiKey = "dorrobex-app"
    val channel = "android"
    var paymentFailedDialog: Dialog? = null
    var paymentSuccessDialog: Dialog? = null
    var accountChoiceDialog: Dialog? = null
    // The order id (TeloneBroadbandOrderResponseListener keeps it here) and the single-account bank action.
    var orderId = ""
    var amount = ""
    var hoverRequestCode = ""
    var zipitMultiAccountAction = ""
    var paymentSuccessRegex = Regex("")
    var accountChoiceRegex = Regex("")
    var transactionReference = "TelOne from Example Shop"
    var asterix = "*"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = TeloneBroadbandFragmentBinding.inflate(inflater, container, false)
        val context = requireContext()
        analytics = FirebaseAnalytics.getInstance(context)
        paymentFailedDialog = context.paymentDialog(R.layout.dialog_payment_failed, R.id.dialog_payment_home, PaymentClickListener(this))
        paymentSuccessDialog = context.paymentDialog(R.layout.dialog_payment_successful, R.id.dialog_payment_home,
            FormClickListener(binding.teloneAccountNumber, binding.teloneWhatsappNumber, this))
        accountChoiceDialog = context.paymentDialog(R.layout.dialog_account_choice, R.id.dialog_account_choice_submit, MultiTargetClickListener(this))

        // The packages come from their table; a stale marker empties it and fetches the catalogue.
        viewModel = ViewModelProvider(this).get(TeloneBroadbandViewModel::class.java)
        viewModel.getBroadbandPackages().observe(viewLifecycleOwner, PackageListObserver(binding.root, this))
        val productUpdates = ViewModelProvider(this).get(ProductUpdatesViewModel::class.java)
        productUpdates.getLastUpdate("telone-broadband-packages").observe(viewLifecycleOwner, PackageListObserver(this, productUpdates))

        binding.telonePaymentMethod.showPaymentMethods(childFragmentManager, R.id.telone_payment_method_container)
        binding.teloneBroadbandBuy.setOnClickListener(OrderClickListener(binding.teloneBroadbandPackages, this,
            binding.teloneAccountNumber, binding.teloneWhatsappNumber, binding.telonePaymentMethod, binding.telonePaymentMethodContainer))
        return binding.root
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        onPaymentResult(requestCode, resultCode, data, paymentSuccessRegex, accountChoiceRegex, accountChoiceDialog, paymentFailedDialog) {
            markOrderPaid(requireContext(), baseUrl, apiKey, channel, orderId, TeloneBroadbandStringResponseListener(this, 1), OrderCallbacks(this, orderId))
        }
    }
}
