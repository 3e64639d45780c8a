package com.gallemex.sdk.utils;

/** Build settings of the SDK. */
public final class SdkSettings {
    private SdkSettings() {
    }

    /** Whether a step that asks for the PIN may take it from the request's "pin" parameter. */
    public static boolean isPinParamEnabled() {
        return false;
    }
}
