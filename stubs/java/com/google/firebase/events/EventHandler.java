// Stand-in for Firebase's com.google.firebase.events.EventHandler.
package com.google.firebase.events;

public interface EventHandler {
    void handle(Event event);
}
