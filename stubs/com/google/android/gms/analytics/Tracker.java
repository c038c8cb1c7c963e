// Stand-in for Google Analytics v4: Tracker. Each hit goes to the log (tag "GoogleAnalytics")
// instead of Google's servers, with the tracking id and the current screen name.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public final class Tracker {
    private final String trackingId;
    private String screenName;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> params) {
        Map<String, String> hit = new TreeMap<>(params);
        hit.put("&tid", trackingId);
        if (screenName != null) {
            hit.put("&cd", screenName);
        }
        Log.i("GoogleAnalytics", "hit " + hit);
    }
}
