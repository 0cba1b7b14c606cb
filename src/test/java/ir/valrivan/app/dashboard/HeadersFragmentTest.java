/*
 * Tests a category's headers screen: grouping by source, collapsing, search filtering, starring,
 * the footers that open item lists, and the licence lock. The static helpers are shared with
 * DashboardTest and ItemsFragmentTest. show swaps a fragment into main_layout and waits until it
 * is current, and listed waits for the adapter's header count. row maps an adapter position to its
 * visible child, while tapRow and clickAndWait click and then wait for a screen of the given
 * class. Licence flags set with LicenseStore apply to the next startMain.
 */
package ir.valrivan.app.dashboard;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import ir.valrivan.app.AppTest;
import ir.valrivan.app.R;
import ir.valrivan.app.activities.MainActivity;
import ir.valrivan.app.advertisement.AppDatabase;
import ir.valrivan.app.advertisement.DeviceRegistrar;
import ir.valrivan.app.license.LicenseStore;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** A category's headers, starring them, the footers, the licence lock. */
public class HeadersFragmentTest extends AppTest {
    /**
     * The screen in main_layout; show, tapRow and clickAndWait wait on it.
     */
    static android.app.Fragment current(MainActivity a) {
        return a.getFragmentManager().findFragmentById(R.id.main_layout);
    }

    static <T extends android.support.v4.app.Fragment> T show(MainActivity a, T f) {
        a.replaceFragment(f);
        waitUntil(() -> current(a) == f);
        return f;
    }

    /** The platform list inside a sticky-headers list. */
    static ListView list(View sticky) {
        // The sticky-headers view holds its ListView as its first child.
        return (ListView) ((ViewGroup) sticky).getChildAt(0);
    }

    /** The list row at adapter position i (group header on top when it starts a group). */
    static ViewGroup row(View sticky, int i) {
        ListView l = list(sticky);
        // Only visible rows have child views, so the adapter position is shifted by the first
        // visible one. A row out of view gives null.
        return (ViewGroup) l.getChildAt(i - l.getFirstVisiblePosition());
    }

    static HeadersFragment listed(HeadersFragment f, int count) {
        // count is the number of headers in the adapter. Settling afterwards lets their rows lay
        // out.
        waitUntil(() -> f.adapter.getCount() == count);
        settle();
        return f;
    }

    static <T> T tapRow(MainActivity a, View sticky, int i, Class<T> screen) {
        // performItemClick with the row and its position runs the list's item click listener just
        // as a tap does.
        list(sticky).performItemClick(row(sticky, i), i, 0);
        waitUntil(() -> screen.isInstance(current(a)));
        return screen.cast(current(a));
    }

    static <T> T clickAndWait(MainActivity a, View v, Class<T> screen) {
        v.performClick();
        waitUntil(() -> screen.isInstance(current(a)));
        return screen.cast(current(a));
    }

    @Test
    public void headersShowBySourceCollapseFilterAndOpenTheirItems() {
        MainActivity a = startMain();
        // Category 11 lists two headers, each under its source.
        HeadersFragment f = listed(show(a, HeadersFragment.newInstance("سکه و طلا", "11", true)), 2);
        List<String> shown = texts(list(f.listView));
        assertTrue(shown.toString(), shown.containsAll(List.of("بازار آزاد", "قیمت سکه", "صرافی مرکزی", "طلای آب‌شده")));
        // Headers follow their sources' order: the first source's header comes before the
        // second's.
        assertTrue(shown.indexOf("قیمت سکه") < shown.indexOf("صرافی مرکزی"));

        // The first child of row 0 is its group header. Clicking it collapses the group, and
        // clicking it again expands it.
        row(f.listView, 0).getChildAt(0).performClick();
        settle();
        assertTrue(f.listView.isHeaderCollapsed(1));
        assertFalse(texts(list(f.listView)).contains("قیمت سکه"));
        row(f.listView, 0).getChildAt(0).performClick();
        settle();
        assertTrue(texts(list(f.listView)).contains("قیمت سکه"));

        // Text in the toolbar search field filters the headers by name at once. A term with no
        // match empties the list and hides the footer, and clearing the field restores both
        // headers.
        a.searchText.setText("طلا");
        assertEquals(1, f.adapter.getCount());
        assertEquals("طلای آب‌شده", f.adapter.getHeader(0).name);
        a.searchText.setText("xyz");
        assertEquals(0, f.adapter.getCount());
        assertEquals(View.GONE, f.footerView.getVisibility());
        a.searchText.setText("");
        assertEquals(2, f.adapter.getCount());

        ItemsFragment items = ItemsFragmentTest.loaded(tapRow(a, f.listView, 0, ItemsFragment.class));
        assertEquals(List.of("1001", "1002", "1003", "1004"), ItemsFragmentTest.ids(items));
    }

