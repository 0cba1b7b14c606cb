/*
 * Checks AppDatabase's category cache and its favourites. The first test restarts MainActivity
 * with the HTTP base URL pointed where nothing answers. The cached dashboard then shows within 15
 * minutes, fails after that and shows again once no network is active. The second test drives
 * expiry directly and checks the offline-mode preference. The third checks favourite items and
 * headers, read back as comma-separated ids, and the change flags in DeviceRegistrar.
 */
package ir.valrivan.app.advertisement;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.view.View;

import ir.valrivan.app.AppTest;
import ir.valrivan.app.R;
import ir.valrivan.app.activities.MainActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** The offline cache and its expiry rule. helpers is instrumented so that AppUtils' clock is the test's. */
@Config(instrumentedPackages = "ir.valrivan.app.helpers")
public class AppDatabaseTest extends AppTest {

    @Test
    public void offlineCacheServesAFreshScreenWithoutTheNetworkAndExpiresAfter15Minutes() {
        MainActivity first = startMain();
        waitUntil(() -> showsDashboard(first));
        // The system property redirects later requests to port 1 on the loopback address, where no
        // answer comes.
        System.setProperty("stub.http.baseUrl", "http://127.0.0.1:1"); // no answer from here on
        assertTrue(showsDashboard(startMain()));
        // Exactly 15 minutes expires the cached dashboard, so the next start asks the network,
        // which cannot answer.
        advance(Duration.ofMinutes(15));
        assertFalse(showsDashboard(startMain())); // expired: asked the network
        ConnectivityManager cm = (ConnectivityManager) first.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app treat the device as offline, so the expired copy is
        // served instead of failing.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertTrue(showsDashboard(startMain())); // offline: the expired copy serves
    }

    @Test
    public void categoryExpiresAfter15MinutesAndIsKeptOnlyInOfflineMode() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        AppDatabase db = new AppDatabase(activity);
        // A key that was never stored counts as expired.
        assertTrue(db.isCategoryExpired("k"));
        db.setCategory("k", "one");
        // 899 s is one second short of 900 s (15 minutes), so the entry is still fresh; one more
        // second reaches 900 and expires it.
        advance(Duration.ofSeconds(899));
        assertFalse(db.isCategoryExpired("k"));
        advance(Duration.ofSeconds(1));
        assertTrue(db.isCategoryExpired("k"));
        // Expiry does not delete the entry; it only marks it stale.
        assertTrue(db.hasCategory("k"));
        db.setCategory("k", "two"); // storing again renews it
        assertFalse(db.isCategoryExpired("k"));
        assertEquals("two", db.getCategoryContent("k"));

        // With offline mode off, stored entries count as expired and absent, and new writes are
        // not kept. "j" stays missing even after the mode is switched back on.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("pref_offline_mode", false).commit();
        assertTrue(db.isCategoryExpired("k"));
        assertFalse(db.hasCategory("k"));
        db.setCategory("j", "three");
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("pref_offline_mode", true).commit();
        assertFalse(db.hasCategory("j"));
    }

    /** The tabs and the first grid tab's items are shown. */
    private static boolean showsDashboard(MainActivity a) {
        View main = a.findViewById(R.id.main_layout);
        // The dashboard only counts as shown when the tabs are visible and a known item from the
        // first grid tab is present, so a blank or error screen fails.
        return a.findViewById(R.id.dashboard_tabs).isShown() && texts(main).contains("سکه امامی");
    }

    @Test
    public void favouritesInsertUpdateListAsCsvAndMarkTheirScreensDirty() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        AppDatabase db = new AppDatabase(a);
        // With no favourites, the id list is an empty string and the change flag is unset.
        assertEquals("", db.getFavoriteItemIds());
        assertFalse(db.isItemFavorite("5") || DeviceRegistrar.isFlaggedItemsChanged(a));
        db.setItemFavorite("5", true);
        db.setItemFavorite("7", true);
        // Setting false for an id that was never added changes nothing.
        db.setItemFavorite("9", false);
        assertTrue(db.isItemFavorite("5") && DeviceRegistrar.isFlaggedItemsChanged(a));
        assertFalse(db.isItemFavorite("9"));
        // The ids are joined with commas and no spaces; both runs here come out in the order the
        // ids were added.
        assertEquals("5,7", db.getFavoriteItemIds());
        db.setItemFavorite("5", false);
        db.setItemFavorite("9", true);
        assertFalse(db.isItemFavorite("5"));
        assertEquals("7,9", db.getFavoriteItemIds());

        assertEquals("", db.getFavoriteHeaderIds());
        // Header favourites have their own change flag, which the item changes above leave unset.
        assertFalse(DeviceRegistrar.isFavoriteHeadersChanged(a));
        db.setHeaderFavorite("101", true);
        db.setHeaderFavorite("102", true);
        db.setHeaderFavorite("103", false);
        assertTrue(db.isHeaderFavorite("101") && DeviceRegistrar.isFavoriteHeadersChanged(a));
        assertFalse(db.isHeaderFavorite("103"));
        assertEquals("101,102", db.getFavoriteHeaderIds());
        db.setHeaderFavorite("101", false);
        db.setHeaderFavorite("103", true);
        assertFalse(db.isHeaderFavorite("101"));
        assertEquals("102,103", db.getFavoriteHeaderIds());
    }
}
