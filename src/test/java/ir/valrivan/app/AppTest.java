/*
 * Base class for Robolectric tests of the app. Before each test it starts a ContentServer,
 * publishes its address through the system property stub.http.baseUrl and sets a device id. Unless
 * withStore is overridden, it also installs the store package and binds that store's billing
 * intent to a BazaarBillingStandIn service. After each test it stops the server and clears the
 * property. Subclasses start MainActivity with startMain and drive the main looper with settle,
 * waitUntil or advance, because requests run on background threads and only post their results
 * back.
 */
package ir.valrivan.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import billingstub.BazaarBillingStandIn;
import contentserver.ContentServer;
import ir.valrivan.app.activities.MainActivity;
import ir.valrivan.app.objects.SearchSettings;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Base of the app's tests: each test gets its own stand-in content server, the HTTP stand-in pointed
 * at it, and (unless noStore) the billing stand-in reachable as the store would be on a device.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected ContentServer server;
    protected BazaarBillingStandIn store;

    /** Tests that want no store installed override this. */
    protected boolean withStore() {
        return true;
    }

    @Before
    public void startServer() throws Exception {
        server = ContentServer.start();
        // The address is known only once the server has started, so the property is set after
        // start.
        System.setProperty("stub.http.baseUrl", server.baseUrl());
        // Robolectric has no ANDROID_ID; a device always has one, and it is part of the signed registration.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        if (withStore()) {
            Application app = RuntimeEnvironment.getApplication();
            PackageInfo pi = new PackageInfo();
            pi.packageName = "com.farsitel.bazaar";
            pi.applicationInfo = new ApplicationInfo();
            pi.applicationInfo.packageName = "com.farsitel.bazaar";
            shadowOf(app.getPackageManager()).installPackage(pi);
            Intent bind = new Intent("ir.cafebazaar.pardakht.InAppBillingService.BIND").setPackage("com.farsitel.bazaar");
            // setupService runs the service's onCreate, so onBind below is called on a created
            // service.
            store = Robolectric.setupService(BazaarBillingStandIn.class);
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                    new ComponentName("com.farsitel.bazaar", BazaarBillingStandIn.class.getName()), store.onBind(bind));
        }
    }

    @After
    public void stopServer() {
        // @After runs even when the test fails, so no server or property carries over to the next
        // test.
        server.stop();
        System.clearProperty("stub.http.baseUrl");
    }

    protected MainActivity startMain() {
        return startMain(null);
    }

    protected MainActivity startMain(Intent intent) {
        // Without an intent the activity gets the default launch intent.
        ActivityController<MainActivity> c = intent == null
                ? Robolectric.buildActivity(MainActivity.class)
                : Robolectric.buildActivity(MainActivity.class, intent);
        // setup runs create, start, postCreate, resume and visible; settle then lets the first
        // requests answer.
        MainActivity activity = c.setup().get();
        settle();
        return activity;
    }

    /** Runs the main looper until cond holds (requests run on background threads), for at most 10 s. */
    protected static void waitUntil(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Each round idles the looper before checking, so a condition already met returns
            // without sleeping.
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                return;
            }
            // The deadline is wall time, not looper time; the last check may come up to one idle
            // and 20 ms after it.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            sleep(20);
        }
    }

    /** Lets requests in flight finish and their callbacks run. */
    protected static void settle() {
        // Fixed work: 15 rounds of idle plus a 20 ms sleep, about 300 ms, then one final idle for
        // callbacks posted during the last sleep.
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Moves the clock on (for postDelayed work). */
    protected static void advance(Duration d) {
        // idleFor moves the looper's clock and runs what comes due without real waiting;
        // background threads get no extra time from it.
        shadowOf(Looper.getMainLooper()).idleFor(d);
    }

    /** A MainActivity (not started) whose lists put an ad, own ads first, after every 2 entries. */
    protected static MainActivity withAdsEveryTwo() {
        // get() without setup leaves the activity uncreated, so a test can host adapters on it
        // without running its lifecycle.
        MainActivity a = Robolectric.buildActivity(MainActivity.class).get();
        SearchSettings ads = new SearchSettings();
        ads.status = "ON_BOTH_MY_ADVERTISEMENT_FIRST";
        ads.myAdImagesJson = "[\"ad.png\"]";
        ads.adInterval = 2;
        ((BaseApplication) a.getApplication()).searchSettings = ads;
        return a;
    }

    /** The adapter's view types, position by position. */
    protected static String types(BaseAdapter adapter) {
        StringBuilder s = new StringBuilder();
        for (int p = 0; p < adapter.getCount(); p++) {
            // One digit per position, so the string reads unambiguously only while every view type
            // is below 10.
            s.append(adapter.getItemViewType(p));
        }
        return s.toString();
    }

    /** Texts of the shown TextViews under v, in order. */
    protected static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // isShown is false when this view or any ancestor is hidden or detached, so hidden
        // branches are skipped as a whole.
        if (!v.isShown()) {
            return;
        }
        // Empty texts are skipped, so blank labels never appear in the result.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // The interrupt is rethrown unchecked, so the helpers need no throws clause.
            throw new RuntimeException(e);
        }
    }
}
