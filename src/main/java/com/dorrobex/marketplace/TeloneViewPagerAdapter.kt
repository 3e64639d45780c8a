/*
 * Feeds a ViewPager exactly two Telone tabs: page 0 shows broadband and is titled Internet, and
 * page 1 shows voice and is titled Voice.
 */
package com.dorrobex.marketplace

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class TeloneViewPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

    /**
     * Builds a new fragment on each call; an index other than 0 or 1 falls back to broadband,
     * while getPageTitle gives null for such an index.
     */
    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> TeloneBroadbandFragment()
            1 -> TeloneVoiceFragment()
            else -> TeloneBroadbandFragment()
        }
    }

    override fun getCount(): Int {
        return 2
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return when (position) {
            0 -> "Internet"
            1 -> "Voice"
            else -> null
        }
    }
}
