// Stand-in for Google Analytics v4's Tracker: records each hit with the tracker's screen and app
// version instead of sending it.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
    private final Map<String, String> fields = new HashMap<>();

    /** Hits sent so far, each with the tracker's fields merged in. */
    public final List<Map<String, String>> sentHits = new ArrayList<>();

    public void setAppVersion(String version) {
        fields.put("&av", version);
    }

    public void setScreenName(String screenName) {
        fields.put("&cd", screenName);
    }

    public void send(Map<String, String> hit) {
        Map<String, String> merged = new HashMap<>(fields);
        merged.putAll(hit);
        sentHits.add(merged);
    }
}
