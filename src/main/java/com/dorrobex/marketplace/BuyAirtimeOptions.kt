/*
 * Shows a menu of airtime purchases for one mobile operator, chosen by the "Operator" intent
 * extra. It sets a header image and picks a two-item list whose actions start BuyAirtime or
 * BuyBundles with the operator's name. It then hands that list to ItemAdapter inside a vertically
 * laid-out RecyclerView.
 */
package com.dorrobex.marketplace

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorrobex.marketplace.databinding.ActivityNetworkAndBankServiceBinding

class BuyAirtimeOptions : AppCompatActivity() {
    lateinit var binding: ActivityNetworkAndBankServiceBinding
    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNetworkAndBankServiceBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val operator = intent.getStringExtra("Operator")
        val imageView = findViewById<ImageView>(R.id.imageViewTitle)
        // The Econet list is the default: it stays for "econet" and also for any other or missing
        // operator, and in that last case the header image is left unset.
        var itemList = listOf(
            MenuListItem(
                "Buy Airtime"
            ) {
                val intent = Intent(this, BuyAirtime::class.java)
                intent.putExtra("Operator", "Econet")
                startActivity(intent)
            },
            MenuListItem(
                "Buy Airtime Bundles"
            ) {
                val intent = Intent(this, BuyBundles::class.java)
                intent.putExtra("Operator", "Econet")
                // BuyBundles also receives Type "Airtime", while BuyAirtime receives only
                // Operator.
                intent.putExtra("Type", "Airtime")
                startActivity(intent)
            }
        )
        // Lowercasing makes the match case-insensitive, so "NetOne" and "netone" take the same
        // branch; a null operator matches no branch.
        when(operator?.lowercase()){
            "econet"->{
                imageView.setImageResource(R.drawable.econet_medium)
            }
            "netone"->{
                imageView.setImageResource(R.drawable.netone)
                // NetOne and Telecel replace the whole list so the launched screen gets the
                // operator name in its own casing, for example "NetOne", which BuyAirtimeForSelf
                // lowercases again for its own checks.
                itemList = listOf(
                    MenuListItem(
                        "Buy Airtime"
                    ) {
                        val intent = Intent(this, BuyAirtime::class.java)
                        intent.putExtra("Operator", "NetOne")
                        startActivity(intent)
                    },
                    MenuListItem(
                        "Buy Airtime Bundles"
                    ) {
                        val intent = Intent(this, BuyBundles::class.java)
                        intent.putExtra("Operator", "NetOne")
                        intent.putExtra("Type", "Airtime")
                        startActivity(intent)
                    }
                )
            }
            "telecel"->{
                imageView.setImageResource(R.drawable.telecel)
                itemList = listOf(
                    MenuListItem(
                        "Buy Airtime"
                    ) {
                        val intent = Intent(this, BuyAirtime::class.java)
                        intent.putExtra("Operator", "Telecel")
                        startActivity(intent)
                    },
                    MenuListItem(
                        "Buy Airtime Bundles"
                    ) {
                        val intent = Intent(this, BuyBundles::class.java)
                        intent.putExtra("Operator", "Telecel")
                        intent.putExtra("Type", "Airtime")
                        startActivity(intent)
                    }
                )
            }
        }
        // The title is the same for every operator; only the image and the list vary.
        val textView = findViewById<TextView>(R.id.textViewTitle)
        textView.text = "Buy Airtime"

        binding.recyclerViewMenus.layoutManager =
            LinearLayoutManager(this)
        // The adapter is built after the when block so that it receives the final list; building
        // it earlier would keep the Econet entries.
        val itemAdapter = ItemAdapter(itemList)
        binding.recyclerViewMenus.adapter = itemAdapter
    }
}
