/*
 * Decides whether a Sentry event is sent by scanning every frame of every exception in its
 * exception interfaces for a module name containing the SDK's package prefix. The first match
 * sends the event. An event with no exception interface, or with all frames outside that package,
 * is dropped.
 */
package com.gallemex.sdk.utils;

import io.sentry.event.Event;
import io.sentry.event.helper.ShouldSendEventCallback;
import io.sentry.event.interfaces.ExceptionInterface;
import io.sentry.event.interfaces.SentryException;
import io.sentry.event.interfaces.SentryInterface;
import io.sentry.event.interfaces.SentryStackTraceElement;

import java.util.Map;

/**
 * Checks if an event was caused by the Hover SDK.
 * Helps ignore events that don't affect us.
 */
public final class SdkEventFilter implements ShouldSendEventCallback {
    @Override
    public boolean shouldSend(Event event) {
        for (Map.Entry<String, SentryInterface> entry : event.getSentryInterfaces().entrySet()) {
            if (entry.getValue() instanceof ExceptionInterface) {
                ExceptionInterface intf = (ExceptionInterface) entry.getValue();
                for (SentryException e : intf.getExceptions()) {
                    for (SentryStackTraceElement ste : e.getStackTraceInterface().getStackTrace()) {
                        // A substring test, so subpackages and any module name containing the
                        // prefix anywhere also match.
                        if (ste.getModule().contains("com.gallemex.sdk")) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }
}
