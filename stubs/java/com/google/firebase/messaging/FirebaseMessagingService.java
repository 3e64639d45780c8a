// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService: a plain Service whose callbacks
// the platform (or a test, acting as the platform) calls with a new token or a received message.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }
}
