/*
 * Tests the items screen for search, category, single-header and flagged lists: paging, refresh,
 * view types, sorting, flagging and sharing. The helpers build on those in HeadersFragmentTest.
 * open shows a fragment and uses loaded to wait until its first page is in and no load is running,
 * and ids reads the listed item ids. pull drags the pull-to-refresh view down, and details taps a
 * row and builds DetailsActivity from the intent it started. Flags are kept in AppDatabase and
 * sent to the server, whose counts the flagged list then shows.
 */
package ir.valrivan.app.dashboard;

import static ir.valrivan.app.dashboard.HeadersFragmentTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import ir.valrivan.app.AppTest;
import ir.valrivan.app.R;
import ir.valrivan.app.activities.DetailsActivity;
import ir.valrivan.app.activities.MainActivity;
import ir.valrivan.app.adapters.itemlist.ItemListAdapter;
import ir.valrivan.app.adapters.spinner.SortFilterAdapter;
import ir.valrivan.app.adapters.spinner.ViewTypeAdapter;
import ir.valrivan.app.advertisement.AppDatabase;
import ir.valrivan.app.advertisement.DeviceRegistrar;
import ir.valrivan.app.objects.Item;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** Item lists, sorting, flagging and sharing items. */
public class ItemsFragmentTest extends AppTest {
    static ItemsFragment open(MainActivity a, ItemsFragment f) {
        return loaded(show(a, f));
    }

    /** Waits for the list's first page. */
    static ItemsFragment loaded(ItemsFragment f) {
        // items stays null until the first reply arrives, and loading is true while a page is
        // being requested, so both must be checked.
        waitUntil(() -> f.items != null && !f.loading);
        settle();
        return f;
    }

    /** The listed items (ItemsFragment keeps the parsed items in its field "headers"). */
    static List<Item> items(ItemsFragment f) {
        List<Item> out = new ArrayList<>();
        // Every entry is cast to Item.
        for (Object o : f.items) out.add((Item) o);
        return out;
    }

    static List<String> ids(ItemsFragment f) {
        List<String> out = new ArrayList<>();
        for (Item i : items(f)) out.add(i.id);
        return out;
    }

    /** Drags the list down from its top, as a pull-to-refresh. */
    static void pull(ItemsFragment f) {
        // The list is first moved to its top, because a refresh starts only from there, as the
        // search test checks.
        list(f.itemsListView).setSelection(0);
        settle();
        View v = f.pullToRefresh;
        float x = v.getWidth() / 2f, h = v.getHeight();
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // Down at y 1, moves to 30 % and 70 % of the height, then up at 70 %. All events share the
        // time t.
        float[] ys = {1, h * 0.3f, h * 0.7f, h * 0.7f};
        for (int i = 0; i < 4; i++) v.dispatchTouchEvent(MotionEvent.obtain(t, t, actions[i], x, ys[i], 0));
    }

    /** Taps the item at list position i and starts the details screen it asks for. */
    static DetailsActivity details(MainActivity a, ItemsFragment f, int i) {
        list(f.itemsListView).performItemClick(row(f.itemsListView, i), i, 0);
        // The row starts DetailsActivity for a result. Its intent is then used to build and set up
        // that activity here.
        Intent intent = shadowOf(a).getNextStartedActivityForResult().intent;
        DetailsActivity d = Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
        settle();
        return d;
    }

    static String sharedText(Intent chooser) {
        // Sharing goes through a chooser, whose EXTRA_INTENT holds the SEND intent and its text.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void listsOfEachKindLoadPageAndRefreshInEachViewType() {
        MainActivity a = startMain();
        AppDatabase db = new AppDatabase(a);
        ItemsFragment search = open(a, ItemsFragment.newSearch("00,000"));
        // The search's first page holds six items.
        assertEquals(List.of("1001", "1002", "1003", "1004", "2001", "2002"), ids(search));
        ListView l = list(search.itemsListView);
        // Each check scrolls to the last row to ask for the next page. It stops once the fragment
        // reports the end of the list with no load running, by which point all pages give 14 items
        // ending with 3101.
        waitUntil(() -> {
            l.setSelection(l.getCount() - 1);
            return search.endOfList && !search.loading;
        });
        assertEquals(14, ids(search).size());
        assertEquals("3101", ids(search).get(13));
        // a later row at the very top is no reason to refresh
        l.setSelection(3);
        settle();
        // isReadyForPull is false while the list is not at its top.
        assertFalse(search.itemsListView.isReadyForPull(null, 0, 0));
        pull(search);
        // The refresh reloads from the first page, so six items are listed again.
        waitUntil(() -> ids(search).size() == 6);

        assertEquals(List.of("2001", "2002", "2003", "2011", "2012"), ids(open(a, ItemsFragment.newCategory("موبایل", "21"))));
        assertEquals(List.of("1001", "1002", "1003", "1004"),
                ids(open(a, ItemsFragment.newSelection(search.itemsAdapter.findHeader("101")))));
        db.setItemFavorite("1001", true);
        db.setItemFavorite("3101", true);
        // The flagged list shows the two items flagged in the database, in that order.
        assertEquals(List.of("1001", "3101"), ids(open(a, ItemsFragment.newFlags())));

        // Rows of item 1001 (a table header) and 2001 (a header with big text) in each view type
        int columns = ItemListAdapter.VIEW_TYPE_COLUMNS, image = ItemListAdapter.VIEW_TYPE_IMAGE;
        String[] modes = {ViewTypeAdapter.defaultOption, ViewTypeAdapter.tableLayout, ViewTypeAdapter.cardLayout};
        // Expected view types per mode for row 0 (item 1001) and row 4 (item 2001). Default gives
        // columns for the table header and image for the big text, table gives columns for both,
        // and card gives image for both.
        int[][] types = {{columns, image}, {columns, columns}, {image, image}};
        for (int m = 0; m < 3; m++) {
            SettingsFragment.setViewType(a, modes[m]);
            ItemsFragment f = open(a, ItemsFragment.newSearch("00,000"));
            assertEquals(modes[m], types[m][0], f.itemsAdapter.getItemViewType(0));
            assertEquals(modes[m], types[m][1], f.itemsAdapter.getItemViewType(4));
            // The row's layout follows its type: column rows contain item_column1, and image rows
            // contain the image title.
            assertNotNull(row(f.itemsListView, 0).findViewById(types[m][0] == columns ? R.id.item_column1 : R.id.item_with_image_title));
        }
    }

