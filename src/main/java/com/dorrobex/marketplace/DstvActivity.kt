package com.dorrobex.marketplace

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.payments.OrderCallbacks
import com.dorrobex.marketplace.databinding.ActivityDstvBinding

/**
 * DStv subscriptions as RTGS and USD tabs over a view pager, with the shared navigation drawer.
 */
class DstvActivity : AppCompatActivity() {

    private lateinit var binding: ActivityDstvBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDstvBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.dstvToolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        binding.navigation.setNavigationItemSelectedListener(OrderCallbacks(this, binding.drawerLayout))
        binding.dstvViewPager.adapter = DstvViewPagerAdapter(supportFragmentManager)
        binding.dstvTabLayout.setupWithViewPager(binding.dstvViewPager)
    }
}
