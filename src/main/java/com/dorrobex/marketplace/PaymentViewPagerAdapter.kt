/*
 * Supplies a pager with two payment pages, EcocashFragment at position 0 and ZipitFragment at 1,
 * and a tab title for each.
 */
package com.dorrobex.marketplace

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

internal class PaymentViewPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

    override fun getItem(position: Int): Fragment {
        // Any position other than 0 or 1 falls through the when and returns this EcocashFragment.
        var fragment: Fragment = EcocashFragment()
        when (position) {
            0 -> {
                fragment = EcocashFragment()
            }
            1 -> {
                fragment = ZipitFragment()
            }
        }
        return fragment
    }

    override fun getCount(): Int {
        return 2
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return when (position) {
            0 -> "EcoCash"
            1 -> "ZIPIT"
            else -> null
        }
    }


}
