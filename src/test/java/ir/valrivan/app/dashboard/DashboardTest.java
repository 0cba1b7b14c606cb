/*
 * Exercises the dashboard in MainActivity: the tabs from the server, the grid tab with its paging,
 * refresh and clicks, and the category-list tab. Each test begins with startDashboard, which waits
 * until the first tab's items show. The helpers advance the Robolectric clock with frame so views
 * lay out, find a shown TextView by its text, scroll a grid until a text appears, and send a drag
 * that triggers a refresh. server.answered counts the replies on the grid page path, which proves
 * that no page is requested past the last one.
 */
package ir.valrivan.app.dashboard;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import ir.valrivan.app.AppTest;
import ir.valrivan.app.R;
import ir.valrivan.app.activities.DetailsActivity;
import ir.valrivan.app.activities.MainActivity;
import ir.valrivan.app.helpers.AppUtils;
import ir.valrivan.app.objects.Item;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The dashboard: the tabs, a grid tab, a category-list tab. */
public class DashboardTest extends AppTest {
    /**
     * Server path of the grid tab's pages. Its reply count shows when another page has been
     * requested.
     */
    private static final String GRID_PAGE = "/version1/dashboard_category_and_items.php";

    @Test
    public void tabsLoadWithTheDefaultSelectedAndSwitchPages() {
        MainActivity a = startDashboard();
        ViewPager pager = a.findViewById(R.id.dashboard_viewpager);
        ViewGroup tabs = tabs(a);
        assertEquals(List.of("تازه‌ها", "دسته‌بندی‌ها", "دیجیتال"), texts(tabs));
        // the server marks the first tab default; without a default the last one is chosen
        assertEquals(0, pager.getCurrentItem());
        assertTrue(texts(pager).contains("سکه امامی"));

        // Clicking the third tab and advancing one frame moves the pager to page 2, which shows
        // only that tab's categories and items.
        tabs.getChildAt(2).performClick();
        frame();
        assertEquals(2, pager.getCurrentItem());
        List<String> shown = texts(pager);
        assertTrue(shown.containsAll(List.of("موبایل", "Galaxy S24")));
        assertFalse(shown.contains("سکه امامی"));
    }

    @Test
    public void gridTabShowsCategoriesWithItemsAndAdsPagesRefreshesAndOpens() {
        MainActivity a = startDashboard();
        GridView grid = a.findViewById(R.id.dashboard_sliding_tab_inside_view_pager_grid_view);
        List<String> shown = texts(grid);
        assertTrue(shown.containsAll(List.of("سکه و طلا", "سکه امامی", "نیم سکه", "ربع سکه")));
        assertFalse(shown.contains("سکه گرمی")); // only the category's 3 newest items
        // header row (cell and filler), three items, then the ad cell
        assertNotNull(grid.getChildAt(5).findViewById(R.id.item_advertisement_layout));
        // The ad cell is narrower than half the screen, so it sits in one column rather than
        // spanning the row.
        assertTrue(grid.getChildAt(5).getLayoutParams().width < AppUtils.getScreenWidth(a) / 2);

        // Selecting the last row asks for the next page, and the count grows once the reply
        // arrives.
        int rows = grid.getCount();
        grid.setSelection(rows - 1);
        frame();
        waitUntil(() -> grid.getCount() > rows);
        // Selecting the first new row brings the second page's content into view.
        grid.setSelection(rows);
        frame();
        assertTrue(texts(grid).containsAll(List.of("موبایل", "Galaxy S24")));
        // page 3 is the last: scrolling to its end asks no more and hides the bottom bar
        int twoPages = grid.getCount();
        grid.setSelection(twoPages - 1);
        frame();
        waitUntil(() -> grid.getCount() > twoPages);
        settle();
        // Replies given so far on the grid path. The count must not change after scrolling to the
        // end of the last page.
        int asked = server.answered(GRID_PAGE);
        // The progress bar lives in the grid's grandparent layout.
        View bar = ((View) grid.getParent().getParent()).findViewById(R.id.progress_bar);
        grid.setSelection(grid.getCount() - 1);
        frame();
        assertEquals(View.GONE, bar.getVisibility());
        // Alternating settle and frame gives any late page request time to be made before the
        // count is compared.
        settle();
        frame();
        settle();
        assertEquals(asked, server.answered(GRID_PAGE));

        grid.setSelection(0);
        frame();
        // A refresh starts only with the grid at its top. Afterwards the grid holds only the first
        // page again, that is, rows cells.
        pull((View) grid.getParent());
        waitUntil(() -> grid.getCount() == rows);
        // a refresh pages again from the start
        grid.setSelection(rows - 1);
        frame();
        waitUntil(() -> grid.getCount() > rows);

        View dollar = reveal(grid, "دلار آمریکا");
        // The click goes through the grid's item click with the cell's own position, as a tap
        // would.
        grid.performItemClick(dollar, grid.getPositionForView(dollar), 0);
        Intent details = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
        // the fourth item, after the first ad cell
        assertEquals(3, details.getIntExtra("position", -1));
        ArrayList<Item> items = details.getParcelableArrayListExtra("items");
        // The items sent to the details screen contain no ad cells, so index 3 is the fourth item
        // and matches the position extra.
        assertEquals("1021", items.get(3).id);

        ((View) find(grid, "ارز").getParent()).performClick();
        assertHeadersOpened(a, "ارز", "12");
    }

