/*
 * Sends Google Analytics events and screen views for user actions. Each static method gets the
 * app-wide tracker from BaseApplication and builds one event: the category names the kind of
 * action, with an On/Off suffix for toggles; the action names the thing acted on; the label gives
 * its context. The event is then sent. Callers must pass a Context whose application context is a
 * BaseApplication, or the cast throws ClassCastException. The class keeps no state; the only
 * shared object is the tracker that BaseApplication returns.
 */
package ir.valrivan.app;

import android.content.Context;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class AnalyticsTracker {


    /**
     * Records a favorite toggle on a header: true gives category "Favorite Header On" and false
     * gives "Favorite Header Off". Example: header "News", menu "Sports", category "Daily", value
     * false sends action "Header News" and label "Daily - Sports". The label puts the category
     * first, which is the reverse of the order in trackHitHeader.
     */
    public static void trackFavoriteHeader(Context baseContext,
                                           String headerTitle,
                                           String menuTitle,
                                           String categoryTitle,
                                           boolean value) {

        // The tracker is not held by this class; each call fetches it again through the
        // BaseApplication cast.
        Tracker mTracker = ((BaseApplication) baseContext.getApplicationContext()).getTracker(TrackerName.APP_TRACKER);

        String state;

        if (value) {
            state = "On";
        } else {
            state = "Off";
        }

        mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Favorite Header " + state)
                        .setAction("Header " + headerTitle)
                        .setLabel(categoryTitle + " - " + menuTitle)
                        .build()
        );
    }


    /**
     * Uses the same On/Off scheme as trackFavoriteHeader, but for one item, and the label is only
     * the category title, with no menu part.
     */
    public static void trackFavoriteItem(Context baseContext,
                                         String itemTitle,
                                         String categoryTitle,
                                         boolean value) {

        Tracker mTracker = ((BaseApplication) baseContext.getApplicationContext()).getTracker(TrackerName.APP_TRACKER);

        String state;

        if (value) {
            state = "On";
        } else {
            state = "Off";
        }

        mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Favorite Item " + state)
                        .setAction("Item " + itemTitle)
                        .setLabel(categoryTitle)
                        .build()
        );
    }


    /**
     * Share events carry no state suffix. The action uses the same "Item " prefix as trackHitItem
     * and trackFavoriteItem, so events for one item share an action.
     */
    public static void trackShareItem(Context baseContext,
                                      String itemTitle,
                                      String categoryTitle) {

        Tracker mTracker = ((BaseApplication) baseContext.getApplicationContext()).getTracker(TrackerName.APP_TRACKER);
        mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Share Item")
                        .setAction("Item " + itemTitle)
                        .setLabel(categoryTitle)
                        .build()
        );
    }


    /**
     * Category opens send "Category " plus the category title as the action and the header it was
     * opened from as the label.
     */
    public static void trackHitCategory(Context baseContext,
                                        String categoryTitle,
                                        String headerTitle) {

        Tracker mTracker = ((BaseApplication) baseContext.getApplicationContext()).getTracker(TrackerName.APP_TRACKER);
        mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Hit Category")
                        .setAction("Category " + categoryTitle)
                        .setLabel(headerTitle)
                        .build()
        );
    }

    /**
     * Menu taps tell group rows from child rows through the action, "Group" or "Child", with the
     * category title as the label.
     */
    public static void trackHitMenuCategory(Context baseContext,
                                            boolean isGroup,
                                            String categoryTitle) {
        Tracker mTracker = ((BaseApplication) baseContext.getApplicationContext()).getTracker(TrackerName.APP_TRACKER);
        String type;

        if (isGroup)
            type = "Group";
        else
            type = "Child";

        mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Hit Menu Category")
                        .setAction(type)
                        .setLabel(categoryTitle)
                        .build()
        );
    }

    /**
     * Generic settings event: the caller's label becomes the event action and the value becomes
     * the event label, so each setting groups under one action.
     */
    public static void trackHitSetting(Context baseContext,
                                       String label,
                                       String value) {

        Tracker mTracker = ((BaseApplication) baseContext.getApplicationContext()).getTracker(TrackerName.APP_TRACKER);
        mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Hit Setting")
                        .setAction(label)
                        .setLabel(value)
                        .build()
        );
    }

    /**
     * Turns the boolean into "On" or "Off" and delegates to trackHitSetting, so toggles share the
     * "Hit Setting" category with other settings.
     */
    public static void trackHitSettingToggle(Context baseContext,
                                             String label,
                                             boolean value) {

        String state;

        if (value) {
            state = "On";
        } else {
            state = "Off";
        }

        trackHitSetting(baseContext, label, state);
    }

    /**
     * The action puts "Category " before the header title, and the category title goes into the
     * label.
     */
    public static void trackHitSeeAllHeaders(Context baseContext,
                                             String headerTitle,
                                             String categoryTitle) {

        Tracker mTracker = ((BaseApplication) baseContext.getApplicationContext()).getTracker(TrackerName.APP_TRACKER);
        mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Hit See All Headers Of Category")
                        .setAction("Category " + headerTitle)
                        .setLabel(categoryTitle)
                        .build()
        );
    }


    /**
     * Example: header "News", category "Daily", menu "Sports" sends action "Header News" and label
     * "Sports - Daily".
     */
    public static void trackHitHeader(Context baseContext,
                                      String headerTitle,
                                      String categoryTitle,
                                      String menuTitle) {

        Tracker mTracker = ((BaseApplication) baseContext.getApplicationContext()).getTracker(TrackerName.APP_TRACKER);
        mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Hit Header")
                        .setAction("Header " + headerTitle)
                        .setLabel(menuTitle + " - " + categoryTitle)
                        .build()
        );
    }


    /**
     * The raw query text is the event action, so each distinct query becomes its own action; the
     * label is the menu the search ran in.
     */
    public static void trackHitSearch(Context baseContext,
                                      String query,
                                      String menuTitle) {

        Tracker mTracker = ((BaseApplication) baseContext.getApplicationContext()).getTracker(TrackerName.APP_TRACKER);
        mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Hit Search")
                        .setAction(query)
                        .setLabel(menuTitle)
                        .build()
        );
    }


    /**
     * Item opens use the same "Item " action prefix as sharing and favoriting.
     */
    public static void trackHitItem(Context baseContext,
                                    String itemTitle,
                                    String categoryTitle) {

        Tracker mTracker = ((BaseApplication) baseContext.getApplicationContext()).getTracker(TrackerName.APP_TRACKER);
        mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Hit Item")
                        .setAction("Item " + itemTitle)
                        .setLabel(categoryTitle)
                        .build()
        );
    }


    /**
     * The screen name is set on the shared tracker before the view hit is sent, so it stays set
     * for later hits from that tracker too.
     */
    public static void trackScreen(Context baseContext, String screenName) {
        Tracker mTracker = ((BaseApplication) baseContext.getApplicationContext()).getTracker(TrackerName.APP_TRACKER);
        mTracker.setScreenName(screenName);
        mTracker.send(new HitBuilders.AppViewBuilder().build());
    }

    /**
     * Ad taps send the ad name as the action and the header shown with it as the label.
     */
    public static void trackHitAdvertisement(Context baseContext,
                                             String adName,
                                             String headerTitle) {

        Tracker mTracker = ((BaseApplication) baseContext.getApplicationContext()).getTracker(TrackerName.APP_TRACKER);
        mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Hit Advertisement")
                        .setAction(adName)
                        .setLabel(headerTitle)
                        .build()
        );
    }

    /**
     * Uses the same argument layout as trackHitAdvertisement; only the category tells success from
     * failure.
     */
    public static void trackPurchaseSuccess(Context baseContext,
                                            String adName,
                                            String headerTitle) {

        Tracker mTracker = ((BaseApplication) baseContext.getApplicationContext()).getTracker(TrackerName.APP_TRACKER);
        mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Purchase Success")
                        .setAction(adName)
                        .setLabel(headerTitle)
                        .build()
        );
    }

    /**
     * Failure counterpart of trackPurchaseSuccess, sent under category "Purchase Failed".
     */
    public static void trackPurchaseFailed(Context baseContext,
                                           String adName,
                                           String headerTitle) {

        Tracker mTracker = ((BaseApplication) baseContext.getApplicationContext()).getTracker(TrackerName.APP_TRACKER);
        mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Purchase Failed")
                        .setAction(adName)
                        .setLabel(headerTitle)
                        .build()
        );
    }
}
