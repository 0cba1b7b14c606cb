// Stand-in for Google Analytics v4's Tracker. Each hit is logged (tag "Tracker") with the screen
// name set last, instead of being sent.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class Tracker {
    private String screenName;

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
        Map<String, String> sent = new LinkedHashMap<String, String>();
        if (screenName != null) {
            sent.put("&cd", screenName);
        }
        sent.putAll(hit);
        Log.i("Tracker", sent.toString());
    }
}
