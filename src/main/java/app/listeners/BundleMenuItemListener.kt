/*
 * Copies a picked popup-menu entry into the screen that owns it. For the two bundle listeners, the
 * item's id is used as an index into the activity's parallel id, price and name arrays, and the
 * item's title is shown on the button. The two bundle listeners differ only in how the price
 * string becomes the amount. The bank listener instead puts the title in a field hint and passes
 * it to openNetworkAndBankServices.
 */
package app.listeners

import android.util.Log
import android.view.MenuItem
import android.widget.Button
import android.widget.EditText
import android.widget.PopupMenu
import com.dorrobex.marketplace.BuyEconetBundles
import com.dorrobex.marketplace.BuyNetoneBundles
import com.dorrobex.marketplace.MainActivity

class BundleMenuItemListener(private val buttonText: Button?, private val activity: BuyEconetBundles): PopupMenu.OnMenuItemClickListener{

    override fun onMenuItemClick(menueItem: MenuItem?): Boolean {
        buttonText?.text = menueItem!!.title.toString()
        // itemId is used as an array position, so menu items must carry ids 0..n-1 in the same
        // order as the three arrays; any other id throws an index error.
        activity.bundleId = activity.bundleIdArray[menueItem!!.itemId]
        // The price is in cents: "1500" gives "15" and "2550" gives "25.50". A non-numeric price
        // string makes toBigDecimal throw.
        activity.amount = activity.bundlePriceArray[menueItem.itemId].toBigDecimal().movePointLeft(2).toPlainString().removeSuffix(".00")
        activity.bundleName = activity.bundleNameArray[menueItem.itemId]
        Log.d("tag", "Error: "+activity.amount+" "+activity.bundleId)
        return true
    }
}
class BundleMenuItemListenerNetone(private val buttonText: Button?, private val activity: BuyNetoneBundles): PopupMenu.OnMenuItemClickListener{

    override fun onMenuItemClick(menueItem: MenuItem?): Boolean {
        buttonText?.text = menueItem!!.title.toString()
        activity.bundleId = activity.bundleIdArray[menueItem!!.itemId]
        // Unlike the Econet listener, the decimal point is not shifted: "1500" gives "1500.0".
        activity.amount = activity.bundlePriceArray[menueItem.itemId].toFloat().toString()
        activity.bundleName = activity.bundleNameArray[menueItem.itemId]
        Log.d("tag", "Error: "+activity.amount+" "+activity.bundleId)
        return true
    }
}
class BundleMenuItemListenerBank(private val buttonText: EditText, private val activity: MainActivity): PopupMenu.OnMenuItemClickListener{

    override fun onMenuItemClick(menuItem: MenuItem?): Boolean {
        // On a null menuItem, the safe call yields null, and toString turns that into the text
        // "null" for both the hint and the service lookup.
        buttonText.hint = menuItem?.title.toString()
        activity.openNetworkAndBankServices(menuItem?.title.toString())
        return true
    }
}
