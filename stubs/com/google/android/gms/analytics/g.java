// Stand-in for Google Analytics v4's HitBuilders.EventBuilder (obfuscated
// com.google.android.gms.analytics.g). a(String) = setCategory, b(String) = setAction,
// c(String) = setLabel, a() = build, the hit's map.
package com.google.android.gms.analytics;

import java.util.LinkedHashMap;
import java.util.Map;

public class g {
    private final Map<String, String> hit = new LinkedHashMap<String, String>();

    public g() {
        hit.put("&t", "event");
    }

    public g a(String category) {
        hit.put("&ec", category);
        return this;
    }

    public g b(String action) {
        hit.put("&ea", action);
        return this;
    }

    public g c(String label) {
        hit.put("&el", label);
        return this;
    }

    public Map<String, String> a() {
        return new LinkedHashMap<String, String>(hit);
    }
}
