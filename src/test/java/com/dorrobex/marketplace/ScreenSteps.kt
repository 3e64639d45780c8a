package com.dorrobex.marketplace

import android.app.Activity
import android.app.Dialog
import android.os.Looper
import android.view.View
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.dorrobex.marketplace.ScreenDriver.idleUntil
import com.google.android.material.navigation.NavigationView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu

// Steps of the order screens' tests, on top of ScreenDriver.

/** getDatabase keeps one instance per process; each test opens a freshly seeded one. */
fun freshDatabase() = DorrobexMarketRoomDatabase::class.java.getDeclaredField("INSTANCE").run { isAccessible = true; set(null, null) }

/** Opens the screen that a home-screen view or drawer item starts, as the app does (MainActivity is the launcher). */
@Suppress("UNCHECKED_CAST")
fun <T : Activity> fromHome(id: Int): T {
    val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    home.findViewById<View>(id)?.performClick() ?: home.findViewById<NavigationView>(R.id.navigation)!!.menu.performIdentifierAction(id, 0)
    val intent = shadowOf(home).nextStartedActivity
    shadowOf(home).clearNextStartedActivities()
    return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup().get()
}

/** Waits until the catalogues a screen opened with were fetched again (the seeded markers are stale) and its lists settled. */
fun refreshed(vararg markers: String) {
    val dao = DorrobexMarketRoomDatabase.getDatabase(RuntimeEnvironment.getApplication(), CoroutineScope(Dispatchers.IO)).productUpdatesDao()
    idleUntil { markers.all { runBlocking(Dispatchers.IO) { dao.getLastUpdates(it) } != "1558363616542" } }
    repeat(30) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
}

/** Waits for a payment dialog to show and returns its text. */
fun Dialog?.awaitText(): String {
    idleUntil { this?.isShowing == true }
    return (this!!.findViewById<TextView>(R.id.payment_failed_text) ?: findViewById(R.id.payment_successful_text))!!.text.toString()
}

/** Waits for a confirm dialog and returns it. */
fun awaitAlert(): AlertDialog {
    idleUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
    return ShadowDialog.getLatestDialog() as AlertDialog
}

val AlertDialog.message get() = findViewById<TextView>(android.R.id.message)!!.text.toString()

/** Opens a button's popup menu and clicks the item with this title. */
fun pick(button: android.widget.Button, title: String) {
    button.performClick()
    val popup = ShadowPopupMenu.getLatestPopupMenu()
    val item = (0 until popup.menu.size()).map { popup.menu.getItem(it) }.single { it.title == title }
    shadowOf(popup).onMenuItemClickListener.onMenuItemClick(item)
}

/** Picks an item by its text, once the spinner lists it. */
fun Spinner.choose(text: String) {
    idleUntil { (0 until count).any { getItemAtPosition(it).toString() == text } }
    setSelection((0 until count).first { getItemAtPosition(it).toString() == text })
    shadowOf(Looper.getMainLooper()).idle()
}

/**
 * The SDK session the screen starts ends at the SDK's first hidden name; the screen is then handed
 * the result a session with these USSD messages would return (request code 1: account choice).
 */
fun Activity.sdkAnswers(requestCode: Int, vararg messages: String) {
    ScreenDriver.replyEndsInSdk()
    ScreenDriver.result(this, requestCode, Activity.RESULT_OK, ScreenDriver.ussd(*messages))
}

/**
 * The same, for a session a fragment started (from the main looper, or by start): the result goes to
 * the fragment, as FragmentActivity routes it.
 */
@Suppress("DEPRECATION")
fun androidx.fragment.app.Fragment.sdkAnswers(requestCode: Int, vararg messages: String, start: () -> Unit = { ScreenDriver.idleUntil { false } }) {
    ScreenDriver.endsInSdk(start)
    onActivityResult(requestCode, Activity.RESULT_OK, ScreenDriver.ussd(*messages))
    shadowOf(Looper.getMainLooper()).idle()
}
