// Stand-in for Firebase Cloud Messaging's RemoteMessage: a message as the platform hands it to the
// app's messaging service (sender, data map, optional notification part).
package com.google.firebase.messaging;

import java.util.Map;

public class RemoteMessage {
    private final String from;
    private final Map<String, String> data;
    private final Notification notification;

    public RemoteMessage(String from, Map<String, String> data, Notification notification) {
        this.from = from;
        this.data = data;
        this.notification = notification;
    }

    public String getFrom() {
        return from;
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }

    /** The notification part; the app only checks that there is one. */
    public static class Notification {
    }
}
