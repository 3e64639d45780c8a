/*
 * Routes button clicks on four marketplace screens: each constructor stores a kind code (0 to 3),
 * the value and the owning screen, and onClick casts both back by that code. For the Bundles,
 * BuyAirtime and BuyBundles screens, the value is an operator name. It is passed as the "Operator"
 * extra to NetworkAndBankServices, and the current screen is then finished. For BuyBundleForSelf,
 * the value is the bundle button, and a chosen bundle starts a USSD request through the owner.
 */
package app.listeners

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.Toast

import com.dorrobex.marketplace.Bundles
import com.dorrobex.marketplace.BuyAirtime
import com.dorrobex.marketplace.BuyBundleForSelf
import com.dorrobex.marketplace.BuyBundles
import com.dorrobex.marketplace.NetworkAndBankServices

class BundleClickListener : View.OnClickListener{
    /**
     * The constructor used sets this, and it never changes. The casts in onClick depend on it
     * matching the real type of the owner and value stored beside it.
     */
    private val kind: Int
    private val value: Any?
    private val owner: Any?

    constructor(value: String?, owner: Bundles) {
        kind = 0
        this.value = value
        this.owner = owner
    }
    constructor(value: String?, owner: BuyAirtime) {
        kind = 1
        this.value = value
        this.owner = owner
    }
    constructor(value: Button?, owner: BuyBundleForSelf) {
        kind = 2
        this.value = value
        this.owner = owner
    }
    constructor(value: String?, owner: BuyBundles) {
        kind = 3
        this.value = value
        this.owner = owner
    }

    override fun onClick(v: View?) {

        // Kinds 0, 1 and 3 follow the same path and differ only in owner type. Any kind other than
        // 0, 1 or 2 falls to the else branch, and only the BuyBundles constructor sets such a kind
        // (3).
        when (kind){
            0 -> {

                val operator = value as String?
                val ownerObj = owner as Bundles
                when (operator) {
                    // A null operator makes the click do nothing, so the screen stays open.
                    null -> {}
                    else -> {
                        val buyBundlesIntent = Intent(ownerObj, NetworkAndBankServices::class.java)
                        buyBundlesIntent.putExtra("Operator", operator)
                        ownerObj.startActivity(buyBundlesIntent)
                        // The owner is finished after the next screen is started, so it is not
                        // left underneath it.
                        ownerObj.finish()
                    }
                }
            }
            1 -> {

                val operator = value as String?
                val ownerObj = owner as BuyAirtime
                when(operator){
                    null -> {}
                    else ->{val intent = Intent(ownerObj, NetworkAndBankServices::class.java)
                        intent.putExtra("Operator", operator)
                        ownerObj.startActivity(intent)
                        ownerObj.finish()
                    }
                }
            }
            2 -> {

                val bundle = value as Button?
                val ownerObj = owner as BuyBundleForSelf
                when {

                    // The button still showing "Select Bundle" means no bundle was picked, so only
                    // a toast is shown.
                    bundle?.text.toString() == "Select Bundle" -> Toast.makeText(ownerObj.context, "Please select a bundle package", Toast.LENGTH_SHORT).show()
                    else -> {
                        // The three operators currently make identical calls with the owner's
                        // stored bundle, group and package. The match is case-insensitive, so
                        // "NetOne" matches "netone". Any other operator name, or a null one, ends
                        // the click with no action.
                        when (ownerObj.operator?.lowercase()){
                            "netone" -> ownerObj.launchUssdRequest(true, ownerObj.selectedBundle, ownerObj.selectedGroup, ownerObj.selectedPackage)
                            "econet" -> ownerObj.launchUssdRequest(true, ownerObj.selectedBundle, ownerObj.selectedGroup, ownerObj.selectedPackage)
                            "telecel" -> ownerObj.launchUssdRequest(true, ownerObj.selectedBundle, ownerObj.selectedGroup, ownerObj.selectedPackage)
                        }
                    }
                }
            }
            else ->{

                val operator = value as String?
                val ownerObj = owner as BuyBundles
                when(operator){
                    null -> {}
                    else -> {
                        val intent = Intent(ownerObj, NetworkAndBankServices::class.java)
                        intent.putExtra("Operator", operator)
                        ownerObj.startActivity(intent)
                        ownerObj.finish()
                    }
                }
            }
        }
    }
}
