package com.dorrobex.marketplace

import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.dorrobex.marketplace.ScreenDriver.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

// TelOne broadband and voice, DStv RTGS and USD, and the DStv schedule, against the backend stand-in.
@RunWith(RobolectricTestRunner::class)
class TeloneDstvTest {
    @Before
    fun setUp() = freshDatabase()

    private fun Fragment.edit(id: Int, text: String) = requireView().findViewById<EditText>(id).setText(text)
    private fun Fragment.spinner(id: Int) = requireView().findViewById<Spinner>(id)

    private fun Fragment.fillTelone(packages: Int, pick: String, account: String, method: String) {
        spinner(packages).choose(pick)
        edit(R.id.telone_account_number, account)
        edit(R.id.telone_whatsapp_number, "0771234567")
        spinner(R.id.telone_payment_method).choose(method)
    }

    @Test
    fun broadbandListAccountCheckConfirmOrderAndPay() {
        val activity = fromHome<TeloneActivity>(R.id.home_internet_text)
        val broadband = activity.tab<TeloneBroadbandFragment>()
        // The seeded marker is stale: the list is emptied and filled again from the catalogue.
        refreshed("telone-broadband-packages")
        broadband.fillTelone(R.id.telone_broadband_packages, "Home Basic - \$722.00", "1002003009", "EcoCash/OneMoney")
        assertEquals(13, broadband.spinner(R.id.telone_broadband_packages).count)
        broadband.edit(R.id.ecocash_number, "0771234567")
        val buy = broadband.requireView().findViewById<View>(R.id.telone_broadband_buy)
        // A check the gateway answers with its HTML error page shows the screen's own failure text
        buy.performClick()
        assertEquals("Failed to check TelOne account details. Please try again", broadband.paymentFailedDialog.awaitText())
        broadband.paymentFailedDialog!!.hide()
        broadband.edit(R.id.telone_account_number, "1002003001")
        buy.performClick()
        assertEquals("You are buying Home Basic for 1002003001 Farai Ncube. Click Yes to continue", confirm())
        broadband.sdkAnswers(0, "Payment confirmed")
        assertEquals("Thanks. Order #${broadband.orderId} marked as paid.", broadband.paymentSuccessDialog.awaitText())
    }

    @Test
    fun voiceUnknownAccountThenBankOrderThenOneMoneyOrderOnOneScreen() {
        val activity = fromHome<TeloneActivity>(R.id.home_internet_text)
        val voice = activity.tab<TeloneVoiceFragment>()
        refreshed("telone-voice-packages")
        voice.fillTelone(R.id.telone_voice_packages, "Prepaid Voice \$20 - \$20.00", "1009999999", "ZIPIT")
        assertEquals(10, voice.spinner(R.id.telone_voice_packages).count)
        refreshed("zipit-banks")
        voice.spinner(R.id.zipit_banks).choose("NMB")
        val buy = voice.requireView().findViewById<View>(R.id.telone_voice_buy)
        buy.performClick()
        assertEquals("Sorry you are on an old version of the app. Please update so you can buy.", voice.paymentFailedDialog.awaitText())
        voice.paymentFailedDialog!!.findViewById<View>(R.id.dialog_payment_home)!!.performClick()

        voice.edit(R.id.telone_account_number, "1002003002")
        buy.performClick()
        confirm().let { assertTrue(it, it.contains("Grace Mutasa")) }
        voice.sdkAnswers(1, "Select an account: 1. Savings")
        voice.accountChoiceDialog!!.findViewById<EditText>(R.id.account_choice)!!.setText("1")
        voice.sdkAnswers(0, "Transaction successful") {
            voice.accountChoiceDialog!!.findViewById<View>(R.id.dialog_account_choice_submit)!!.performClick()
        }
        assertEquals("Thanks. Order #${voice.orderId} marked as paid.", voice.paymentSuccessfulDialog.awaitText())

        // A second order on the same screen, paid by OneMoney, is judged by its own (empty) pattern.
        voice.paymentSuccessfulDialog!!.findViewById<View>(R.id.dialog_payment_home)!!.performClick()
        voice.fillTelone(R.id.telone_voice_packages, "Prepaid Voice \$20 - \$20.00", "1002003002", "EcoCash/OneMoney")
        voice.edit(R.id.ecocash_number, "0712345678")
        buy.performClick()
        confirm()
        voice.sdkAnswers(0, "You have paid \$20.00 to TelOne")
        assertEquals("Thanks. Order #${voice.orderId} marked as paid.", voice.paymentSuccessfulDialog.awaitText())
    }

