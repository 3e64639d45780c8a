/*
 * Shows the airtime purchase screen. It reads the "Operator" extra from the launching intent to
 * pick a logo and hands that operator, with this activity, to a BundleClickListener on the logo.
 * It then sets up the toolbar as an up-enabled action bar with no title and fills a tabbed pager
 * from BuyAirtimeViewPageAdapter. BuyAirtimeForOther reads the same "Operator" extra from its host
 * activity's intent.
 */
package com.dorrobex.marketplace

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.google.android.material.tabs.TabLayout
import com.dorrobex.marketplace.databinding.ActivityBuyBundlesBinding
import app.listeners.BundleClickListener

class BuyAirtime: AppCompatActivity(),  AdapterView.OnItemSelectedListener {
    /**
     * Set in onCreate before any view is touched; its root becomes the content view.
     */
    lateinit var binding: ActivityBuyBundlesBinding
    internal lateinit var buyAirtimePagerAdapter: BuyAirtimeViewPageAdapter


    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBuyBundlesBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val operator = intent.getStringExtra("Operator")
        intent.getStringExtra("Type")
        val operatorLogo = binding.imageView
        // Lowercasing makes the match case-insensitive; a null or unlisted operator matches no
        // branch and leaves the layout's default image. Example: "NetOne" and "OneMoney" both show
        // R.drawable.netone.
        when(operator?.lowercase()){
            "econet" -> operatorLogo.setImageResource(R.drawable.econet_medium)
            "netone" -> operatorLogo.setImageResource(R.drawable.netone)
            "telecel" ->operatorLogo.setImageResource(R.drawable.telecel)
            "ecocash"->operatorLogo.setImageResource(R.drawable.ecocash)
            "onemoney"->operatorLogo.setImageResource(R.drawable.netone)
            "steward"->operatorLogo.setImageResource(R.drawable.stewardlogo)
            "bancabc"->operatorLogo.setImageResource(R.drawable.banabclogo)
            "cbz"->operatorLogo.setImageResource(R.drawable.cbz_medium)
            "fbc bank"->operatorLogo.setImageResource(R.drawable.fbclogo)
            "nmb"->operatorLogo.setImageResource(R.drawable.zwnmb)
            "cabs"->operatorLogo.setImageResource(R.drawable.cabs)
        }
        // The listener gets the raw operator string, not the lowercased one, and it may be null.
        operatorLogo.setOnClickListener(BundleClickListener(operator,this))
        binding.textViewTitle.text = "Buy Airtime"


        // supportActionBar stays null until a toolbar is set here, so the three calls below depend
        // on this line running first.
        setSupportActionBar(findViewById<Toolbar>(R.id.dstv_toolbar))
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        // The adapter uses supportFragmentManager, so its pages are fragments owned by this
        // activity; setupWithViewPager then builds the tabs from this adapter through the pager.
        buyAirtimePagerAdapter = BuyAirtimeViewPageAdapter(supportFragmentManager)
        binding.dstvViewPager.adapter = buyAirtimePagerAdapter
        val tabLayout: TabLayout = binding.dstvTabLayout
        tabLayout.setupWithViewPager(binding.dstvViewPager)
    }


    companion object {
        /**
         * Request code 0; BuyAirtimeForOther declares its own constant with the same value.
         */
        const val REQUEST_CODE = 0

    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        TODO("Not yet implemented")
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
        TODO("Not yet implemented")
    }

}