    @Test
    public void starredHeaderIsStoredSentAndListedAndFootersOpenItems() {
        MainActivity a = startMain();
        HeadersFragment f = listed(show(a, HeadersFragment.newInstance("سکه و طلا", "11", true)), 2);
        // Starring stores the header in the local database and raises its shown count to one,
        // written in Persian digits.
        row(f.listView, 0).findViewById(R.id.header_item_favorites_layout).performClick();
        assertTrue(new AppDatabase(a).isHeaderFavorite("101"));
        assertEquals("۱", ((TextView) row(f.listView, 0).findViewById(R.id.header_item_favorites_number)).getText().toString());

        ItemsFragment favorites = ItemsFragmentTest.loaded(clickAndWait(a,
                f.footerView.findViewById(R.id.fragment_headers_footer_view_show_favorite_headers), ItemsFragment.class));
        assertEquals(List.of("1001", "1002", "1003", "1004"), ItemsFragmentTest.ids(favorites));
        // Back returns to this same headers fragment instance.
        a.onBackPressed();
        waitUntil(() -> current(a) == f);
        settle();
        ItemsFragment all = ItemsFragmentTest.loaded(clickAndWait(a,
                f.footerView.findViewById(R.id.fragment_headers_footer_view_show_all_headers), ItemsFragment.class));
        // Show-all lists the items of both headers, in header order.
        assertEquals(List.of("1001", "1002", "1003", "1004", "1011", "1012"), ItemsFragmentTest.ids(all));

        // The favourite groups screen asks the server, whose count shows the star it was sent.
        HeadersFragment groups = listed(show(a, HeadersFragment.newInstance("گروه های برگزیده من", "favorites", true)), 1);
        assertEquals("101", groups.adapter.getHeader(0).headerId);
        assertEquals("1", groups.adapter.getHeader(0).favoritesCount);
        // Once the star has been sent, the changed flag is cleared.
        assertFalse(DeviceRegistrar.isFavoriteHeadersChanged(a));
        ItemsFragment ofGroups = ItemsFragmentTest.loaded(clickAndWait(a,
                groups.footerView.findViewById(R.id.fragment_headers_footer_view_show_all_headers), ItemsFragment.class));
        assertEquals(List.of("1001", "1002", "1003", "1004"), ItemsFragmentTest.ids(ofGroups));
    }

    @Test
    public void goldCategoryIsLockedWithoutTheGoldLicenceAndOpenWithIt() {
        Context app = RuntimeEnvironment.getApplication();
        // The intent extras open category 22 straight from start, as a gold category.
        Intent open = new Intent(app, MainActivity.class).putExtra("message_type", "category")
                .putExtra("message_category_id", "22").putExtra("message_category_title", "لپ‌تاپ")
                .putExtra("message_category_type", "gold");
        // With only the silver licence, the gold category opens locked: it has no star, and both a
        // row tap and show-all lead to the upgrade screen.
        LicenseStore.setSilver(app, true);
        MainActivity a = startMain(open);
        HeadersFragment f = listed((HeadersFragment) current(a), 1);
        assertEquals(View.GONE, row(f.listView, 0).findViewById(R.id.header_item_favorites_layout).getVisibility());
        tapRow(a, f.listView, 0, UpgradeFragment.class);
        a.onBackPressed();
        waitUntil(() -> current(a) == f);
        settle();
        clickAndWait(a, f.footerView.findViewById(R.id.fragment_headers_footer_view_show_all_headers), UpgradeFragment.class);

        // With the gold licence, a fresh start opens the category unlocked. The star shows and the
        // row leads to its items.
        LicenseStore.setGold(app, true);
        MainActivity b = startMain(open);
        HeadersFragment g = listed((HeadersFragment) current(b), 1);
        assertEquals(View.VISIBLE, row(g.listView, 0).findViewById(R.id.header_item_favorites_layout).getVisibility());
        ItemsFragment items = ItemsFragmentTest.loaded(tapRow(b, g.listView, 0, ItemsFragment.class));
        assertEquals(List.of("2101", "2102"), ItemsFragmentTest.ids(items));
    }
}
