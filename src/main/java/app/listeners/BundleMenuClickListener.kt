/*
 * Fills in a bundle choice on one of two purchase activities when an item in a PopupMenu is
 * clicked. The constructor used decides which activity is written and sets mode to match.
 * onMenuItemClick shows the item's title on the button. It then picks a fixed bundle code from the
 * activity's operator and the listener's operatorKey, both lowercased, and stores that code, the
 * item's groupId and either its itemId or its order as strings on the activity.
 */
package app.listeners

import android.view.MenuItem
import android.widget.Button
import android.widget.PopupMenu
import com.dorrobex.marketplace.BuyBundleForOther
import com.dorrobex.marketplace.BuyBundleForSelf
import java.util.Locale

/** Popup menu listener for bundle selection. Mode 0: BuyBundleForOther; mode 1: BuyBundleForSelf. */
class BundleMenuClickListener : PopupMenu.OnMenuItemClickListener {

    /**
     * Exactly one of activity and selfActivity is non-null, depending on the constructor chosen;
     * onMenuItemClick relies on this because it applies !! to the one that mode selects.
     */
    private val activity: BuyBundleForOther?
    private val selfActivity: BuyBundleForSelf?
    private val button: Button?
    private val operatorKey: String?
    private val mode: Int

    /**
     * Mode 0 constructor: writes go to BuyBundleForOther's bundle, bundleGroup and bundlePackage.
     */
    constructor(button: Button?, activity: BuyBundleForOther, operatorKey: String?) {
        this.mode = 0
        this.button = button
        this.activity = activity
        this.operatorKey = operatorKey
        this.selfActivity = null
    }

    /**
     * Mode 1 constructor: writes go to BuyBundleForSelf's selectedBundle, selectedGroup and
     * selectedPackage.
     */
    constructor(button: Button?, activity: BuyBundleForSelf, operatorKey: String?) {
        this.mode = 1
        this.button = button
        this.selfActivity = activity
        this.operatorKey = operatorKey
        this.activity = null
    }

