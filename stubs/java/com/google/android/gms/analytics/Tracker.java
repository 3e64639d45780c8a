// Stand-in for Google Analytics v4's Tracker (not served whole): takes the tracker's fields and hits
// and sends nothing.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {
    public void setAppVersion(String version) {
    }

    public void setScreenName(String screenName) {
    }

    public void send(Map<String, String> hit) {
    }
}
