package com.dorrobex.marketplace

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * DStv tabs: paid in ZWL by bank (RTGS) or in USD online.
 */
class DstvViewPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

    override fun getItem(position: Int): Fragment {
        return when (position) {
            1 -> DstvUsdFragment()
            else -> DstvRtgsFragment()
        }
    }

    override fun getCount(): Int {
        return 2
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return when (position) {
            0 -> "RTGS"
            1 -> "USD"
            else -> null
        }
    }
}
