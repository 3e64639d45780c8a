/*
 * Supplies the two tabs of the airtime screen, buying for self and buying for another person, as
 * new fragments with matching titles.
 */
package com.dorrobex.marketplace

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class BuyAirtimeViewPageAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

    override fun getItem(i: Int): Fragment {
        return when (i) {
            0 -> BuyAirtimeForSelf()
            1 -> BuyAirtimeForOther()
            else -> {
                DstvUsdFragment()
            }
        }
    }
    /**
     * The count fixes the pager at two pages, so getItem and getPageTitle are only asked for
     * positions 0 and 1.
     */
    override fun getCount() : Int {
        return 2
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return when (position) {
            0 -> {
                "Buy For Self"
            }
            1 -> {
                "Buy For Other"
            }
            else -> null
        }
    }
}