    @Test
    public void sortSpinnerReordersFromTheServerAndTheFirstChoiceCanBecomeTheDefault() {
        MainActivity a = startMain();
        ItemsFragment f = open(a, ItemsFragment.newCategory("موبایل", "21"));
        // Choosing position 6 reorders the list from the server and shows a prompt. Confirming it
        // with the positive button stores price ascending as the default sort.
        a.spinner.setSelection(6);
        waitUntil(() -> ids(f).equals(List.of("2003", "2002", "2012", "2001", "2011")));
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(SortFilterAdapter.priceAscending, SettingsFragment.getItemsSort(a));

        a.spinner.setSelection(3);
        waitUntil(() -> ids(f).equals(List.of("2011", "2001", "2002", "2003", "2012")));
        // A later choice reorders the list without showing a new prompt, and a newly opened
        // category lists in the stored default sort.
        assertSame(prompt, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(List.of("1011", "1012", "1004", "1003", "1002", "1001"), ids(open(a, ItemsFragment.newCategory("سکه و طلا", "11"))));
    }

    @Test
    public void flaggingFromGridRowAndDetailsIsStoredSentAndListed() {
        MainActivity a = startMain();
        AppDatabase db = new AppDatabase(a);
        // The grid's flag icon exists only once the dashboard items show. The first icon belongs
        // to item 1001.
        waitUntil(() -> a.findViewById(R.id.item_grid_favorites_image) != null);
        a.findViewById(R.id.item_grid_favorites_image).performClick();
        assertTrue(db.isItemFavorite("1001"));

        ItemsFragment f = open(a, ItemsFragment.newCategory("موبایل", "21"));
        row(f.itemsListView, 0).findViewById(R.id.item_with_image_favorite_item_image).performClick();
        assertTrue(db.isItemFavorite("2001"));
        DetailsActivity d = details(a, f, 1);
        d.findViewById(R.id.details_favorites).performClick();
        assertTrue(db.isItemFavorite("2002"));
        settle();

        // The toolbar flag icon filters the list to flagged items, here 2001 and 2002.
        a.flagIcon.performClick();
        assertEquals(2, f.itemsAdapter.getCount());
        // refreshed while only flagged items show, and none flagged now: all are listed
        db.setItemFavorite("2001", false);
        db.setItemFavorite("2002", false);
        pull(f);
        waitUntil(() -> f.itemsAdapter.getCount() == 6);
        db.setItemFavorite("2001", true);
        db.setItemFavorite("2002", true);
        a.flagIcon.performClick();
        assertEquals(6, f.itemsAdapter.getCount());

        // The flagged screen asks the server, whose counts show the flags it was sent.
        ItemsFragment flags = open(a, ItemsFragment.newFlags());
        assertEquals(List.of("1001", "2001", "2002"), ids(flags));
        // Each flagged item's count is 1, matching the flag this device sent.
        for (Item i : items(flags)) assertEquals(i.id, "1", i.favoritesCount);
        // Once the flags have been sent, the changed flag is cleared.
        assertFalse(DeviceRegistrar.isFlaggedItemsChanged(a));
    }

    @Test
    public void sharingAnItemSendsItsText() {
        MainActivity a = startMain();
        ItemsFragment f = open(a, ItemsFragment.newCategory("موبایل", "21"));
        // The expected text is the title, a blank line, the price and each field as label and
        // value, then a dash line.
        String text = "Galaxy S24\n\nقیمت: 48,000,000\nحافظه: 256GB\nرنگ: مشکی\n-\n";
        // The row's share button and the details screen's share button must both send this text.
        row(f.itemsListView, 0).findViewById(R.id.item_with_image_share_image).performClick();
        assertTrue(sharedText(shadowOf(a).getNextStartedActivity()).startsWith(text));
        DetailsActivity d = details(a, f, 0);
        d.findViewById(R.id.details_share).performClick();
        assertTrue(sharedText(shadowOf(d).getNextStartedActivity()).startsWith(text));
    }
}