    @Test
    fun dstvRtgsListsByTypeOrderAccountChoicePayAndSchedule() {
        val activity = fromHome<DstvActivity>(R.id.dstv_logo)
        val rtgs = activity.tab<DstvRtgsFragment>()
        refreshed("dstv-rtgs", "zipit-banks")
        rtgs.spinner(R.id.dstv_packages).choose("COMPACT - $181")
        // Both add-ons cost the same, so their order is not fixed.
        assertEquals(setOf("Select DStv Addon", "XTRAVIEW - $77", "PVR - $77"), rtgs.spinner(R.id.dstv_addons).items().toSet())
        assertTrue(rtgs.spinner(R.id.dstv_packages).items().none { it.startsWith("PVR") })
        rtgs.edit(R.id.dstv_smartcard_number, "1234567890")
        rtgs.edit(R.id.dstv_account_holder_surname, "Moyo")
        rtgs.edit(R.id.dstv_whatsapp_number, "0771234567")
        rtgs.spinner(R.id.zipit_banks).choose("NMB")
        rtgs.requireView().findViewById<View>(R.id.dstv_rtgs_buy).performClick()
        // NMB asks which account first (code 1), then pays from the one chosen.
        rtgs.sdkAnswers(1, "Select an account: 1. Savings 2. Current")
        rtgs.accountChoiceDialog!!.findViewById<EditText>(R.id.account_choice)!!.setText("1")
        rtgs.sdkAnswers(0, "Transaction successful") {
            rtgs.accountChoiceDialog!!.findViewById<View>(R.id.dialog_account_choice_submit)!!.performClick()
        }
        assertEquals("Thanks. Order #${rtgs.orderId} marked as paid.schedule", rtgs.successDialog.awaitText())
        val text = rtgs.successDialog!!.findViewById<TextView>(R.id.payment_successful_text)!!.text as Spanned
        text.getSpans(0, text.length, ClickableSpan::class.java).single().onClick(View(activity))
        val schedule = Robolectric.buildActivity(DstvScheduleActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        idleUntil { schedule.findViewById<TextView>(R.id.dstv_schedule)!!.text == "Order #${rtgs.orderId}" }
    }

    @Test
    fun dstvUsdOpensThePaymentPageAndResetsTheForm() {
        val activity = fromHome<DstvActivity>(R.id.dstv_logo)
        activity.findViewById<androidx.viewpager.widget.ViewPager>(R.id.dstvViewPager)!!.currentItem = 1
        val usd = activity.tab<DstvUsdFragment>()
        refreshed("dstv-usd")
        usd.spinner(R.id.dstv_packages).choose("COMPACT - $31")
        usd.edit(R.id.dstv_smartcard_number, "1234567890")
        usd.edit(R.id.dstv_account_holder_surname, "Moyo")
        usd.edit(R.id.dstv_whatsapp_number, "0771234567")
        usd.requireView().findViewById<View>(R.id.dstv_usd_buy).performClick()
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).nextStartedActivity.action)
        assertEquals(0, usd.spinner(R.id.dstv_packages).selectedItemPosition)
        assertEquals("", usd.requireView().findViewById<EditText>(R.id.dstv_smartcard_number).text.toString())
    }
}
