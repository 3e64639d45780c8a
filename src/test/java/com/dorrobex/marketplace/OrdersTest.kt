package com.dorrobex.marketplace

import android.Manifest.permission.READ_CONTACTS
import android.app.Activity.RESULT_CANCELED
import android.app.Activity.RESULT_OK
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.android.volley.NetworkDispatcher
import com.dorrobex.marketplace.ScreenDriver.idleUntil
import com.dorrobex.marketplace.ScreenDriver.endsInSdk
import com.dorrobex.marketplace.ScreenDriver.replyEndsInSdk
import com.dorrobex.marketplace.ScreenDriver.result
import com.dorrobex.marketplace.ScreenDriver.text
import com.dorrobex.marketplace.ScreenDriver.ussd
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class OrdersTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val paid = "Thanks. Order #%s marked as paid."

    // Robolectric keeps the database singleton between tests; each test starts with a fresh one.
    @Before
    fun forgetDatabase() = freshDatabase()

    @Test
    fun ecocashAirtimeIsOrderedPaidAndMarkedPaid() {
        val activity = open<AirtimeActivity>()
        activity.binding.airtimeBuy.performClick()
        assertEquals("Please enter a number to recharge", ShadowToast.getTextOfLatestToast())
        activity.binding.numberToRecharge.setText("0771234567")
        activity.binding.amount.setText("5")
        activity.binding.airtimeBuy.performClick()
        assertEquals("Please enter an EcoCash number", ShadowToast.getTextOfLatestToast())
        activity.binding.ecocashNumber.setText("0771234567")
        activity.binding.airtimeBuy.performClick()
        assertEquals("You are buying $5 for 0771234567, click OK and check your EcoCash phone to confirm", confirm())
        // The stand-in's reply keeps the order id and starts the EcoCash session
        replyEndsInSdk()
        assertTrue(activity.orderId.isNotEmpty())
        result(activity, 0, RESULT_OK, ussd("Paid ZWL 5.00"))
        assertEquals(paid.format(activity.orderId), activity.paymentSuccessDialog.awaitText())

        // The backend refuses to mark an order it does not know
        activity.paymentSuccessDialog!!.hide()
        activity.orderId = "999999"
        result(activity, 0, RESULT_OK, ussd("Paid"))
        assertEquals("Order #999999 not found.", activity.paymentFailedDialog.awaitText())
        activity.paymentFailedDialog!!.hide()
        result(activity, 0, RESULT_CANCELED, Intent().putExtra("error", "Session timed out"))
        assertEquals("Session timed out", text(activity.paymentFailedDialog, R.id.payment_failed_text))
    }

    @Test
    fun refusedAirtimeOrderShowsTheBackendsMessage() {
        val activity = open<AirtimeActivity>()
        activity.binding.numberToRecharge.setText("0751234567")
        activity.binding.amount.setText("5")
        activity.binding.ecocashNumber.setText("0771234567")
        activity.binding.airtimeBuy.performClick()
        confirm()
        assertTrue(activity.paymentFailedDialog.awaitText().endsWith("is not on a network we recharge."))
    }

    class Contacts : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?) =
            MatrixCursor(arrayOf(ContactsContract.CommonDataKinds.Phone.NUMBER)).apply { if (args?.get(0) == "7") addRow(arrayOf("0771234567")) }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    @Test
    fun addressBookAsksForContactsThenFillsTheNumberFromThePick() {
        val activity = open<AirtimeActivity>()
        activity.binding.addressBook.performClick()
        assertEquals(listOf(READ_CONTACTS), shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())
        shadowOf(app).grantPermissions(READ_CONTACTS)
        activity.binding.addressBook.performClick()
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        Robolectric.setupContentProvider(Contacts::class.java, ContactsContract.AUTHORITY)
        shadowOf(activity).receiveResult(pick.intent, RESULT_OK, Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")))
        assertEquals("0771234567", activity.binding.numberToRecharge.text.toString())
    }

    private fun orderZipit(bank: String, activity: ZipitAirtimeActivity = open("Bank" to bank)): ZipitAirtimeActivity {
        assertEquals(View.GONE, activity.binding.ecocashNumber.visibility)
        activity.binding.numberToRecharge.setText("0771234567")
        activity.binding.amount.setText("5")
        activity.binding.airtimeBuy.performClick()
        assertEquals("You are buying $5 for 0771234567 using $bank Zipit, click OK to confirm", confirm())
        return activity
    }

    @Test
    fun zipitAirtimeChoosesTheAccountPaysAndIsMarkedPaid() {
        val activity = orderZipit("FBC Bank")
        // The reply's bank actions and patterns are kept, then the account-choice session starts
        replyEndsInSdk()
        assertEquals(listOf("5.00", "(?i)zipit.*successful", "(?i)select (an )?account", "f3d8e1a1", "f3d8e1b2"), listOf(activity.amount,
            activity.paidPattern.pattern, activity.accountChoicePattern.pattern, activity.hoverActionId, activity.zipitMultiAccountAction))
        result(activity, 1, RESULT_OK, ussd("Select an account\n1. 0123\n2. 4567"))
        assertTrue(activity.accountChoiceDialog!!.isShowing)
        val submit = activity.accountChoiceDialog!!.findViewById<Button>(R.id.dialog_account_choice_submit)
        submit.performClick()
        assertEquals("Please select an account", ShadowToast.getTextOfLatestToast())
        activity.accountChoiceDialog!!.findViewById<EditText>(R.id.account_choice).setText("2")
        endsInSdk { submit.performClick() }
        // A reply that is not the bank's "paid" text is shown as a failure
        result(activity, 0, RESULT_OK, ussd("Insufficient funds"))
        assertEquals("Insufficient funds", text(activity.paymentFailedDialog, R.id.payment_failed_text))
        result(activity, 0, RESULT_OK, ussd("ZIPIT transfer successful"))
        assertEquals(paid.format(activity.orderId), activity.paymentSuccessDialog.awaitText())
    }

    @Test
    fun zipitSingleAccountBankPaysDirectlyAndARefusedBankIsShown() {
        val cabs = orderZipit("CABS")
        replyEndsInSdk()
        assertEquals(listOf("c9a2b35d", ""), listOf(cabs.hoverActionId, cabs.zipitMultiAccountAction))
        // An account-choice reply without a list pays from the only account
        val fbc = orderZipit("FBC Bank")
        replyEndsInSdk()
        endsInSdk { result(fbc, 1, RESULT_OK, ussd("Account 0123")) }
        val cbz = orderZipit("CBZ")
        assertEquals("CBZ is not accepted for ZIPIT payments at the moment.", cbz.paymentFailedDialog.awaitText())
    }

    @Test
    fun oneMoneyAirtimeFromTheBankPickerPaysFromTheWalletAndIsMarkedPaid() {
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        pick(home.findViewById(R.id.select_bank), "OneMoney")
        val activity = orderZipit("OneMoney", home.next<NetworkAndBankServices>().row("Buy Airtime"))
        // OneMoney is a wallet: the reply gives its payment action, not a bank's
        replyEndsInSdk()
        assertEquals("", activity.hoverActionId)
        result(activity, 0, RESULT_OK, ussd("Paid ZWL 5.00"))
        assertEquals(paid.format(activity.orderId), activity.paymentSuccessDialog.awaitText())
    }

    @Test
    fun econetBundleFromTheRefreshedCatalogueIsOrderedAndPaid() {
        val activity = open<BuyEconetBundles>("Operator" to "Econet", "Type" to "data")
        // The seed's stamp is old, so the stand-in's catalogue is fetched; it alone has this bundle
        idleUntil { activity.bundleNameArray.contains("Daily 100MB") }
        activity.binding.MakePayment3.performClick()
        assertEquals("Please select a bundle package", ShadowToast.getTextOfLatestToast())
        pick(activity.binding.buttonSelectBundle, "Daily 100MB")
        // The catalogue price is in cents, 1550: the cents are kept
        assertEquals(listOf("8kQ2vLr1Zp0aWcX7sT4e", "15.50", "Daily 100MB"), listOf(activity.bundleId, activity.amount, activity.bundleName))
        activity.binding.bundlePhoneNumber.setText("0771234567")
        activity.binding.bundleEcocashNumber.setText("0771234567")
        activity.binding.MakePayment3.performClick()
        assertEquals("You are buying: Daily 100MB $15.50 for 0771234567, click OK and check your EcoCash phone to confirm", confirm())
        replyEndsInSdk()
        result(activity, 0, RESULT_OK, ussd("Paid ZWL 15.50"))
        assertEquals("Paid ZWL 15.50", text(activity.secondSuccessDialog, R.id.payment_successful_text))
    }

    @Test
    fun netoneBundlePaidByEcocashRunsThePaymentAndByOneMoneyGoesToTheVoucherPins() {
        val netone = fromHome<NetworkAndBankServices>(R.id.button_netone).row<Bundles>("Buy Bundles")
        val activity = netone.row<BuyNetoneBundles>("One-Fusion Bundles")
        idleUntil { activity.bundleNameArray.contains("One-Fusion 5") }
        pick(activity.binding.buttonSelectBundle, "One-Fusion 5")
        assertEquals(listOf("N1-ONEFUSION-5", "150.0", "One-Fusion 5"), listOf(activity.bundleId, activity.amount, activity.bundleName))
        activity.binding.bundlePhoneNumber.setText("0711234567")
        activity.binding.bundleEcocashNumber.setText("0771234567")
        activity.binding.MakePayment3.performClick()
        confirm()
        replyEndsInSdk()
        result(activity, 0, RESULT_CANCELED, Intent().putExtra("error", "Cancelled"))
        assertEquals("Cancelled", text(activity.failedDialogAlt, R.id.payment_failed_text))
        // From NetOne's own wallet the backend collects the payment: the order opens the voucher screen, whose Refresh shows the PIN
        activity.binding.bundleEcocashNumber.setText("0711234567")
        activity.binding.MakePayment3.performClick()
        confirm()
        val voucher = activity.next<NetoneVoucher>()
        // Refresh sends through the app's one request queue: no new dispatcher threads are started
        val dispatchers = { Thread.getAllStackTraces().keys.count { it is NetworkDispatcher } }
        val before = dispatchers()
        voucher.binding.buttonRefresh.performClick()
        assertTrue(dispatchers() <= before)
        idleUntil { voucher.binding.vouchers.text.startsWith("Here is your Netone bundle voucher") }
        assertTrue(voucher.binding.vouchers.text.matches(Regex("(?s).*\\n\\n[0-9]{16}")))
        assertEquals(View.INVISIBLE, voucher.binding.buttonRefresh.visibility)
    }

    @Test
    fun everyBundleMenuRowListsItsCatalogueEntries() {
        val menus = mapOf(
            R.id.button_netone to mapOf("One-fi Bundles" to "One-Fi 1GB", "One-Fusion Bundles" to "One-Fusion 5", "Voice Bundles" to "Voice 30 Minutes"),
            R.id.button_econet to mapOf("Private Wifi Bundles" to "Private WiFi 10GB", "Data Bundles" to "Daily 100MB",
                "WhatsApp Bundles" to "WhatsApp Weekly 250MB", "Instagram Bundles" to "Instagram Daily 50MB",
                "Facebook Bundles" to "Facebook Weekly 100MB", "Voice Bundles" to "Voice 30 Minutes", "Twitter Bundles" to "Twitter Daily 20MB",
                "Sms Bundles" to "SMS Weekly 100", "Sasai Bundles" to "Sasai 220MB"))
        for ((tile, rows) in menus) {
            val bundles = fromHome<NetworkAndBankServices>(tile).row<Bundles>("Buy Bundles")
            for ((row, bundle) in rows) {
                val screen = bundles.row<AppCompatActivity>(row)
                idleUntil { listOf(bundle) == ((screen as? BuyNetoneBundles)?.bundleNameArray ?: (screen as BuyEconetBundles).bundleNameArray) }
            }
        }
    }

    @Test
    fun paymentMethodPagesHoldTheNumberAndTheRefreshedAcceptedBanks() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, EcocashFragment()).add(android.R.id.content, ZipitFragment()).commitNow()
        assertTrue(host.findViewById<View>(R.id.ecocash_number) is EditText)
        val banks = host.findViewById<android.widget.Spinner>(R.id.zipit_banks)
        val expected = listOf("Select ZIPIT Bank", "BANCABC", "CABS", "FBC BANK", "NMB", "STEWARD")
        idleUntil { banks.adapter != null && (0 until banks.adapter.count).map { banks.adapter.getItem(it) } == expected }
    }

    @Test
    fun staleCataloguesAreFetchedAndFreshOnesAreNot() {
        val db = seededDatabase()
        val names = listOf("netone-bundles", "econet-bundles", "dstv-rtgs", "dstv-usd", "zipit-banks",
            "telone-broadband-packages", "telone-voice-packages")
        val updates = ProductUpdatesViewModel(app)
        for (name in names) {
            updates.getUpdate(name)
            idleUntil { io { db.productUpdatesDao().getLastUpdates(name) }!!.toLong() > 1558363616542 }
        }
        // An hour-old stamp is fresh: the screen shows the stored catalogue and fetches nothing
        val fresh = (System.currentTimeMillis() - 3600000).toString()
        io { db.productUpdatesDao().insert(ProductUpdatesEntity("econet-bundles", fresh)) }
        io { db.econetBundleDao().insert(EconetBundlesEntity("100", "Local 1GB", "DATA_BUNDLES", "local-1", "econet")) }
        val activity = open<BuyEconetBundles>("Operator" to "Econet", "Type" to "data")
        idleUntil { activity.bundleNameArray.contains("Local 1GB") }
        Thread.sleep(1000)
        assertEquals(fresh, io { db.productUpdatesDao().getLastUpdates("econet-bundles") })
    }
}
