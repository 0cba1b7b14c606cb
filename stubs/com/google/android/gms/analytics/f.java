// Stand-in for Google Analytics v4's HitBuilders.AppViewBuilder (obfuscated
// com.google.android.gms.analytics.f). a() = build, the map of a screen-view hit.
package com.google.android.gms.analytics;

import java.util.LinkedHashMap;
import java.util.Map;

public class f {

    public Map<String, String> a() {
        Map<String, String> hit = new LinkedHashMap<String, String>();
        hit.put("&t", "screenview");
        return hit;
    }
}
