// Stand-in for Infobip Mobile Messaging's Message (not served by the registry): a message read back
// from the extras of the broadcast that carries it.
package org.infobip.mobile.messaging;

import android.os.Bundle;

public class Message {
    private final String body;
    private final boolean chatMessage;

    private Message(String body, boolean chatMessage) {
        this.body = body;
        this.chatMessage = chatMessage;
    }

    public static Message createFrom(Bundle bundle) {
        if (bundle == null) {
            return new Message(null, false);
        }
        return new Message(bundle.getString("message"), bundle.getBoolean("chat"));
    }

    public String getBody() {
        return body;
    }

    public boolean isChatMessage() {
        return chatMessage;
    }
}