    /**
     * Copies the chosen item into the activity as strings: groupId always, plus itemId for "data",
     * Econet's app bundles and the matching telecel keys, otherwise order. A null operator matches no branch; a null
     * operatorKey takes that operator's else branch.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        // Only the constructors set mode, so it is only ever 0 or 1 and the else branch is exactly
        // the BuyBundleForSelf case.
        if (mode == 0) {
            // The title is set before the operator is matched, so the button changes even when the
            // operator is null or unknown and no field is written. Example: operator "Econet" and
            // operatorKey "WiFi" become "econet" and "wifi", so an item with groupId 2 and order 5
            // stores bundleGroup "2" and bundlePackage "5".
            button?.text = item.title.toString()
            // Unknown operators leave the current selection untouched
            when (activity!!.operator?.lowercase(Locale.getDefault())) {
                "econet" -> when (operatorKey?.lowercase(Locale.getDefault())) {
                    "data" -> { activity.bundle = "a2f96aec"; activity.bundleGroup = item.groupId.toString(); activity.bundlePackage = item.itemId.toString() }
                    "wifi" -> { activity.bundle = "6e06b40f"; activity.bundleGroup = item.groupId.toString(); activity.bundlePackage = item.order.toString() }
                    else -> { activity.bundle = "74f976ed"; activity.bundleGroup = item.groupId.toString(); activity.bundlePackage = item.itemId.toString() }
                }
                "netone" -> when (operatorKey?.lowercase(Locale.getDefault())) {
                    "data" -> { activity.bundle = "7ef733a6"; activity.bundleGroup = item.groupId.toString(); activity.bundlePackage = item.itemId.toString() }
                    "sms" -> { activity.bundle = "43a070de"; activity.bundleGroup = item.groupId.toString(); activity.bundlePackage = item.order.toString() }
                    "onefusion" -> { activity.bundle = "392a6a11"; activity.bundleGroup = item.groupId.toString(); activity.bundlePackage = item.order.toString() }
                    "wifi" -> { activity.bundle = "f75a9d07"; activity.bundleGroup = item.groupId.toString(); activity.bundlePackage = item.order.toString() }
                    "airtime" -> { activity.bundle = "8f4ecac2"; activity.bundleGroup = item.groupId.toString(); activity.bundlePackage = item.order.toString() }
                    else -> { activity.bundle = "25a1a7c2"; activity.bundleGroup = item.groupId.toString(); activity.bundlePackage = item.order.toString() }
                }
                "telecel" -> when (operatorKey?.lowercase(Locale.getDefault())) {
                    "data" -> { activity.bundle = "6e64e963"; activity.bundleGroup = item.groupId.toString(); activity.bundlePackage = item.itemId.toString() }
                    "wifi", "night" -> { activity.bundle = "6e64e963"; activity.bundleGroup = item.groupId.toString(); activity.bundlePackage = item.itemId.toString() }
                    else -> { activity.bundle = "334b8925"; activity.bundleGroup = item.groupId.toString(); activity.bundlePackage = item.order.toString() }
                }
            }
        } else {
            // The netone codes and package sources are the same as in mode 0, while econet and
            // telecel use their own codes. Econet here also has an "sms" case that stores order,
            // whereas in mode 0 an econet "sms" falls to else and stores itemId.
            button?.text = item.title.toString()
            // Unknown operators leave the current selection untouched
            when (selfActivity!!.operator?.lowercase(Locale.getDefault())) {
                "econet" -> when (operatorKey?.lowercase(Locale.getDefault())) {
                    "data" -> { selfActivity.selectedBundle = "f85462ab"; selfActivity.selectedGroup = item.groupId.toString(); selfActivity.selectedPackage = item.itemId.toString() }
                    "wifi" -> { selfActivity.selectedBundle = "8be09c27"; selfActivity.selectedGroup = item.groupId.toString(); selfActivity.selectedPackage = item.order.toString() }
                    "sms" -> { selfActivity.selectedBundle = "93ba1ba0"; selfActivity.selectedGroup = item.groupId.toString(); selfActivity.selectedPackage = item.order.toString() }
                    else -> { selfActivity.selectedBundle = "a6a844b8"; selfActivity.selectedGroup = item.groupId.toString(); selfActivity.selectedPackage = item.itemId.toString() }
                }
                "netone" -> when (operatorKey?.lowercase(Locale.getDefault())) {
                    "data" -> { selfActivity.selectedBundle = "7ef733a6"; selfActivity.selectedGroup = item.groupId.toString(); selfActivity.selectedPackage = item.itemId.toString() }
                    "sms" -> { selfActivity.selectedBundle = "43a070de"; selfActivity.selectedGroup = item.groupId.toString(); selfActivity.selectedPackage = item.order.toString() }
                    "onefusion" -> { selfActivity.selectedBundle = "392a6a11"; selfActivity.selectedGroup = item.groupId.toString(); selfActivity.selectedPackage = item.order.toString() }
                    "wifi" -> { selfActivity.selectedBundle = "f75a9d07"; selfActivity.selectedGroup = item.groupId.toString(); selfActivity.selectedPackage = item.order.toString() }
                    "airtime" -> { selfActivity.selectedBundle = "8f4ecac2"; selfActivity.selectedGroup = item.groupId.toString(); selfActivity.selectedPackage = item.order.toString() }
                    else -> { selfActivity.selectedBundle = "25a1a7c2"; selfActivity.selectedGroup = item.groupId.toString(); selfActivity.selectedPackage = item.order.toString() }
                }
                "telecel" -> when (operatorKey?.lowercase(Locale.getDefault())) {
                    "data" -> { selfActivity.selectedBundle = "ca8c7e35"; selfActivity.selectedGroup = item.groupId.toString(); selfActivity.selectedPackage = item.itemId.toString() }
                    "wifi", "night" -> { selfActivity.selectedBundle = "ca8c7e35"; selfActivity.selectedGroup = item.groupId.toString(); selfActivity.selectedPackage = item.itemId.toString() }
                    else -> { selfActivity.selectedBundle = "acbe9a0a"; selfActivity.selectedGroup = item.groupId.toString(); selfActivity.selectedPackage = item.order.toString() }
                }
            }
        }
        // Returning true on every path tells the PopupMenu the click was handled, even when no
        // field was written.
        return true
    }
}
