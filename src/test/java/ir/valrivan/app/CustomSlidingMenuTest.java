/*
 * Opens the secondary menu that holds the category tree and types into its search field to check
 * the tree's filtering. It then clicks a child row and checks three results: the menu closes, a
 * HeadersFragment for that category fills main_layout, and the category name becomes the title.
 * Last, it checks that clearing the search brings back every group.
 */
package ir.valrivan.app;

import static org.junit.Assert.*;

import android.widget.ExpandableListView;

import ir.valrivan.app.activities.MainActivity;
import ir.valrivan.app.dashboard.HeadersFragment;

import java.util.List;
import org.junit.Test;

public class CustomSlidingMenuTest extends AppTest {
    @Test
    public void categoryTreeFillsFiltersAndOpensHeadersOnceClosed() {
        MainActivity activity = startMain();
        CustomSlidingMenu menu = activity.slidingMenu;
        ExpandableListView tree = activity.findViewById(R.id.sliding_menu_categories_list);
        menu.showSecondaryMenu(true);
        settle();
        assertTrue(texts(tree).containsAll(List.of("طلا و ارز", "کالای دیجیتال", "خودرو")));
        menu.searchText.setText("ikCO"); // the typed text's case does not matter
        settle();
        assertTrue(texts(tree).contains("خودروی داخلی (IKCO)"));
        menu.searchText.setText("خودرو");
        settle();
        assertTrue(texts(tree).containsAll(List.of("خودرو", "خودروی داخلی (IKCO)", "خودروی وارداتی")));
        assertFalse(texts(tree).contains("طلا و ارز"));
        // Child 1 of group 0 in the filtered tree becomes a flat list position, and subtracting
        // the first visible position gives its index among the shown children. With "خودرو" typed,
        // that child is "خودروی وارداتی", whose id 32 the asserts below expect.
        int row = tree.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 1));
        tree.performItemClick(tree.getChildAt(row - tree.getFirstVisiblePosition()), row, 0);
        settle();
        assertFalse(menu.isSecondaryMenuShowing());
        HeadersFragment headers = (HeadersFragment) activity.getFragmentManager().findFragmentById(R.id.main_layout);
        assertEquals("32", headers.categoryId);
        assertEquals("خودروی وارداتی", activity.titleView.getText().toString());
        // The headers load asynchronously, so the test polls until one of the category's header
        // names appears instead of asserting at once.
        waitUntil(() -> texts(headers.getView()).contains("تویوتا"));
        // clearing the text shows every group again
        menu.searchText.setText("");
        // No settle runs here, so the count is read straight after setText; three groups match the
        // three top categories seen at the start.
        assertEquals(3, tree.getExpandableListAdapter().getGroupCount());
    }
}
