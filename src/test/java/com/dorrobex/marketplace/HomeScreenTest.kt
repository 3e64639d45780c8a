package com.dorrobex.marketplace

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.navigation.NavigationView
import com.google.firebase.analytics.FirebaseAnalytics
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowPopupMenu
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class HomeScreenTest {
    private fun home() = Robolectric.buildActivity(MainActivity::class.java).setup()

    @Test
    fun startsWithThemeToolbarDrawerAndCustomActions() {
        val controller = home()
        val activity = controller.get()
        assertEquals(R.style.AppTheme, shadowOf(activity).callGetThemeResId())
        assertNotNull(activity.supportActionBar)
        activity.onOptionsItemSelected(RoboMenuItem(android.R.id.home))
        assertTrue(settled(activity.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START))
        // The custom-actions request is answered by the backend stand-in
        ScreenDriver.idleUntil { ShadowLog.getLogsForTag("tag").any { it.msg.contains("\"custom_actions\"") } }

        val notifications = activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notifications.notify(1, Notification())
        controller.pause().resume()
        assertEquals(0, shadowOf(notifications).allNotifications.size)
    }

    @Test
    fun tilesOpenTheirScreens() {
        val activity = home().get()
        val events = FirebaseAnalytics.getInstance(activity).loggedEvents
        val tiles = listOf(
            Triple(R.id.airtime_phone_icon, AirtimeActivity::class.java, null), Triple(R.id.airtime_text, AirtimeActivity::class.java, null),
            Triple(R.id.airtime_arrow_icon, AirtimeActivity::class.java, null), Triple(R.id.home_internet_phone_icon, TeloneActivity::class.java, null),
            Triple(R.id.home_internet_text, TeloneActivity::class.java, null), Triple(R.id.home_internet_arrow_icon, TeloneActivity::class.java, null),
            Triple(R.id.dstv_logo, DstvActivity::class.java, null), Triple(R.id.zesa_logo, ZesaActivity::class.java, null),
            Triple(R.id.nyaradzo_logo, NyaradzoActivity::class.java, null), Triple(R.id.button_share, ShareActivity::class.java, null),
            Triple(R.id.button_econet, NetworkAndBankServices::class.java, "Econet"),
            Triple(R.id.button_netone, NetworkAndBankServices::class.java, "NetOne"),
            Triple(R.id.button_telecel, NetworkAndBankServices::class.java, "Telecel"))
        val logged = events.size
        for ((id, screen, operator) in tiles) {
            activity.findViewById<View>(id).performClick()
            val started = shadowOf(activity).nextStartedActivity
            assertEquals(screen.name, started.component!!.className)
            assertEquals(operator, started.getStringExtra("Operator"))
        }
        // airtime x3, TelOne x3, DStv and ZESA log open_page
        assertEquals(8, events.size - logged)
        assertTrue(events.takeLast(8).all { it == "open_page" })
    }

    /** Runs the drawer's slide to its end, as frames would. */
    private fun settled(drawer: DrawerLayout): DrawerLayout {
        repeat(40) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25)); drawer.computeScroll() }
        return drawer
    }

    private fun assertDrawer(activity: Activity, items: Map<Int, Class<*>>) {
        val drawer = activity.findViewById<DrawerLayout>(R.id.drawer_layout)
        val navigation = activity.findViewById<NavigationView>(R.id.navigation)
        for ((item, screen) in items) {
            drawer.openDrawer(GravityCompat.START, false)
            assertTrue(navigation.menu.performIdentifierAction(item, 0))
            assertEquals(screen.name, shadowOf(activity).nextStartedActivity.component!!.className)
            assertFalse(settled(drawer).isDrawerOpen(GravityCompat.START))
        }
    }

    @Test
    fun drawerItemsOpenTheirScreens() {
        assertDrawer(home().get(), mapOf(R.id.nav_telone to TeloneActivity::class.java, R.id.shareapp to ShareActivity::class.java,
            R.id.nav_zesa to ZesaActivity::class.java, R.id.nav_nyaradzo to NyaradzoActivity::class.java,
            R.id.nav_airtime to AirtimeActivity::class.java, R.id.nav_dstv to DstvActivity::class.java,
            R.id.nav_contact to ContactActivity::class.java))
        val common = mapOf(R.id.nav_airtime to AirtimeActivity::class.java, R.id.nav_dstv to DstvActivity::class.java,
            R.id.nav_telone to TeloneActivity::class.java, R.id.nav_contact to ContactActivity::class.java)
        assertDrawer(Robolectric.buildActivity(AirtimeActivity::class.java).setup().get(), common)
        assertDrawer(Robolectric.buildActivity(ZipitAirtimeActivity::class.java).setup().get(), common)
        assertDrawer(Robolectric.buildActivity(TeloneActivity::class.java).setup().get(), common)
        // An item the screen does not list leaves the drawer open
        val airtime = Robolectric.buildActivity(AirtimeActivity::class.java).setup().get()
        assertFalse(airtime.findViewById<NavigationView>(R.id.navigation).menu.performIdentifierAction(R.id.nav_zesa, 0))
    }

    @Test
    fun bankPickerOpensTheChosenBanksServices() {
        val activity = home().get()
        val picker = activity.findViewById<EditText>(R.id.select_bank)
        pick(picker, "FBC Bank")
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        val titles = (0 until popup.menu.size()).map { popup.menu.getItem(it).title.toString() }
        assertEquals(listOf("BancABC", "CABS", "CBZ", "EcoCash", "FBC Bank", "NMB", "OneMoney", "Steward"), titles)
        assertEquals("FBC Bank", picker.hint)
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(NetworkAndBankServices::class.java.name, started.component!!.className)
        assertEquals("FBC Bank", started.getStringExtra("Operator"))
    }
}
