/*
 * Handles a tap on a category in the menu's tree. It logs an analytics hit labelled "group -
 * child", installs a closed listener that carries the tapped positions, then closes the menu so
 * that listener runs.
 */
package ir.valrivan.app;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * Child clicks of the category tree: the category opens once the menu has closed (see
 * DeferredFragmentSwitch).
 */
class MainScreen implements ExpandableListView.OnChildClickListener {
    final CustomSlidingMenu menu;

    MainScreen(CustomSlidingMenu menu) {
        this.menu = menu;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        AnalyticsTracker.trackHitMenuCategory(menu.context, false,
                menu.menuAdapter.getGroupName(groupPosition, childPosition) + " - " + menu.menuAdapter.getChildName(groupPosition, childPosition));
        menu.setOnClosedListener(new DeferredFragmentSwitch(this, groupPosition, childPosition));
        menu.showContent(true);
        // Returning true marks the click as handled, so the list does no default handling of its
        // own.
        return true;
    }
}
