package com.dorrobex.marketplace

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.listeners.DstvUsdSpinnerObserver
import app.listeners.OrderClickListener
import app.listeners.DstvUsdUpdateObserver
import com.dorrobex.marketplace.databinding.FragmentDstvusdBinding

/**
 * DStv paid in USD: package and add-on lists and the order, whose payment page opens in the
 * browser.
 */
class DstvUsdFragment : Fragment() {

    companion object {
        const val DEFAULT_CODE = 0
    }

    private lateinit var binding: FragmentDstvusdBinding
    val baseUrl = "https://api.app-backend.example"
    val apiKey = "dorrobex-app"
    val channel = "android"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentDstvusdBinding.inflate(inflater, container, false)
        val view = binding.root
        val packageLists = ViewModelProvider(this).get(DstvUsdViewModel::class.java)
        packageLists.packages.observe(viewLifecycleOwner, DstvUsdSpinnerObserver(view, this, 0))
        packageLists.addons.observe(viewLifecycleOwner, DstvUsdSpinnerObserver(view, this, 1))
        val productUpdates = ViewModelProvider(this).get(ProductUpdatesViewModel::class.java)
        productUpdates.getLastUpdate("dstv-usd").observe(viewLifecycleOwner, DstvUsdUpdateObserver(productUpdates))
        binding.dstvUsdBuy.setOnClickListener(OrderClickListener(binding.dstvPackages, binding.dstvAddons, this,
            binding.dstvSmartcardNumber, binding.dstvAccountHolderSurname, binding.dstvWhatsappNumber))
        return view
    }
}
