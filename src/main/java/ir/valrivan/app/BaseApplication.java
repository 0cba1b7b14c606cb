/*
 * Application object built before any activity: onCreate fills searchSettings from
 * AdvertisementManager, and getTracker creates one Tracker per TrackerName key on first request
 * and keeps it in a map that all callers share.
 */
package ir.valrivan.app;

import android.app.Application;

import com.google.android.gms.analytics.Tracker;

import ir.valrivan.app.advertisement.AdvertisementManager;
import ir.valrivan.app.objects.SearchSettings;

import java.util.HashMap;

/**
 * The manifest's application. Holds the current advertisement settings, which every list's ad
 * slots read, and one analytics tracker per TrackerName.
 */
public class BaseApplication extends Application {

    public SearchSettings searchSettings;
    /**
     * Written only inside getTracker. That method's lock stops two threads from each creating a
     * tracker for the same key.
     */
    private HashMap<TrackerName, Tracker> trackers = new HashMap<TrackerName, Tracker>();

    @Override
    public void onCreate() {
        super.onCreate();
        // The saved settings (or their defaults) are in place before any list asks for its ads.
        searchSettings = AdvertisementManager.loadAdvertisement(this);
    }

    /**
     * The tracker is created on the first request and the same one is returned afterwards.
     */
    public synchronized Tracker getTracker(TrackerName trackerName) {
        if (!trackers.containsKey(trackerName)) {
            trackers.put(trackerName, new Tracker());
        }
        return trackers.get(trackerName);
    }
}