    @Test
    public void categoryTabListsCategoriesOpensOneAndSeeAllGroupsOpensTheTree() {
        MainActivity a = startDashboard();
        tabs(a).getChildAt(1).performClick();
        frame();
        ListView list = a.findViewById(R.id.dashboard_sliding_tab_inside_view_pager_list_view);
        assertTrue(texts(list).containsAll(List.of("سکه و طلا", "ارز")));

        // Scrolling to the end brings the last category into view.
        list.setSelection(list.getCount() - 1);
        frame();
        assertTrue(texts(list).contains("خودروی وارداتی"));
        a.findViewById(R.id.fragment_dashboard_sliding_tab_inside_view_pager_see_all_groups).performClick();
        // See-all-groups opens the secondary sliding menu. It is closed without animation before
        // the test goes on.
        assertTrue(a.slidingMenu.isSecondaryMenuShowing());
        a.slidingMenu.showContent(false);

        // position 4: the fourth category, after the first ad slot
        list.setSelection(3);
        frame();
        View laptops = find(list, "لپ‌تاپ");
        list.performItemClick(laptops, list.getPositionForView(laptops), 0);
        assertHeadersOpened(a, "لپ‌تاپ", "22");

        // a tab of the items type lists the tab's items under their headers
        SubDashboardFragment items = HeadersFragmentTest.show(a, SubDashboardFragment.newInstance("1", SubDashboardFragment.TYPE_ITEMS));
        waitUntil(() -> texts(items.getView()).contains("سکه امامی"));
    }

    /** A gold or silver category opens locked (no licence in these tests). */
    private static void assertHeadersOpened(MainActivity a, String title, String categoryId) {
        // Settling lets the replace finish before the current fragment is cast.
        settle();
        HeadersFragment f = (HeadersFragment) a.getFragmentManager().findFragmentById(R.id.main_layout);
        assertEquals(categoryId, f.categoryId);
        // accessItems false means the items are locked.
        assertFalse(f.accessItems);
        assertEquals(title, a.titleView.getText().toString());
    }

    /** Started, with the first tab's items shown. */
    private MainActivity startDashboard() {
        MainActivity a = startMain();
        waitUntil(() -> texts(a.findViewById(R.id.main_layout)).contains("سکه امامی"));
        return a;
    }

    private static ViewGroup tabs(MainActivity a) {
        // The tab strip's first child holds one view per tab, so child i is tab i, counted from
        // zero.
        return (ViewGroup) ((ViewGroup) a.findViewById(R.id.dashboard_tabs)).getChildAt(0);
    }

    /** Lets the views lay out. */
    private static void frame() {
        // Fifty milliseconds of clock time is enough for pending layout to run.
        advance(Duration.ofMillis(50));
    }

    /** The shown TextView under root with this text. */
    static TextView find(View root, String text) {
        // Hidden views and their subtrees are skipped, so only on-screen text matches. The first
        // match in depth-first order wins.
        if (root.isShown() && root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root.isShown() && root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Scrolls v down until a TextView with this text shows. */
    private static TextView reveal(GridView v, String text) {
        // Tries positions from the top and stops once the text shows. It returns null if no
        // position reveals it.
        for (int p = 0; find(v, text) == null && p < v.getCount(); p++) {
            v.setSelection(p);
            frame();
        }
        return find(v, text);
    }

    /** A downward drag from the top of v over most of its height. */
    private static void pull(View v) {
        long t = SystemClock.uptimeMillis();
        int x = v.getWidth() / 2;
        // Down 5 px from the top, a move to 60 px, then up 5 px above the bottom. All events share
        // the time t and the middle x.
        int[][] moves = {{MotionEvent.ACTION_DOWN, 5}, {MotionEvent.ACTION_MOVE, 60}, {MotionEvent.ACTION_UP, v.getHeight() - 5}};
        for (int[] m : moves) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, m[0], x, m[1], 0));
        }
    }
}
