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
    lateinit var binding: ActivityBuyBundlesBinding
    internal lateinit var buyairtimepageradapter: BuyAirtimeViewPageAdapter


    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBuyBundlesBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val operator = intent.getStringExtra("Operator")
        intent.getStringExtra("Type")
        val ops =binding.imageView;
        // Matching ignores case. A missing or unlisted operator leaves the image from the layout
        // unchanged.
        when(operator?.lowercase()){
            "econet" -> ops.setImageResource(R.drawable.econet_medium)
            "netone" -> ops.setImageResource(R.drawable.netone)
            "telecel" ->ops.setImageResource(R.drawable.telecel)
            "ecocash"->ops.setImageResource(R.drawable.ecocash)
            "onemoney"->ops.setImageResource(R.drawable.netone)
            "steward"->ops.setImageResource(R.drawable.stewardlogo)
            "bancabc"->ops.setImageResource(R.drawable.banabclogo)
            "cbz"->ops.setImageResource(R.drawable.cbz_medium)
            "fbc bank"->ops.setImageResource(R.drawable.fbclogo)
            "nmb"->ops.setImageResource(R.drawable.zwnmb)
            "cabs"->ops.setImageResource(R.drawable.cabs)
        }
        // The operator is passed on even when the extra is absent, so the listener may receive
        // null.
        ops.setOnClickListener(BundleClickListener(operator,this))
        binding.textViewTitle.text = "Buy Airtime"


        // The toolbar is looked up only after setContentView, because before that the lookup finds
        // nothing.
        setSupportActionBar(findViewById<Toolbar>(R.id.dstv_toolbar))
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        buyairtimepageradapter = BuyAirtimeViewPageAdapter(supportFragmentManager)
        binding.dstvViewPager.adapter = buyairtimepageradapter
        val tabLayout: TabLayout = binding.dstvTabLayout
        // The adapter is attached first so the tabs can be built from the pager's pages.
        tabLayout.setupWithViewPager(binding.dstvViewPager)
    }


    companion object {
        const val REQUEST_CODE = 0

    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        TODO("Not yet implemented")
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
        TODO("Not yet implemented")
    }

}
