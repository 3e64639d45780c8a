/*
 * Shows a toolbar with an up button, a navigation drawer whose item clicks are handled by
 * OrderCallbacks, and a row of tabs bound to a view pager whose pages come from
 * TeloneViewPagerAdapter.
 */
package com.dorrobex.marketplace

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.navigation.NavigationView
import com.dorrobex.marketplace.databinding.ActivityTeloneBinding
import app.payments.OrderCallbacks

class TeloneActivity : AppCompatActivity() {

    companion object {
        const val INITIAL_TAB = 0
    }

    /**
     * Set in onCreate; because it is lateinit, reading it before onCreate runs throws.
     */
    internal lateinit var teloneViewPagerAdapter: TeloneViewPagerAdapter
    private lateinit var binding: ActivityTeloneBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTeloneBinding.inflate(this.layoutInflater)
        // The binding is inflated and set as the content view first, so the toolbar, drawer and
        // navigation view looked up next by id exist.
        setContentView(binding.root)
        val toolbar = findViewById<Toolbar>(R.id.telone_toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setHomeButtonEnabled(true)
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(false)
        }
        val drawerLayout: DrawerLayout = findViewById(R.id.drawer_layout)
        val navigationView: NavigationView = findViewById(R.id.navigation)
        navigationView.setNavigationItemSelectedListener(
            OrderCallbacks(this, drawerLayout)
        )
        teloneViewPagerAdapter = TeloneViewPagerAdapter(supportFragmentManager)
        binding.teloneViewPager.adapter = teloneViewPagerAdapter
        val tabLayout = binding.teloneTabLayout
        // setupWithViewPager builds the tabs from the pages of the adapter attached just above, so
        // it must run after that assignment.
        tabLayout.setupWithViewPager(binding.teloneViewPager)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The up arrow enabled in onCreate arrives as android.R.id.home; the handler starts
            // MainActivity with a plain intent and returns true to mark the click as handled.
            android.R.id.home -> {
                startActivity(Intent(this, MainActivity::class.java))
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
