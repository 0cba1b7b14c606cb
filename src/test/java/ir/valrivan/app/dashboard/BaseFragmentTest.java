/*
 * Tests the toolbar search. From the main screen it searches all groups; from a category's items
 * screen it searches only within that category. Both routes end on an ItemsFragment in
 * main_layout. results waits until a known result is shown and then returns every text on that
 * screen, which the test checks along with the toast that names the search scope.
 */
package ir.valrivan.app.dashboard;

import static org.junit.Assert.*;

import android.view.KeyEvent;

import ir.valrivan.app.AppTest;
import ir.valrivan.app.R;
import ir.valrivan.app.activities.MainActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

public class BaseFragmentTest extends AppTest {
    @Test
    @Config(qualifiers = "h2000dp") // tall enough to lay out every result row
    public void searchInAllGroupsAndWithinAGroupOpensResults() {
        MainActivity activity = startMain();
        activity.searchIcon.performClick(); // first tap shows the field
        assertTrue(activity.searchText.isShown());
        activity.searchText.setText("15");
        // A second tap, with text entered, submits the search over all groups.
        activity.searchIcon.performClick();
        List<String> all = results(activity, "iPhone 15");
        assertTrue(all.contains("Vivobook 15") && all.contains("Galaxy A15"));
        assertEquals("جستجو 15 در همه گروه ها", ShadowToast.getTextOfLatestToast());

        // Opening category 21 first limits the next search to that group. This time the search is
        // submitted with Enter instead of the icon.
        activity.replaceFragment(ItemsFragment.newCategory("موبایل", "21"));
        results(activity, "Galaxy S24");
        activity.searchIcon.performClick();
        activity.searchText.setText("15");
        activity.searchText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        List<String> inGroup = results(activity, "iPhone 15");
        assertTrue(inGroup.contains("Galaxy A15"));
        assertFalse(inGroup.contains("Vivobook 15"));
        assertEquals("جستجو 15 در گروه موبایل", ShadowToast.getTextOfLatestToast());
    }

    /** Texts of the shown items screen once it lists the expected text. */
    private static List<String> results(MainActivity activity, String expected) {
        // Settling first lets a pending fragment replace finish, so the cast below sees the new
        // screen.
        settle();
        ItemsFragment items = (ItemsFragment) activity.getFragmentManager().findFragmentById(R.id.main_layout);
        waitUntil(() -> texts(items.getView()).contains(expected));
        return texts(items.getView());
    }
}
