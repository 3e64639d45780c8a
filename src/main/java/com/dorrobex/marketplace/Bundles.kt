/*
 * Shows a menu of bundle options for one mobile operator, chosen from the Operator and Service
 * extras of the launching intent. onCreate sets a title and logo, then builds a list of
 * MenuListItem entries. Each entry's action either starts a HoverParameters request through
 * startHoverRequest or opens a purchase activity with Operator and Type extras. The finished list
 * is handed to ItemAdapter on a vertical RecyclerView. Results of requests started for a result
 * return through onActivityResult, which matches them by request code and shows a toast with the
 * error text when a request is cancelled.
 */
package com.dorrobex.marketplace

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import app.listeners.BundleClickListener
import com.gallemex.sdk.api.HoverParameters
import com.dorrobex.marketplace.databinding.ActivityNetworkAndBankServiceBinding
import java.util.Locale

/**
 * The screen depends entirely on its launching intent and holds no state besides the view binding,
 * so a recreated activity rebuilds the same menu from the same extras.
 */
class Bundles: AppCompatActivity() {

    /**
     * Assigned in onCreate before any view is touched; because it is lateinit, reading it before
     * that assignment throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityNetworkAndBankServiceBinding

    companion object{
        /**
         * Passed to startActivityForResult by startHoverRequest and compared in onActivityResult;
         * it differs from the other code, 1, that onActivityResult also handles.
         */
        const val REQUEST_CODE = 0
    }

    /**
     * Builds an intent with HoverParameters.Builder carrying the given request id and starts it
     * for a result under REQUEST_CODE, so whatever the launched screen returns arrives in
     * onActivityResult with that code.
     */
    fun startHoverRequest(instARoam: Boolean, request: String?, setType: String?, bundleChoice: String?, type: Int){
        if (instARoam) {
            val intent = HoverParameters.Builder(this).request(request).buildIntent()
            startActivityForResult(intent, REQUEST_CODE)

        } else {
            val intent = HoverParameters.Builder(this).request(request).buildIntent()
            startActivityForResult(intent, REQUEST_CODE)
        }
    }

    /**
     * Handles two request codes, REQUEST_CODE and 1, in two separate if chains; a result carries
     * exactly one code, so at most one chain acts. Result codes other than RESULT_OK and
     * RESULT_CANCELED match neither chain and are ignored.
     */
    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // ComponentActivity marks this callback as one whose overrides must call super, so the
        // base call stays first.
        super.onActivityResult(requestCode, resultCode, intent)

        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            // A missing intent or missing extra falls back to an empty array, so lastOrNull
            // returns null instead of throwing; with messages ["a", "b"] it returns "b", the final
            // entry.
            val display: Array<String?> = intent?.getStringArrayExtra("ussd_messages") ?: arrayOf()
            val uuid = intent?.getStringExtra("uuid")
            val globalMessage = display.lastOrNull()
        } else if (requestCode == REQUEST_CODE && resultCode == RESULT_CANCELED) {
            // A cancelled result still shows a toast when the intent or its error extra is absent,
            // using the fallback text, so the message reads "Error: something went wrong".
            val error = intent?.getStringExtra("error") ?: "something went wrong"
            Toast.makeText(this, "Error: $error", Toast.LENGTH_LONG).show()
        }

        // Same handling as the REQUEST_CODE chain above, applied to results that come back under
        // request code 1.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            val display: Array<String?> = intent?.getStringArrayExtra("ussd_messages") ?: arrayOf()
            val uuid = intent?.getStringExtra("uuid")
            val bankAccountsFound = display.lastOrNull()
        } else if (requestCode == 1 && resultCode == RESULT_CANCELED) {
            val error = intent?.getStringExtra("error") ?: "something went wrong"
            Toast.makeText(this, "Error: $error", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Suppresses the lint warning for setText with literal and concatenated strings, which both
     * title assignments below use.
     */
    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding must be inflated and set as content before imageViewTitle, textViewTitle or
        // recyclerViewMenus are read below.
        binding = ActivityNetworkAndBankServiceBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Both values are null when their extras are absent; a null operator lowercases to null
        // and matches no branch of the when blocks below, leaving the logo unset.
        val operator = intent?.getStringExtra("Operator")
        val service = getIntent().getStringExtra("Service")

        val imageViewTitle = binding.imageViewTitle
        
        val textViewTitle = binding.textViewTitle
        //if user is Buying Bundles or Checking Bundle Balance
        var listOfMenu = listOf(MenuListItem("Items Not Available Yet", NoOpStringAction))
        // listOfMenu starts as a single placeholder row whose action is NoOpStringAction, so an
        // unknown or null operator shows that one row and tapping it does nothing. Only a service
        // value exactly equal to checkBalance (case-sensitive) takes this branch; any other value,
        // null included, goes to the buying branch.
        if (service == "checkBalance"){
            textViewTitle.setText("Check Bundle Balance")
            // Lowercasing with the device default locale lets the Operator extra match in any
            // letter case, so an extra written with capitals selects the same branch as its
            // lowercase form.
            when (operator?.lowercase(Locale.getDefault())) {
                "econet" -> {
                    imageViewTitle.setImageResource(R.drawable.econet_medium)
                    // Replacing the placeholder with an empty list gives this operator a balance
                    // menu with no rows at all.
                    listOfMenu = listOf()
                }
                "netone" -> {
                    imageViewTitle.setImageResource(R.drawable.netone)
                    // In balance mode this operator's items start requests through
                    // startHoverRequest rather than opening a screen. Several items pass the same
                    // request id, so they launch the same request and differ only in their label.
                    listOfMenu = listOf(
                        MenuListItem("WhatsApp", { _ ->

                            startHoverRequest(false, "6b10e007", null, null, 12)
                        }),
                        MenuListItem("Instagram", { _ ->

                            startHoverRequest(false, "6b10e007", null, null, 12)
                        }),
                        MenuListItem("Facebook", { _ ->

                            startHoverRequest(false, "6b10e007", null, null, 12)
                        }),
                        MenuListItem("Data", { _ ->

                            startHoverRequest(false, "2c9c81d2", null, null, 12)
                        }),
                        MenuListItem("Twitter", { _ ->

                            startHoverRequest(false, "6b10e007", null, null, 12)
                        }),
                        MenuListItem("SMS", { _ ->

                            startHoverRequest(false, "1f6364e6", null, null, 12)
                        }),
                        MenuListItem("Wifi Bundles", { _ ->

                            startHoverRequest(false, "3e5b95c2", null, null, 12)
                        }),
                        MenuListItem("Khuluma 24/7", { _ ->

                            startHoverRequest(false, "40c169f8", null, null, 12)
                        }),
                        MenuListItem("OneFusion", { _ ->

                            startHoverRequest(false, "2d90fa7d", null, null, 12)
                        })
                    )
                }
                "telecel" -> {
                    imageViewTitle.setImageResource(R.drawable.telecel)

                    // Even in balance mode this operator's items open BuyBundles, passing
                    // lowercase Type values such as wifi. The buying branch below sends
                    // capitalised values such as Wifi for the same operator, so code that compares
                    // Type receives a different string depending on which path led there.
                    listOfMenu = listOf(
                        MenuListItem("Home Wifi Bundles", { _ ->
                            startActivity(
                                Intent(
                                    this,
                                    BuyBundles::class.java
                                ).putExtra("Operator", operator).putExtra(
                                    "Type",
                                    "wifi"
                                )
                            )
                        }),
                        MenuListItem("Data", { _ ->
                            startActivity(Intent(this, BuyBundles::class.java).putExtra("Operator", operator).putExtra("Type", "data"))
                        }),
                        MenuListItem("WhatsApp", { _ ->
                            startActivity(Intent(this, BuyBundles::class.java).putExtra("Operator", operator).putExtra("Type", "whatsapp"))
                        }),
                        MenuListItem("Instagram", { _ ->
                            startActivity(Intent(this, BuyBundles::class.java).putExtra("Operator", operator).putExtra("Type", "instagram"))
                        }),
                        MenuListItem("Facebook", { _ ->
                            startActivity(Intent(this, BuyBundles::class.java).putExtra("Operator", operator).putExtra("Type", "facebook"))
                        }),
                        MenuListItem("Mega-Boost Bundles", { _ ->
                            startActivity(Intent(this, BuyBundles::class.java).putExtra("Operator", operator).putExtra("Type", "mega-boost"))
                        }),
                        MenuListItem("Night Bundles", { _ ->
                            startActivity(Intent(this, BuyBundles::class.java).putExtra("Operator", operator).putExtra("Type", "night"))
                        })
                    )
                }
            }
        } else {
            // The raw extra is concatenated into the title, so a null operator produces the text
            // "Buy null Bundles".
            textViewTitle.setText("Buy "+operator+" Bundles")
            when (operator?.lowercase(Locale.getDefault())) {
                "econet" -> {
                    imageViewTitle.setImageResource(R.drawable.econet_medium)
                    // service equal to buy selects seven BuyBundles items with capitalised Type
                    // values; any other value, null included, selects the BuyEconetBundles list.
                    if (service == "buy") {
                        listOfMenu = listOf(
                            MenuListItem("Wifi Bundles", { _ ->
                                startActivity(Intent(this, BuyBundles::class.java).putExtra("Operator", operator).putExtra("Type", "Wifi"))
                            }),
                            MenuListItem("Data Bundles", { _ ->
                                startActivity(Intent(this, BuyBundles::class.java).putExtra("Operator", operator).putExtra("Type", "Data"))
                            }),
                            MenuListItem("WhatsApp Bundles", { _ ->
                                startActivity(Intent(this, BuyBundles::class.java).putExtra("Operator", operator).putExtra("Type", "Whatsapp"))
                            }),
                            MenuListItem("Instagram Bundles", { _ ->
                                startActivity(Intent(this, BuyBundles::class.java).putExtra("Operator", operator).putExtra("Type", "Instagram"))
                            }),
                            MenuListItem("Facebook Bundles", { _ ->
                                startActivity(Intent(this, BuyBundles::class.java).putExtra("Operator", operator).putExtra("Type", "Facebook"))
                            }),
                            MenuListItem("Twitter Bundles", { _ ->
                                startActivity(Intent(this, BuyBundles::class.java).putExtra("Operator", operator).putExtra("Type", "Twitter"))
                            }),
                            MenuListItem("SMS Bundles", { _ ->
                                startActivity(Intent(this, BuyBundles::class.java).putExtra("Operator", operator).putExtra("Type", "SMS"))
                            })
                        )
                    } else {
                        // Nine items that open BuyEconetBundles instead of BuyBundles; they differ
                        // only in label and in a lowercase Type value such as private_wifi or
                        // sasai.
                        listOfMenu = listOf(
                            MenuListItem("Private Wifi Bundles", { _ ->
                                startActivity(Intent(this, BuyEconetBundles::class.java).putExtra("Operator", operator).putExtra("Type", "private_wifi"))
                            }),
                            MenuListItem("Data Bundles", { _ ->
                                startActivity(Intent(this, BuyEconetBundles::class.java).putExtra("Operator", operator).putExtra("Type", "data"))
                            }),
                            MenuListItem("WhatsApp Bundles", { _ ->
                                startActivity(Intent(this, BuyEconetBundles::class.java).putExtra("Operator", operator).putExtra("Type", "whatsapp"))
                            }),
                            MenuListItem("Instagram Bundles", { _ ->
                                startActivity(Intent(this, BuyEconetBundles::class.java).putExtra("Operator", operator).putExtra("Type", "instagram"))
                            }),
                            MenuListItem("Facebook Bundles", { _ ->
                                startActivity(Intent(this, BuyEconetBundles::class.java).putExtra("Operator", operator).putExtra("Type", "facebook"))
                            }),
                            MenuListItem("Voice Bundles", { _ ->
                                startActivity(Intent(this, BuyEconetBundles::class.java).putExtra("Operator", operator).putExtra("Type", "voice"))
                            }),
                            MenuListItem("Twitter Bundles", { _ ->
                                startActivity(Intent(this, BuyEconetBundles::class.java).putExtra("Operator", operator).putExtra("Type", "twitter"))
                            }),
                            MenuListItem("Sms Bundles", { _ ->
                                startActivity(Intent(this, BuyEconetBundles::class.java).putExtra("Operator", operator).putExtra("Type", "sms"))
                            }),
                            MenuListItem("Sasai Bundles", { _ ->
                                startActivity(Intent(this, BuyEconetBundles::class.java).putExtra("Operator", operator).putExtra("Type", "sasai"))
                            })
                        )
                    }
                }
                "netone" -> {
                    imageViewTitle.setImageResource(R.drawable.netone)
                    // Same split as the branch above: service equal to buy gives seven BuyBundles
                    // items, and anything else gives three BuyNetoneBundles items with Type values
                    // one_fi, one_fusion and voice.
                    if (service == "buy") {
                        listOfMenu = listOf(
                            MenuListItem("Onefi Bundles", { _ ->
                                startActivity(Intent(this, BuyBundles::class.java).putExtra("Operator", operator).putExtra("Type", "Wifi"))
                            }),
                            MenuListItem("Data Bundles", { _ ->
                                startActivity(Intent(this, BuyBundles::class.java).putExtra("Operator", operator).putExtra("Type", "Data"))
                            }),
                            MenuListItem("WhatsApp Bundles", { _ ->
                                startActivity(Intent(this, BuyBundles::class.java).putExtra("Operator", operator).putExtra("Type", "Whatsapp"))
                            }),
                            MenuListItem("Instagram Bundles", { _ ->
                                startActivity(Intent(this, BuyBundles::class.java).putExtra("Operator", operator).putExtra("Type", "Instagram"))
                            }),
                            MenuListItem("Facebook Bundles", { _ ->
                                startActivity(Intent(this, BuyBundles::class.java).putExtra("Operator", operator).putExtra("Type", "Facebook"))
                            }),
                            MenuListItem("Twitter Bundles", { _ ->
                                startActivity(Intent(this, BuyBundles::class.java).putExtra("Operator", operator).putExtra("Type", "Twitter"))
                            }),
                            MenuListItem("SMS Bundles", { _ ->
                                startActivity(Intent(this, BuyBundles::class.java).putExtra("Operator", operator).putExtra("Type", "SMS"))
                            })
                        )
                    }
                    else{
                        listOfMenu = listOf(
                            MenuListItem("One-fi Bundles", { _ ->
                                startActivity(Intent(this, BuyNetoneBundles::class.java).putExtra("Operator", operator).putExtra("Type", "one_fi"))
                            }),
                            MenuListItem("One-Fusion Bundles", { _ ->
                                startActivity(Intent(this, BuyNetoneBundles::class.java).putExtra("Operator", operator).putExtra("Type", "one_fusion"))
                            }),
                            MenuListItem("Voice Bundles", { _ ->
                                startActivity(Intent(this, BuyNetoneBundles::class.java).putExtra("Operator", operator).putExtra("Type", "voice"))
                            })
                        )
                    }
                }
                "telecel" -> {
                    imageViewTitle.setImageResource(R.drawable.telecel)

                    // This branch does not check service, so buy and every other value except
                    // checkBalance produce the same six BuyBundles items.
                    listOfMenu = listOf(
                        MenuListItem("Home Wifi Bundles", { _ ->
                            startActivity(
                                Intent(
                                    this,
                                    BuyBundles::class.java
                                ).putExtra("Operator", operator).putExtra(
                                    "Type",
                                    "Wifi"
                                )
                            )
                        }),
                        MenuListItem("Data Bundles", { _ ->
                            startActivity(Intent(this, BuyBundles::class.java).putExtra("Operator", operator).putExtra("Type", "Data"))
                        }),
                        MenuListItem("WhatsApp Bundles", { _ ->
                            startActivity(Intent(this, BuyBundles::class.java).putExtra("Operator", operator).putExtra("Type", "Whatsapp"))
                        }),
                        MenuListItem("Instagram Bundles", { _ ->
                            startActivity(Intent(this, BuyBundles::class.java).putExtra("Operator", operator).putExtra("Type", "Instagram"))
                        }),
                        MenuListItem("Facebook Bundles", { _ ->
                            startActivity(Intent(this, BuyBundles::class.java).putExtra("Operator", operator).putExtra("Type", "Facebook"))
                        }),
                        MenuListItem("Mega-Boost Bundles", { _ ->
                            startActivity(Intent(this, BuyBundles::class.java).putExtra("Operator", operator).putExtra("Type", "Mega-Boost"))
                        })
                    )
                }
            }
        }
        // The logo listener is attached after both when blocks, so it is set in every branch and
        // receives the operator as read from the extra, even when that value is null or matched no
        // branch.
        imageViewTitle.setOnClickListener(BundleClickListener(operator, this))
        // LinearLayoutManager(this) lays rows out vertically, so menu items appear in the order
        // they are listed in the chosen branch.
        binding.recyclerViewMenus.layoutManager = LinearLayoutManager(this)
        // The adapter receives whichever list the branches above left in listOfMenu; it is built
        // once per onCreate, so a change made in a branch shows up on the next launch or
        // recreation.
        binding.recyclerViewMenus.adapter = ItemAdapter(listOfMenu)
    }
}
