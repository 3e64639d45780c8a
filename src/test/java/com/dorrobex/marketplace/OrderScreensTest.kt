package com.dorrobex.marketplace

import android.view.View
import android.widget.EditText
import android.widget.Spinner
import com.gallemex.sdk.permissions.PermissionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

// ZESA tokens, Nyaradzo premiums and the contact form, against the backend stand-in.
@RunWith(RobolectricTestRunner::class)
class OrderScreensTest {
    @Before
    fun setUp() = freshDatabase()

    private fun zesa(meter: String, method: String) = fromHome<ZesaActivity>(R.id.zesa_logo).apply {
        findViewById<EditText>(R.id.zesa_meter_number).setText(meter)
        findViewById<EditText>(R.id.amount).setText("10")
        findViewById<EditText>(R.id.whatsapp_number).setText("0771234567")
        findViewById<Spinner>(R.id.zesa_payment_method).choose(method)
    }

    @Test
    fun zesaMeterCheckConfirmOrderAndPay() {
        val activity = zesa("37132456789", "EcoCash/OneMoney")
        activity.findViewById<EditText>(R.id.ecocash_number).setText("0771234567")
        activity.findViewById<View>(R.id.zesa_buy).performClick()
        confirm().let { assertTrue(it, it.contains("\$10 for meter 37132456789 belonging to Tendai Moyo")) }
        activity.sdkAnswers(0, "Payment of ZWL 10.00 confirmed")
        assertEquals("Thanks. Order #${activity.orderId} marked as paid.", activity.paymentSuccessDialog.awaitText())
    }

    @Test
    fun zesaUnknownMeterShowsTheFailure() {
        val activity = zesa("99999999999", "EcoCash/OneMoney")
        activity.findViewById<EditText>(R.id.ecocash_number).setText("0771234567")
        activity.findViewById<View>(R.id.zesa_buy).performClick()
        assertEquals("Invalid ZESA meter number.", activity.paymentFailedDialog.awaitText())
    }

    @Test
    fun zesaZipitAsksForTheTokenNumberAndStartsThePermissionScreen() {
        val activity = zesa("37132456789", "ZIPIT")
        assertNotNull(activity.findViewById<EditText>(R.id.number_to_send_zesa_token))
        activity.findViewById<View>(R.id.zesa_buy).performClick()
        assertEquals(PermissionActivity::class.java.name, shadowOf(activity).nextStartedActivityForResult.intent.component!!.className)
    }

    private fun nyaradzo(policy: String) = fromHome<NyaradzoActivity>(R.id.nyaradzo_logo).apply {
        findViewById<EditText>(R.id.nyaradzo_policy_number).setText(policy)
        findViewById<EditText>(R.id.nyaradzo_months_to_pay).setText("3")
        findViewById<EditText>(R.id.nyaradzo_whatsapp_number).setText("0771234567")
        findViewById<Spinner>(R.id.nyaradzo_payment_method).choose("EcoCash/OneMoney")
        findViewById<EditText>(R.id.ecocash_number).setText("0771234567")
        findViewById<View>(R.id.nyaradzo_policy_pay).performClick()
    }

    @Test
    fun nyaradzoPolicyCheckConfirmOrderAndPay() {
        val activity = nyaradzo("NYA1001")
        confirm().let { assertTrue(it, it.startsWith("You are paying 45.00 for 3 months")) }
        activity.sdkAnswers(0, "Payment confirmed")
        assertEquals("Thanks. Order #${activity.orderId} marked as paid.", activity.paymentSuccessDialog.awaitText())
    }

    @Test
    fun nyaradzoUnknownPolicyShowsTheServersError() {
        val activity = nyaradzo("NYA9999")
        assertEquals("Nyaradzo policy NYA9999 not found.", activity.paymentFailedDialog.awaitText())
    }

    private fun contact(message: String) = fromHome<ContactActivity>(R.id.nav_contact).apply {
        for ((id, text) in listOf(R.id.contact_number_recharged to "0771234567", R.id.contact_ecocash_number to "0781234567",
                R.id.contact_ecocash_confirmation_message to "Paid ZWL 10", R.id.contact_whatsapp_number to "0771234567",
                R.id.contact_message to message)) findViewById<EditText>(id).setText(text)
        findViewById<View>(R.id.contact_submit).performClick()
    }

    @Test
    fun contactFormSuccessAndItsHomeButton() {
        val activity = contact("My airtime did not arrive")
        assertTrue(activity.successDialog.awaitText().startsWith("Thanks for contacting us."))
        activity.successDialog!!.findViewById<View>(R.id.dialog_payment_home).performClick()
        assertEquals("", activity.findViewById<EditText>(R.id.contact_message).text.toString())
    }

    @Test
    fun contactFormRefusedShowsTheFailedDialog() {
        // A blank message passes the screen's check but not the server's.
        assertEquals("Please provide a message.", contact(" ").failedDialog.awaitText())
    }
}
