package com.dorrobex.marketplace

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.dorrobex.marketplace.databinding.ActivityNetoneBundleBinding
import app.listeners.ActionClickListener

/**
 * Recharge vouchers of the NetOne order in the "id" extra; Refresh asks the backend for them.
 */
class NetoneVoucher : AppCompatActivity() {
    lateinit var binding: ActivityNetoneBundleBinding
    val baseUrl = "https://api.app-backend.example"
    val apiKey = "dorrobex-app"
    val channel = "android"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNetoneBundleBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.airtimeToolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        val id = intent.getStringExtra("id") ?: ""
        binding.orderId.text = "Order #$id"
        binding.buttonRefresh.setOnClickListener(ActionClickListener(this, binding.buttonRefresh, binding.vouchers, id))
    }
}
