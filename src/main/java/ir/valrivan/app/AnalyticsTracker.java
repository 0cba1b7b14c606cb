package ir.valrivan.app;

import android.content.Context;

import com.google.android.gms.analytics.f;
import com.google.android.gms.analytics.g;
import com.google.android.gms.analytics.l;

public class AnalyticsTracker {


    public static void trackFavoriteHeader(Context baseContext,
                                           String headerTitle,
                                           String menuTitle,
                                           String categoryTitle,
                                           boolean value) {

        l mTracker = ((BaseApplication) baseContext.getApplicationContext()).getTracker(TrackerName.APP_TRACKER);

        String v;

        if (value) {
            v = "On";
        } else {
            v = "Off";
        }

        mTracker.a(new g()
                        .a("Favorite Header " + v)
                        .b("Header " + headerTitle)
                        .c(categoryTitle + " - " + menuTitle)
                        .a()
        );
    }


    public static void trackFavoriteItem(Context baseContext,
                                         String itemTitle,
                                         String categoryTitle,
                                         boolean value) {

        l mTracker = ((BaseApplication) baseContext.getApplicationContext()).getTracker(TrackerName.APP_TRACKER);

        String v;

        if (value) {
            v = "On";
        } else {
            v = "Off";
        }

        mTracker.a(new g()
                        .a("Favorite Item " + v)
                        .b("Item " + itemTitle)
                        .c(categoryTitle)
                        .a()
        );
    }


    public static void trackShareItem(Context baseContext,
                                      String itemTitle,
                                      String categoryTitle) {

        l mTracker = ((BaseApplication) baseContext.getApplicationContext()).getTracker(TrackerName.APP_TRACKER);
        mTracker.a(new g()
                        .a("Share Item")
                        .b("Item " + itemTitle)
                        .c(categoryTitle)
                        .a()
        );
    }


    public static void trackHitCategory(Context baseContext,
                                        String categoryTitle,
                                        String headerTitle) {

        l mTracker = ((BaseApplication) baseContext.getApplicationContext()).getTracker(TrackerName.APP_TRACKER);
        mTracker.a(new g()
                        .a("Hit Category")
                        .b("Category " + categoryTitle)
                        .c(headerTitle)
                        .a()
        );
    }

    public static void trackHitMenuCategory(Context baseContext,
                                            boolean isGroup,
                                            String categoryTitle) {
        l mTracker = ((BaseApplication) baseContext.getApplicationContext()).getTracker(TrackerName.APP_TRACKER);
        String type;

        if (isGroup)
            type = "Group";
        else
            type = "Child";

        mTracker.a(new g()
                        .a("Hit Menu Category")
                        .b(type)
                        .c(categoryTitle)
                        .a()
        );
    }

    public static void trackHitSetting(Context baseContext,
                                       String label,
                                       String value) {

        l mTracker = ((BaseApplication) baseContext.getApplicationContext()).getTracker(TrackerName.APP_TRACKER);
        mTracker.a(new g()
                        .a("Hit Setting")
                        .b(label)
                        .c(value)
                        .a()
        );
    }

    public static void trackHitSettingToggle(Context baseContext,
                                             String label,
                                             boolean value) {

        String v;

        if (value) {
            v = "On";
        } else {
            v = "Off";
        }

        trackHitSetting(baseContext, label, v);
    }

    public static void trackHitSeeAllHeaders(Context baseContext,
                                             String headerTitle,
                                             String categoryTitle) {

        l mTracker = ((BaseApplication) baseContext.getApplicationContext()).getTracker(TrackerName.APP_TRACKER);
        mTracker.a(new g()
                        .a("Hit See All Headers Of Category")
                        .b("Category " + headerTitle)
                        .c(categoryTitle)
                        .a()
        );
    }


    public static void trackHitHeader(Context baseContext,
                                      String headerTitle,
                                      String categoryTitle,
                                      String menuTitle) {

        l mTracker = ((BaseApplication) baseContext.getApplicationContext()).getTracker(TrackerName.APP_TRACKER);
        mTracker.a(new g()
                        .a("Hit Header")
                        .b("Header " + headerTitle)
                        .c(menuTitle + " - " + categoryTitle)
                        .a()
        );
    }


    public static void trackHitSearch(Context baseContext,
                                      String query,
                                      String menuTitle) {

        l mTracker = ((BaseApplication) baseContext.getApplicationContext()).getTracker(TrackerName.APP_TRACKER);
        mTracker.a(new g()
                        .a("Hit Search")
                        .b(query)
                        .c(menuTitle)
                        .a()
        );
    }


    public static void trackHitItem(Context baseContext,
                                    String itemTitle,
                                    String categoryTitle) {

        l mTracker = ((BaseApplication) baseContext.getApplicationContext()).getTracker(TrackerName.APP_TRACKER);
        mTracker.a(new g()
                        .a("Hit Item")
                        .b("Item " + itemTitle)
                        .c(categoryTitle)
                        .a()
        );
    }


    public static void trackScreen(Context baseContext, String screenName) {
        l mTracker = ((BaseApplication) baseContext.getApplicationContext()).getTracker(TrackerName.APP_TRACKER);
        mTracker.a(screenName);
        mTracker.a(new f().a());
    }

    public static void trackHitAdvertisement(Context baseContext,
                                             String adName,
                                             String headerTitle) {

        l mTracker = ((BaseApplication) baseContext.getApplicationContext()).getTracker(TrackerName.APP_TRACKER);
        mTracker.a(new g()
                        .a("Hit Advertisement")
                        .b(adName)
                        .c(headerTitle)
                        .a()
        );
    }

    public static void trackPurchaseSuccess(Context baseContext,
                                            String adName,
                                            String headerTitle) {

        l mTracker = ((BaseApplication) baseContext.getApplicationContext()).getTracker(TrackerName.APP_TRACKER);
        mTracker.a(new g()
                        .a("Purchase Success")
                        .b(adName)
                        .c(headerTitle)
                        .a()
        );
    }

    public static void trackPurchaseFailed(Context baseContext,
                                           String adName,
                                           String headerTitle) {

        l mTracker = ((BaseApplication) baseContext.getApplicationContext()).getTracker(TrackerName.APP_TRACKER);
        mTracker.a(new g()
                        .a("Purchase Failed")
                        .b(adName)
                        .c(headerTitle)
                        .a()
        );
    }
}
