package com.dorrobex.marketplace

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.dorrobex.marketplace.databinding.FragmentZipitBinding
import app.listeners.PackageListObserver
import app.listeners.ZipitBanksUpdateObserver

/**
 * Payment-method page listing the accepted ZIPIT banks (zipit_banks) from the catalogue.
 */
class ZipitFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = FragmentZipitBinding.inflate(inflater, container, false).root
        ViewModelProvider(this).get(ZipitBanksViewModel::class.java).zipitBanks
            .observe(viewLifecycleOwner, PackageListObserver(view, this))
        val productUpdates = ViewModelProvider(this).get(ProductUpdatesViewModel::class.java)
        productUpdates.getLastUpdate("zipit-banks").observe(viewLifecycleOwner, ZipitBanksUpdateObserver(productUpdates))
        return view
    }
}
