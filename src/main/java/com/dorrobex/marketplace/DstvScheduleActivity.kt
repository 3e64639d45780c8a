package com.dorrobex.marketplace

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.payments.OrderCallbacks
import com.dorrobex.marketplace.databinding.ActivityDstvScheduleBinding

/**
 * Opened from the "schedule" link after a DStv payment; shows the last DStv order placed.
 */
class DstvScheduleActivity : AppCompatActivity() {

    private lateinit var binding: ActivityDstvScheduleBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDstvScheduleBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.dstvScheduleToolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        binding.navigation.setNavigationItemSelectedListener(OrderCallbacks(this, binding.drawerLayout))
        ViewModelProvider(this).get(DstvOrdersViewModel::class.java).lastOrder.observe(this) { order ->
            if (order != null) binding.dstvSchedule.text = "Order #${order.order_id}"
        }
    }
}
