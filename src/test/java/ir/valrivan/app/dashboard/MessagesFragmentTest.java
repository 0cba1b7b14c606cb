/*
 * Drives the messages screen through its real fragment, response handlers and local database, with
 * the server's replies provided by the shared test base. openMessages must run first in each test,
 * because it sets the main and list fields that every later step and helper reads. The list is
 * read from its laid-out children for rows on screen, and through the adapter for rows that may
 * not be laid out. Vote totals show in Western digits while vote differences show in Persian
 * digits, which is why the assertions mix "3" with "-۱". Refreshing is done with a real touch drag
 * through pull.
 */
package ir.valrivan.app.dashboard;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import ir.valrivan.app.AppTest;
import ir.valrivan.app.R;
import ir.valrivan.app.activities.MainActivity;
import ir.valrivan.app.advertisement.AppDatabase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MessagesFragmentTest extends AppTest {

    /**
     * Both fields are set by openMessages and stay null until it runs.
     */
    private MainActivity main;
    private ListView list;

    /** Opens the messages screen and waits for both pages (3 + 2 messages and an ad row after the fifth). */
    private MessagesFragment openMessages() {
        main = startMain();
        MessagesFragment fragment = MessagesFragment.newInstance();
        main.replaceFragment(fragment);
        settle();
        // Rows are looked up inside the fragment's own view, so the list is only reachable once
        // settle has let the fragment create that view.
        list = (ListView) fragment.getView().findViewById(R.id.messages_list_view);
        // The two pages are fetched asynchronously, so the test polls until all six rows exist:
        // five messages plus one ad row.
        waitUntil(() -> list.getAdapter().getCount() == 6);
        return fragment;
    }

    /** Messages load and page, a vote is stored and sent, refresh, the category and the link open. */
    @Test
    public void messagesLoadPageVoteRefreshAndOpenCategoryAndLink() {
        MessagesFragment fragment = openMessages();
        assertEquals("نسخه جدید", title(0));
        assertEquals("خوش آمدید", title(4));

        // message 3 (third row): 3 votes, difference -1
        View row = list.getChildAt(2);
        assertTrue(texts(row).containsAll(java.util.List.of("پیش‌بینی بازار", "3", "-۱")));
        // The vote is stored locally and the shown difference moves from -1 to 0 before the server
        // is asked again.
        row.findViewById(R.id.item_message_plus).performClick();
        settle();
        assertEquals(1, new AppDatabase(main).getMessageVoteStatus("3"));
        assertTrue(texts(list.getChildAt(2)).contains("۰"));
        assertTrue(list.getChildAt(2).findViewById(R.id.item_message_plus).isSelected());

        // pulling the list down asks again: the server counted the vote
        pull(fragment.refreshLayout);
        // The refresh rebuilds the rows, so the child can be briefly missing; the check waits both
        // for it to exist and for the server's new total of 4.
        waitUntil(() -> list.getChildAt(2) != null && texts(list.getChildAt(2)).contains("4"));
        // The difference stays 0 because the stored vote is not applied a second time on top of
        // the server's count.
        assertTrue(texts(list.getChildAt(2)).contains("۰"));

        list.getChildAt(2).findViewById(R.id.item_message_url).performClick();
        // Tapping the link starts a viewing activity, and its data is the message's link.
        assertEquals("https://blog.example/prices", shadowOf(main).getNextStartedActivity().getDataString());

        // message 4 links to the gold category "لپ‌تاپ"
        list.getChildAt(1).findViewById(R.id.item_message_category).performClick();
        settle();
        // Opening the category replaces the messages screen with a HeadersFragment in the main
        // layout and sets the activity title to the category's name.
        assertTrue(main.getFragmentManager().findFragmentById(R.id.main_layout) instanceof HeadersFragment);
        assertEquals("لپ‌تاپ", main.titleView.getText().toString());
    }

    /** A "Failed" or non-XML reply shows no-connection and keeps the stored copy and the list's cursor. */
    @Test
    public void failedOrNonXmlRepliesShowNoConnectionAndKeepStoredMessages() {
        MessagesFragment fragment = openMessages();
        String stored = new AppDatabase(main).getCategoryContent("messages");
        View noConnection = fragment.getView().findViewById(R.id.no_connection_layout);

        // The handler is driven by hand here, with onStart before onSuccess, just as a real
        // request would call it.
        MessagesResponseHandler first = new MessagesResponseHandler(fragment, true);
        first.onStart();
        first.onSuccess("Failed");
        assertTrue(noConnection.isShown());
        assertFalse(fragment.loading);
        assertEquals(stored, new AppDatabase(main).getCategoryContent("messages"));

        // showContent hides the no-connection view first, so the page handler's reply alone must
        // bring it back.
        fragment.showContent();
        MessagesPageResponseHandler page = new MessagesPageResponseHandler(fragment);
        page.onSuccess("<html><body>502</body></html>");
        assertTrue(noConnection.isShown());
        // an XML page without messages changes neither the list nor the cursor
        page.onSuccess("<?xml version=\"1.0\"?><response><info><load_items_complete>true</load_items_complete></info></response>");
        // The cursor still names the oldest loaded message, so the next page would be asked from
        // the same point.
        assertEquals("1", fragment.lastMessageId);
        assertEquals(6, list.getAdapter().getCount());
        assertEquals(stored, new AppDatabase(main).getCategoryContent("messages"));
    }

    private String title(int position) {
        // The adapter builds a fresh row with no view to reuse, so this reads titles of rows that
        // are not laid out on screen, such as position 4.
        View row = list.getAdapter().getView(position, null, list);
        return ((android.widget.TextView) row.findViewById(R.id.item_message_title)).getText().toString();
    }

    /** A vote changes once per direction, a change replaces the sent vote, and offline nothing is voted. */
    @Test
    public void voteChangesReplaceTheSentVoteAndOfflineVotesAreRefused() {
        MessagesFragment fragment = openMessages();
        // Message 3 starts with difference -1, so the first plus brings it to 0.
        list.getChildAt(2).findViewById(R.id.item_message_plus).performClick(); // message 3: 3 votes, difference -1
        settle();
        // A second plus in the same direction is ignored, and the difference stays 0.
        list.getChildAt(2).findViewById(R.id.item_message_plus).performClick();
        settle();
        assertEquals("۰", difference(list.getChildAt(2)));
        list.getChildAt(2).findViewById(R.id.item_message_minus).performClick();
        // The stored vote flips to -1 as soon as minus is tapped, before settle runs any request.
        assertEquals(-1, new AppDatabase(main).getMessageVoteStatus("3"));
        settle();

        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network the vote is refused before anything is stored, so the stored
        // status stays 0 and the shown difference stays 2.
        shadowOf(cm).setActiveNetworkInfo(null);
        list.getChildAt(1).findViewById(R.id.item_message_plus).performClick(); // message 4: 8 votes, difference 2
        assertEquals(main.getString(R.string.request_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(0, new AppDatabase(main).getMessageVoteStatus("4"));
        assertEquals("۲", difference(list.getChildAt(1)));

        // The saved network info is put back so the refresh can reach the server.
        shadowOf(cm).setActiveNetworkInfo(network);
        pull(fragment.refreshLayout);
        waitUntil(() -> list.getChildAt(2) != null && texts(list.getChildAt(2)).contains("4"));
        // The total stays 4 while the difference drops to -2: the -1 vote replaced the earlier +1
        // instead of being counted as a new vote.
        assertEquals("-۲", difference(list.getChildAt(2)));
        assertTrue(list.getChildAt(2).findViewById(R.id.item_message_minus).isSelected());
        assertTrue(texts(list.getChildAt(1)).containsAll(java.util.List.of("8", "۲")));
    }

    private static String difference(View row) {
        return ((android.widget.TextView) row.findViewById(R.id.item_message_votes_difference)).getText().toString();
    }

    /** Drags from the top of the layout to its bottom, as a pull-to-refresh. */
    private static void pull(View layout) {
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        // The drag runs from one pixel below the top, through the middle, to one pixel above the
        // bottom, down the horizontal centre.
        int[] ys = {1, layout.getHeight() / 2, layout.getHeight() - 1};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 3; i++) {
            // Each event is one millisecond after the last, in the order down, move, up, with no
            // meta keys pressed.
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i, actions[i], x, ys[i], 0));
        }
    }
}
