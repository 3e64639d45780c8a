package com.dorrobex.marketplace

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.listeners.DialogClickListener
import app.listeners.DstvOrderClickListener
import app.listeners.DstvRtgsSpinnerObserver
import app.listeners.DstvRtgsUpdateObserver
import app.payments.OrderCallbacks
import app.payments.ResponseDispatcher
import com.dorrobex.marketplace.databinding.FragmentDstvrtgsBinding
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * DStv paid in ZWL by bank (RTGS): package and add-on lists, the order and its bank payment through
 * the SDK, then the success message with its schedule link.
 */
class DstvRtgsFragment : Fragment() {

    companion object {
        const val DEFAULT_REQUEST_CODE = 0
    }

    private lateinit var binding: FragmentDstvrtgsBinding
    var analytics: FirebaseAnalytics? = null
    val apiBaseUrl = "https://api.app-backend.example"
    val apiKey = "dorrobex-app"
    val channel = "android"
    var failedDialog: Dialog? = null
    var successDialog: Dialog? = null
    var accountChoiceDialog: Dialog? = null
    var orderId = ""
    var amount = ""
    var hoverRequest = ""
    var zipitMultiAccountAction = ""
    var successRegex = Regex("")
    var accountChoiceRegex = Regex("")
    var transactionReference = ""
    var asterix = "*"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentDstvrtgsBinding.inflate(inflater, container, false)
        val view = binding.root
        val context = requireContext()
        analytics = FirebaseAnalytics.getInstance(context)
        val packages = binding.dstvPackages
        val addons = binding.dstvAddons
        val smartcard = binding.dstvSmartcardNumber
        val surname = binding.dstvAccountHolderSurname
        val whatsapp = binding.dstvWhatsappNumber
        // Modes 1 and 2 reset the form and hide the success or the failed dialog.
        successDialog = context.paymentDialog(R.layout.dialog_payment_successful, R.id.dialog_payment_home,
            DstvOrderClickListener(view, packages, addons, smartcard, surname, whatsapp, this, 1))
        failedDialog = context.paymentDialog(R.layout.dialog_payment_failed, R.id.dialog_payment_home,
            DstvOrderClickListener(view, packages, addons, smartcard, surname, whatsapp, this, 2))
        accountChoiceDialog = context.paymentDialog(R.layout.dialog_account_choice, R.id.dialog_account_choice_submit, DialogClickListener(this))

        // Packages and add-ons come from the RTGS table by type; a stale marker fetches the catalogue.
        val packageLists = ViewModelProvider(this).get(DstvRtgsViewModel::class.java)
        packageLists.packages.observe(viewLifecycleOwner, DstvRtgsSpinnerObserver(view, this, 1))
        packageLists.addons.observe(viewLifecycleOwner, DstvRtgsSpinnerObserver(view, this, 0))
        val productUpdates = ViewModelProvider(this).get(ProductUpdatesViewModel::class.java)
        productUpdates.getLastUpdate("dstv-rtgs").observe(viewLifecycleOwner, DstvRtgsUpdateObserver(productUpdates))

        // RTGS is paid by bank only, so the ZIPIT banks are always shown.
        childFragmentManager.beginTransaction().replace(R.id.dstv_rtgs_zipit, ZipitFragment()).commit()
        binding.dstvRtgsBuy.setOnClickListener(DstvOrderClickListener(packages, addons, this, smartcard, surname, whatsapp, view))
        return view
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        onPaymentResult(requestCode, resultCode, data, successRegex, accountChoiceRegex, accountChoiceDialog, failedDialog) {
            // Kept for DstvScheduleActivity, which the success message links to.
            ViewModelProvider(this).get(DstvOrdersViewModel::class.java).insert(DstvOrdersEntity(orderId))
            markOrderPaid(requireContext(), apiBaseUrl, apiKey, channel, orderId, ResponseDispatcher(this), OrderCallbacks(this, orderId))
        }
    }
}
