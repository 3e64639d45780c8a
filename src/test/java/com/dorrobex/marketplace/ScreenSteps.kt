package com.dorrobex.marketplace

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface.BUTTON_POSITIVE
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.dorrobex.marketplace.ScreenDriver.idleUntil
import com.google.android.material.navigation.NavigationView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu

// Steps of the order screens' tests, on top of ScreenDriver.

/** getDatabase keeps one instance per process; each test opens a freshly seeded one. */
fun freshDatabase() = DorrobexMarketRoomDatabase::class.java.getDeclaredField("INSTANCE").run { isAccessible = true; set(null, null) }

/** Runs a Room call off the main thread, as Room requires. */
fun <T> io(block: () -> T) = runBlocking(Dispatchers.IO) { block() }

/** The database opened on the scope, which launches the seed there, once the seed is done: as the screens find it. */
fun seededDatabase(scope: CoroutineScope = CoroutineScope(Dispatchers.IO + Job())): DorrobexMarketRoomDatabase {
    val db = DorrobexMarketRoomDatabase.getDatabase(RuntimeEnvironment.getApplication(), scope)
    io { db.openHelper.writableDatabase }
    runBlocking { scope.coroutineContext.job.children.toList().joinAll() }
    return db
}

/** Opens a screen with these string extras. */
inline fun <reified T : AppCompatActivity> open(vararg extras: Pair<String, String>): T {
    val intent = Intent(RuntimeEnvironment.getApplication(), T::class.java)
    extras.forEach { intent.putExtra(it.first, it.second) }
    return Robolectric.buildActivity(T::class.java, intent).setup().get()
}

/** The screen's page (fragment) of this type. */
inline fun <reified F : Fragment> FragmentActivity.tab(): F = supportFragmentManager.fragments.filterIsInstance<F>().single()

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
    idleUntil { markers.all { io { dao.getLastUpdates(it) } != "1558363616542" } }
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

/** Answers the confirm dialog with OK and returns its message. */
fun confirm(): String = awaitAlert().run { message.also { getButton(BUTTON_POSITIVE).performClick() } }

/** Opens a view's popup menu and clicks the item with this title. */
fun pick(button: View, title: String) {
    button.performClick()
    val popup = ShadowPopupMenu.getLatestPopupMenu()
    val item = (0 until popup.menu.size()).map { popup.menu.getItem(it) }.single { it.title == title }
    shadowOf(popup).onMenuItemClickListener.onMenuItemClick(item)
}

/** Picks an item by its text, once the spinner lists it. */
fun Spinner.choose(text: String) {
    idleUntil { text in items() }
    setSelection(items().indexOf(text))
    shadowOf(Looper.getMainLooper()).idle()
}

fun Spinner.items() = (0 until count).map { getItemAtPosition(it).toString() }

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
fun Fragment.sdkAnswers(requestCode: Int, vararg messages: String, start: () -> Unit = { ScreenDriver.idleUntil { false } }) {
    ScreenDriver.endsInSdk(start)
    onActivityResult(requestCode, Activity.RESULT_OK, ScreenDriver.ussd(*messages))
    shadowOf(Looper.getMainLooper()).idle()
}

/** Opens the screen this one has started, once it has, as the app does. */
@Suppress("UNCHECKED_CAST")
fun <T : Activity> Activity.next(): T {
    idleUntil { shadowOf(this).peekNextStartedActivity() != null }
    val intent = shadowOf(this).nextStartedActivity
    return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup().get()
}

/** Clicks the menu row (ItemAdapter) with this text, bound as the list binds it, and opens the screen it starts. */
fun <T : Activity> Activity.row(title: String): T {
    val list = findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerViewMenus)
    val adapter = list.adapter as ItemAdapter
    val holder = adapter.createViewHolder(list, 0)
    (0 until adapter.itemCount).first { adapter.bindViewHolder(holder, it); holder.textView_menu_name.text == title }
    holder.textView_menu_name.performClick()
    return next()
}
