/*
 * Shows activity_product and, only when the productId extra is "dstv_logo", adds a vertical radio
 * group of four package choices to ll_product_layout.
 */
package com.dorrobex.marketplace

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.view.View
import androidx.appcompat.app.AppCompatActivity

class Product : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_product)
        val inx = intent.getStringExtra("productId")
        // A missing extra gives null, which fails this comparison, so no choices are added.
        if (inx == "dstv_logo") {
            val llProductLayout: LinearLayout = findViewById(R.id.ll_product_layout)

            val productName = arrayOf("lite", "compact", "compact plus", "family")
            val radioGroup = RadioGroup(this)
            radioGroup.orientation = RadioGroup.VERTICAL

            for (i in productName.indices) {
                val radioBtn = RadioButton(this)
                radioBtn.text = productName[i]
                // Each button gets a generated id so the RadioGroup can track which one is
                // checked.
                radioBtn.id = View.generateViewId()
                radioGroup.addView(radioBtn)
            }
            llProductLayout.addView(radioGroup)

        }
    }
}
