package com.gallemex.sdk.api;

/** A request or action configuration the SDK can't run: the message says what is wrong. */
public class HoverConfigException extends Exception {
    public HoverConfigException(String message) {
        super(message);
    }
}
