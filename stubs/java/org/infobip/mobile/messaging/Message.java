// Stand-in for Infobip Mobile Messaging's Message (not served by the registry): a message read back
// from the extras of the broadcast that carries it.
package org.infobip.mobile.messaging;

import android.os.Bundle;

public class Message {
    private final boolean chatMessage;

    private Message(boolean chatMessage) {
        this.chatMessage = chatMessage;
    }

    public static Message createFrom(Bundle bundle) {
        return new Message(bundle != null && bundle.getBoolean("chat"));
    }

    public boolean isChatMessage() {
        return chatMessage;
    }
}
