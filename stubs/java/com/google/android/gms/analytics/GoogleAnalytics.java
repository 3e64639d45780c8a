// Stand-in for Google Analytics v4 (com.google.android.gms:play-services-analytics, not served whole;
// the service behind it is shut down): hands out trackers that send nothing.
package com.google.android.gms.analytics;

import android.content.Context;

public final class GoogleAnalytics {
    private static GoogleAnalytics instance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /** The configuration resource id is kept; nothing is read from it. */
    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}
