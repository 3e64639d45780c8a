package com.dorrobex.marketplace

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import org.robolectric.Shadows.shadowOf

/** Helpers for driving the app's screens in Robolectric tests. */
object ScreenDriver {
    /** Runs the main looper until done() holds: Volley and Room answer on other threads. */
    fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            if (System.currentTimeMillis() > end) throw AssertionError("timed out")
            Thread.sleep(20)
        }
    }

    /**
     * A USSD session started here ends in the SDK at its first hidden name: HoverParameters.Builder
     * loads HoverRequest, whose static strings decode from an empty table, so the class cannot load.
     */
    fun endsInSdk(start: () -> Unit) {
        try {
            start()
        } catch (e: LinkageError) {
            return
        }
        throw AssertionError("no USSD session was started")
    }

    /** The same, for a session the screen starts from the main looper (a backend reply, a dialog button). */
    fun replyEndsInSdk() = endsInSdk { idleUntil { false } }

    /** What the SDK hands back after a session: its USSD messages, the last one shown. */
    fun ussd(vararg messages: String): Intent = Intent().putExtra("ussd_messages", arrayOf(*messages))

    fun result(activity: Activity, requestCode: Int, resultCode: Int, data: Intent) =
        shadowOf(activity).callOnActivityResult(requestCode, resultCode, data)

    fun text(dialog: Dialog?, id: Int): String = dialog!!.findViewById<TextView>(id).text.toString()
}
