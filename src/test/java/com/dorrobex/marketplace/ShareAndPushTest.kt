package com.dorrobex.marketplace

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.dorrobex.marketplace.ScreenDriver.idleUntil
import com.google.firebase.messaging.RemoteMessage
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

// Sharing the app from the home screen, and push messages handed to the messaging service.
@RunWith(RobolectricTestRunner::class)
class ShareAndPushTest {
    private val app = RuntimeEnvironment.getApplication()

    // LocalBroadcastManager, like the database, is one instance per process: each test starts without receivers.
    @Before
    fun setUp() {
        freshDatabase()
        LocalBroadcastManager::class.java.getDeclaredField("mInstance").run { isAccessible = true; set(null, null) }
    }

    @Test
    fun shareCopiesThePackageAndOffersItAsAReadableStream() {
        val share = fromHome<ShareActivity>(R.id.button_share)
        idleUntil { ShadowToast.getTextOfLatestToast() == "Extracted ✔" }
        share.findViewById<View>(R.id.btn_open)!!.performClick()
        val chooser = shadowOf(share).nextStartedActivity
        assertEquals("Share Now", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE))
        val stream = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("content", stream.scheme)
        assertArrayEquals(File(app.applicationInfo.sourceDir).readBytes(), share.contentResolver.openInputStream(stream)!!.readBytes())
    }

    @Test
    fun aCopyThatFailsSaysSo() {
        app.applicationInfo.sourceDir = "/nonexistent/base.apk"
        fromHome<ShareActivity>(R.id.button_share)
        idleUntil { ShadowToast.getTextOfLatestToast() == "Unable to extract the APK ✘" }
    }

    @Test
    fun serviceKeepsTheTokenAndBroadcastsMessagesToHome() {
        val home = Robolectric.buildActivity(MainActivity::class.java).setup()
        val service = Robolectric.setupService(MyFirebaseMessagingService::class.java)
        service.onNewToken("token-1")
        assertEquals("token-1", app.getSharedPreferences("_", Context.MODE_PRIVATE).getString("fcm_token", null))

        val broadcasts = LocalBroadcastManager.getInstance(app)
        var received: String? = null
        val probe = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent) { received = intent.getStringExtra("message") }
        }
        broadcasts.registerReceiver(probe, IntentFilter("MyData"))
        service.onMessageReceived(RemoteMessage("sender", mapOf("text" to "Hello"), RemoteMessage.Notification()))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("New message received", ShadowToast.getTextOfLatestToast())
        assertEquals("Hello", received)
        broadcasts.unregisterReceiver(probe)

        // What is left listening for "MyData" is the home screen's receiver, until it is destroyed.
        assertTrue(broadcasts.sendBroadcast(Intent("MyData")))
        home.destroy()
        assertFalse(broadcasts.sendBroadcast(Intent("MyData")))
    }
}
