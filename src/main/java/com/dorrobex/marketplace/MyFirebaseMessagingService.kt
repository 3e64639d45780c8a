/*
 * Handles Firebase Cloud Messaging callbacks. Each received message is logged by its sender, then
 * passed with this service to a DispatchRunnable that runs on the main thread. Each refreshed
 * token is saved under "fcm_token" in private shared preferences.
 */
package com.dorrobex.marketplace

import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.listeners.DispatchRunnable
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class MyFirebaseMessagingService : FirebaseMessagingService() {
    var localBroadcastManager: LocalBroadcastManager? = null

    override fun onCreate() {
        super.onCreate()
        localBroadcastManager = LocalBroadcastManager.getInstance(this)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        Log.d(TAG,"From: ${remoteMessage.from}")

        // Posted to the main looper because onMessageReceived runs on a background thread.
        Handler(Looper.getMainLooper()).post(DispatchRunnable(this, remoteMessage))
    }

    override fun onNewToken(token: String) {
        Log.d(TAG, "Refreshed token: $token")
        // apply writes the token in the background without blocking this callback.
        getSharedPreferences("_", MODE_PRIVATE)
                .edit()
                .putString("fcm_token", token)
                .apply()
    }

    companion object{
        const val TAG = "MyFirebaseMessaging"
    }
}
