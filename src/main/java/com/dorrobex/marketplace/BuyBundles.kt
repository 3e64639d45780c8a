package com.dorrobex.marketplace

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.dorrobex.marketplace.databinding.ActivityBuyBundlesBinding
import app.listeners.BundleClickListener

/**
 * Bundles bought by USSD for the "Operator" extra, of the kind in the "Type" extra, with a tab for
 * the user's own line and one for another number.
 */
class BuyBundles : AppCompatActivity() {
    lateinit var binding: ActivityBuyBundlesBinding
    internal lateinit var buyBundlesViewPageAdapter: BuyBundlesViewPageAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBuyBundlesBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val operator = intent.getStringExtra("Operator")
        val operatorLogo = binding.imageView
        when (operator?.lowercase()) {
            "econet" -> operatorLogo.setImageResource(R.drawable.econet_medium)
            "netone" -> operatorLogo.setImageResource(R.drawable.netone)
            "telecel" -> operatorLogo.setImageResource(R.drawable.telecel)
        }
        operatorLogo.setOnClickListener(BundleClickListener(operator, this))
        binding.textViewTitle.text = "Buy Bundles"

        buyBundlesViewPageAdapter = BuyBundlesViewPageAdapter(supportFragmentManager)
        binding.dstvViewPager.adapter = buyBundlesViewPageAdapter
        binding.dstvTabLayout.setupWithViewPager(binding.dstvViewPager)
    }
}
