package com.dorrobex.marketplace

import android.app.Activity
import android.app.Activity.RESULT_CANCELED
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorrobex.marketplace.ScreenDriver.endsInSdk
import com.dorrobex.marketplace.ScreenDriver.result
import com.dorrobex.marketplace.ScreenDriver.text
import com.dorrobex.marketplace.ScreenDriver.ussd
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ServicesTest {
    /** The menu rows (ItemAdapter), bound as the list binds them. */
    private fun rows(activity: Activity): Map<String, TextView> {
        val list = activity.findViewById<RecyclerView>(R.id.recyclerViewMenus)
        val adapter = list.adapter as ItemAdapter
        return (0 until adapter.itemCount).associate { position ->
            val holder = adapter.createViewHolder(list, 0).also { adapter.bindViewHolder(it, position) }
            holder.textView_menu_name.text.toString() to holder.textView_menu_name
        }
    }

    private fun started(activity: Activity, screen: Class<*>, vararg extras: Pair<String, String>) {
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(screen.name, intent.component!!.className)
        extras.forEach { assertEquals(it.second, intent.getStringExtra(it.first)) }
    }

    private val ussd = "USSD"

    @Test
    fun everyOperatorsRowsOpenTheirScreensOrRunTheirBalance() {
        val airtime = AirtimeActivity::class.java
        val zipit = ZipitAirtimeActivity::class.java
        val other = OtherServices::class.java
        val bundles = Bundles::class.java
        val menus = mapOf(
            "EcoCash" to mapOf("Buy Airtime" to airtime, "Check Account Balance" to ussd, "Send Money" to (other to "sendmoney")),
            "Telecel" to mapOf("Buy Airtime" to airtime, "Check Airtime Balance" to ussd, "Buy Bundles Using Airtime" to (bundles to "buy"),
                "Send Call Me Back Message" to (other to "callBack")),
            "NetOne" to mapOf("Buy Airtime" to airtime, "Buy Bundles" to (bundles to "api"), "Check Airtime Balance" to ussd,
                "Transfer Airtime" to (other to "creditTransfer"), "Buy Bundles Using Airtime" to (bundles to "buy"),
                "Send Call Me Back Message" to (other to "callBack")),
            "Econet" to mapOf("Buy Airtime" to airtime, "Check Airtime Balance" to ussd, "Buy Bundles" to (bundles to "api"),
                "Buy Bundles Using Airtime" to (bundles to "buy"), "Send Call Me Back Message" to (other to "callBack")),
            "CBZ" to mapOf("Check Account Balance" to ussd, "Buy Airtime" to zipit),
            "BancABC" to mapOf("Buy Airtime" to zipit, "Check Account Balance" to ussd),
            "FBC Bank" to mapOf("Buy Airtime" to zipit, "Check Account Balance" to ussd),
            "CABS" to mapOf("Buy Airtime" to zipit, "Check Account Balance" to ussd),
            "NMB" to mapOf("Airtime TopUp" to zipit, "Check Account Balance" to ussd),
            "OneMoney" to mapOf("Buy Airtime" to zipit, "Check Account Balance" to ussd, "Send Money" to (other to "sendmoney")),
            "Steward" to mapOf("Buy Airtime" to zipit, "Check Account Balance" to ussd))
        for ((operator, menu) in menus) {
            val activity = open<NetworkAndBankServices>("Operator" to operator)
            assertEquals("My $operator Services", activity.binding.textViewTitle.text.toString())
            val rows = rows(activity)
            assertEquals(menu.keys.toList(), rows.keys.toList())
            for ((row, target) in menu) {
                when (target) {
                    ussd -> endsInSdk { rows.getValue(row).performClick() }
                    airtime -> { rows.getValue(row).performClick(); started(activity, airtime) }
                    zipit -> { rows.getValue(row).performClick(); started(activity, zipit, "Bank" to operator) }
                    is Pair<*, *> -> {
                        rows.getValue(row).performClick()
                        started(activity, target.first as Class<*>, "Operator" to operator,
                            (if (target.first == bundles) "Service" else "Type") to target.second as String)
                    }
                }
            }
        }
        assertEquals(listOf("Items Not Yet Available"), rows(open<NetworkAndBankServices>("Operator" to "Other")).keys.toList())
    }

    @Test
    fun balanceResultShowsTheLastMessageOrTheError() {
        val econet = open<NetworkAndBankServices>("Operator" to "Econet")
        result(econet, 0, RESULT_OK, ussd("Dial", "Your balance is $5"))
        assertEquals("Your balance is $5", text(econet.successDialog, R.id.payment_successful_text))
        // A session that returns no messages shows an empty reply
        result(econet, 0, RESULT_OK, Intent())
        assertEquals("", text(econet.successDialog, R.id.payment_successful_text))
        result(econet, 0, RESULT_CANCELED, Intent().putExtra("error", "No SIM"))
        assertEquals("No SIM", text(econet.failedDialog, R.id.payment_failed_text))
        // NetOne's text is cut at "Expires"; a text without it is shown whole
        val netone = open<NetworkAndBankServices>("Operator" to "NetOne")
        result(netone, 0, RESULT_OK, ussd("Bal 5 Expires 2024."))
        assertEquals("Your Airtime balance \nBal 5 .", text(netone.successDialog, R.id.payment_successful_text))
        result(netone, 0, RESULT_OK, ussd("Bal 7"))
        assertEquals("Your Airtime balance \nBal 7", text(netone.successDialog, R.id.payment_successful_text))
    }

    @Test
    fun accountBanksAskForTheAccountThenRunTheAccountStep() {
        val steps = mapOf("FBC Bank" to "413080f7", "CABS" to "9175c31c", "NMB" to "a98f3c67", "Steward" to "fd274e1c")
        for ((bank, step) in steps) {
            val activity = open<NetworkAndBankServices>("Operator" to bank)
            assertEquals(step, activity.accountSelectCode)
            // A cancelled session shows its error; a reply that is not the account prompt is shown as the reply
            result(activity, 0, RESULT_CANCELED, Intent().putExtra("error", "No SIM"))
            assertEquals("No SIM", text(activity.failedDialog, R.id.payment_failed_text))
            result(activity, 0, RESULT_OK, ussd("Balance ZWL 50"))
            assertEquals("Balance ZWL 50", text(activity.successDialog, R.id.payment_successful_text))
            assertTrue(!activity.accountChoiceDialog!!.isShowing)
            result(activity, 0, RESULT_OK, ussd("Select FROM account\n1. 0123"))
            assertEquals("Select FROM account\n1. 0123", text(activity.accountChoiceDialog, R.id.account_choice_text))
            val submit = activity.accountChoiceDialog!!.findViewById<Button>(R.id.dialog_account_choice_submit)
            submit.performClick()
            assertEquals("Please select an account", ShadowToast.getTextOfLatestToast())
            activity.accountChoiceDialog!!.findViewById<EditText>(R.id.account_choice).setText("1")
            endsInSdk { submit.performClick() }
            result(activity, 0, RESULT_OK, ussd("Balance ZWL 100"))
            assertEquals("Balance ZWL 100", text(activity.successDialog, R.id.payment_successful_text))
            // A second check on the same screen asks for the account again
            endsInSdk { rows(activity).getValue("Check Account Balance").performClick() }
            result(activity, 0, RESULT_OK, ussd("Select FROM account\n2. 0456"))
            assertEquals("Select FROM account\n2. 0456", text(activity.accountChoiceDialog, R.id.account_choice_text))
        }
    }

    @Test
    fun bundlesMenuOpensTheBundleScreens() {
        val api = open<Bundles>("Operator" to "Econet", "Service" to "api")
        rows(api).getValue("Data Bundles").performClick()
        started(api, BuyEconetBundles::class.java, "Operator" to "Econet", "Type" to "data")
        val buy = open<Bundles>("Operator" to "Econet", "Service" to "buy")
        rows(buy).getValue("SMS Bundles").performClick()
        started(buy, BuyBundles::class.java, "Operator" to "Econet", "Type" to "SMS")
        val netone = open<Bundles>("Operator" to "NetOne", "Service" to "api")
        rows(netone).getValue("One-Fusion Bundles").performClick()
        started(netone, BuyNetoneBundles::class.java, "Type" to "one_fusion")
        val telecel = open<Bundles>("Operator" to "Telecel", "Service" to "buy")
        rows(telecel).getValue("Mega-Boost Bundles").performClick()
        started(telecel, BuyBundles::class.java, "Type" to "Mega-Boost")
        telecel.binding.imageViewTitle.performClick()
        started(telecel, NetworkAndBankServices::class.java, "Operator" to "Telecel")
        assertTrue(telecel.isFinishing)
        // A balance session that returns no messages leaves the screen up
        val balance = open<Bundles>("Operator" to "NetOne", "Service" to "checkBalance")
        endsInSdk { rows(balance).getValue("Data").performClick() }
        result(balance, 0, RESULT_OK, Intent())
    }

    @Test
    fun bundleForSelfPicksTheBundleAndPackageThenPays() {
        val activity = open<BuyBundles>("Operator" to "Econet", "Type" to "Data")
        val self = activity.tab<BuyBundleForSelf>()
        val pay = self.requireView().findViewById<Button>(R.id._make_payment)
        pay.performClick()
        assertEquals("Please select a bundle package", ShadowToast.getTextOfLatestToast())
        pick(self.requireView().findViewById(R.id.button_select_bundle), "Daily - 40MB")
        assertEquals(listOf("f85462ab", "1", "2"), listOf(self.selectedBundle, self.selectedGroup, self.selectedPackage))
        endsInSdk { pay.performClick() }
        self.onActivityResult(0, RESULT_OK, ussd("You have bought Daily 40MB"))
        assertEquals("You have bought Daily 40MB", text(self.successDialog, R.id.payment_successful_text))
        self.onActivityResult(0, RESULT_OK, null)
        assertEquals("", text(self.successDialog, R.id.payment_successful_text))
        activity.binding.imageView.performClick()
        started(activity, NetworkAndBankServices::class.java, "Operator" to "Econet")
    }

    @Test
    fun bundleForOtherChecksTheNumberAndKeysEachItemApart() {
        val activity = open<BuyBundles>("Operator" to "Telecel", "Type" to "Wifi")
        val other = activity.tab<BuyBundleForOther>()
        val self = activity.tab<BuyBundleForSelf>()
        val view = other.requireView()
        val packages = listOf("20GB", "50GB", "75GB").map { title ->
            pick(view.findViewById(R.id.button_select_bundle), title)
            pick(self.requireView().findViewById(R.id.button_select_bundle), title)
            listOf(other.bundle, other.bundleGroup, other.bundlePackage, self.selectedPackage).joinToString()
        }
        assertEquals(listOf("6e64e963, 5, 2, 2", "6e64e963, 5, 3, 3", "6e64e963, 5, 4, 4"), packages)
        view.findViewById<Button>(R.id._make_payment).performClick()
        assertEquals("Please enter a number to recharge", ShadowToast.getTextOfLatestToast())
        view.findViewById<EditText>(R.id.bundle_phone_number_).setText("0731234567")
        endsInSdk { view.findViewById<Button>(R.id._make_payment).performClick() }
        other.onActivityResult(0, RESULT_OK, Intent())
        assertEquals("", text(other.successDialog, R.id.payment_successful_text))
    }

    @Test
    fun telecelDataBundlesListInOrderOnBothTabs() {
        val activity = fromHome<NetworkAndBankServices>(R.id.button_telecel).row<Bundles>("Buy Bundles Using Airtime").row<BuyBundles>("Data Bundles")
        for (tab in listOf(activity.tab<BuyBundleForSelf>(), activity.tab<BuyBundleForOther>())) {
            tab.requireView().findViewById<Button>(R.id.button_select_bundle).performClick()
            val menu = ShadowPopupMenu.getLatestPopupMenu().menu
            assertEquals(listOf("25MB", "50MB", "100MB", "350MB", "600MB", "1400MB").map { "Daily - $it" }, (0 until 6).map { menu.getItem(it).title.toString() })
        }
    }

    @Test
    fun econetAppBundlesSendTheirOwnInputsOnBothTabs() {
        val bundles = fromHome<NetworkAndBankServices>(R.id.button_econet).row<Bundles>("Buy Bundles Using Airtime")
        val picks = listOf("WhatsApp Bundles" to "Daily - 4MB", "Instagram Bundles" to "Daily - 20MB").map { (row, title) ->
            val activity = bundles.row<BuyBundles>(row)
            val self = activity.tab<BuyBundleForSelf>()
            val other = activity.tab<BuyBundleForOther>()
            pick(self.requireView().findViewById(R.id.button_select_bundle), title)
            pick(other.requireView().findViewById(R.id.button_select_bundle), title)
            listOf(self.selectedGroup, self.selectedPackage, other.bundleGroup, other.bundlePackage)
        }
        assertEquals(listOf(listOf("1", "1", "1", "1"), listOf("1", "5", "1", "5")), picks)
    }

    @Test
    fun airtimeByUssdForSelfAndOther() {
        val ecocash = open<BuyAirtime>("Operator" to "EcoCash").tab<BuyAirtimeForSelf>().requireView()
        ecocash.findViewById<Button>(R.id._make_payment).performClick()
        assertEquals("Please enter amount", ShadowToast.getTextOfLatestToast())
        ecocash.findViewById<EditText>(R.id.airtime_self_amount).setText("5")
        endsInSdk { ecocash.findViewById<Button>(R.id._make_payment).performClick() }

        // Steward first lists the accounts, then pays from the chosen one
        val steward = open<BuyAirtime>("Operator" to "Steward").tab<BuyAirtimeForSelf>()
        steward.requireView().findViewById<EditText>(R.id.airtime_self_amount).setText("5")
        endsInSdk { steward.requireView().findViewById<Button>(R.id._make_payment).performClick() }
        assertEquals("6d601669", steward.multiAccountAction)
        // While it waits for the account list, a cancel shows its error and a reply that is no account prompt is shown
        steward.onActivityResult(0, RESULT_CANCELED, null)
        assertEquals("something went wrong", text(steward.failedDialog, R.id.payment_failed_text))
        steward.onActivityResult(0, RESULT_OK, null)
        assertTrue(steward.successDialog!!.isShowing)
        steward.onActivityResult(0, RESULT_OK, ussd("Please select account\n1. 0123"))
        assertTrue(steward.accountChoiceDialog!!.isShowing)
        steward.accountChoiceDialog!!.findViewById<EditText>(R.id.account_choice).setText("1")
        endsInSdk { steward.accountChoiceDialog!!.findViewById<Button>(R.id.dialog_account_choice_submit).performClick() }

        val fbc = open<BuyAirtime>("Operator" to "FBC Bank").tab<BuyAirtimeForOther>().requireView()
        fbc.findViewById<Button>(R.id._make_payment).performClick()
        assertEquals("Please enter phone number", ShadowToast.getTextOfLatestToast())
        fbc.findViewById<EditText>(R.id.airtime_phone_number).setText("0771234567")
        fbc.findViewById<EditText>(R.id.airtime_other_amount).setText("5")
        endsInSdk { fbc.findViewById<Button>(R.id._make_payment).performClick() }
    }

    @Test
    fun sendMoneyAsksToConfirmBeforeTheConfirmationStep() {
        val activity = open<OtherServices>("Operator" to "EcoCash", "Type" to "sendmoney", "Title" to "Send Money")
        assertEquals("Send Money", activity.findViewById<TextView>(R.id.textView2).text.toString())
        val proceed = activity.findViewById<Button>(R.id._button_proceed)
        proceed.performClick()
        assertEquals("Please enter phone number", ShadowToast.getTextOfLatestToast())
        activity.findViewById<EditText>(R.id.services_phone_number).setText("0771234567")
        activity.findViewById<EditText>(R.id.services_amount).setText("5")
        endsInSdk { proceed.performClick() }
        assertEquals("1dfb3f3c", activity.statusText)
        result(activity, 0, RESULT_OK, ussd("Send $5 to John Doe?"))
        assertEquals("Send $5 to John Doe?", confirm())
        ScreenDriver.replyEndsInSdk()

        val callBack = open<OtherServices>("Operator" to "NetOne", "Type" to "callBack", "Title" to "Send Call Me Back")
        callBack.findViewById<EditText>(R.id.services_phone_number).setText("0711234567")
        endsInSdk { callBack.findViewById<Button>(R.id._button_proceed).performClick() }
        result(callBack, 0, RESULT_OK, ussd("Call me back sent"))
        assertEquals("Call me back sent", text(callBack.paymentSuccessDialog, R.id.payment_successful_text))
        result(callBack, 0, RESULT_CANCELED, Intent())
        assertEquals("something went wrong", text(callBack.paymentFailedDialog, R.id.payment_failed_text))
    }

    @Test
    fun screensNoCodeOpensWorkWithTheirExtras() {
        val product = open<Product>("productId" to "dstv_logo")
        val group = product.findViewById<LinearLayout>(R.id.ll_product_layout).getChildAt(0) as RadioGroup
        assertEquals(listOf("lite", "compact", "compact plus", "family"), (0 until group.childCount).map { (group.getChildAt(it) as RadioButton).text.toString() })
        val options = open<BuyAirtimeOptions>("Operator" to "NetOne")
        val rows = rows(options)
        rows.getValue("Buy Airtime").performClick()
        started(options, BuyAirtime::class.java, "Operator" to "NetOne")
        rows.getValue("Buy Airtime Bundles").performClick()
        started(options, BuyBundles::class.java, "Operator" to "NetOne", "Type" to "Airtime")
    }
}
