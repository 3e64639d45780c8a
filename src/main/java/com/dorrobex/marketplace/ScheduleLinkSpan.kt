package com.dorrobex.marketplace

import android.content.Intent
import android.text.style.ClickableSpan
import android.view.View

// The "schedule" link after a paid DStv RTGS order opens the schedule screen.
class ScheduleLinkSpan(private val fragment: DstvRtgsFragment) : ClickableSpan() {
    override fun onClick(widget: View) {
        fragment.startActivity(Intent(fragment.requireActivity(), DstvScheduleActivity::class.java))
    }
}
