/*
 * Opens the dashboard's second tab, the category list, and checks the ad slots between categories.
 * Position 2 holds an own ad, whose click opens its link with ACTION_VIEW. Position 5 holds the
 * other ad kind, which has no own-ad view. Once LicenseStore marks ads as removed, a new
 * MainActivity shows the same categories with no ad layout at all.
 */
package ir.valrivan.app.advertisement;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import ir.valrivan.app.AppTest;
import ir.valrivan.app.BaseApplication;
import ir.valrivan.app.R;
import ir.valrivan.app.activities.MainActivity;
import ir.valrivan.app.license.LicenseStore;

import java.time.Duration;
import java.util.List;

import org.junit.Test;

/** Ad slots on the category-list tab, whose ad slot follows every second category. */
public class AdvertisementTest extends AppTest {

    @Test
    public void adSlotsFollowTheServerSettingsOwnAdOpensItsLinkNoAdsOnceRemoved() {
        MainActivity a = startMain();
        // Before the server answers, the status is the default and the slot kinds would differ, so
        // the test waits for the ON_BOTH status first.
        waitUntil(() -> ((BaseApplication) a.getApplication()).searchSettings.status.startsWith("ON_BOTH"));
        ListView list = categoryList(a);
        // the server says ON_BOTH_MY_ADVERTISEMENT_FIRST (the default before it answers is Adad
        // only): the first slot is an own ad (the top image), the second an Adad one
        View own = slot(list, 2).findViewById(R.id.item_advertisement_my_advertisement);
        own.performClick();
        Intent link = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://ads.example/top", link.getDataString());
        View second = slot(list, 5);
        assertEquals(R.id.item_advertisement_layout, second.getId());
        assertNull(second.findViewById(R.id.item_advertisement_my_advertisement));

        LicenseStore.setAdvertisement(a, true);
        // A new MainActivity is started so that its list is built after the removal flag is
        // stored.
        list = categoryList(startMain());
        assertTrue(texts(list).containsAll(List.of("سکه و طلا", "ارز", "موبایل")));
        assertNull(list.findViewById(R.id.item_advertisement_layout));
    }

    private static ListView categoryList(MainActivity a) {
        // The tab strip's first child holds the tab views, and child 1 of it is the second tab,
        // the category list.
        waitUntil(() -> a.findViewById(R.id.dashboard_sliding_tab_inside_view_pager_list_view) != null);
        ((ViewGroup) ((ViewGroup) a.findViewById(R.id.dashboard_tabs)).getChildAt(0)).getChildAt(1).performClick();
        ListView list = a.findViewById(R.id.dashboard_sliding_tab_inside_view_pager_list_view);
        waitUntil(() -> texts(list).contains("ارز"));
        return list;
    }

    /** The list's view at this position, scrolled to the top. */
    private static View slot(ListView list, int position) {
        // setSelection scrolls the position to the top, and a short clock advance lets the list
        // lay out. The child index is then the position minus the first visible position.
        list.setSelection(position);
        advance(Duration.ofMillis(50));
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }
}
