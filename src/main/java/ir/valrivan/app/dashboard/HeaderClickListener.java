/*
 * Handles a tap on a sticky group header in the top-level subcategory list by opening a new
 * SubcategoryFragment limited to that group.
 */
package ir.valrivan.app.dashboard;

import android.support.v4.app.Fragment;
import android.view.View;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

class HeaderClickListener implements se.emilsjolander.stickylistheaders.StickyListHeadersListView.OnHeaderClickListener {
    final SubcategoryFragment owner;

    HeaderClickListener(SubcategoryFragment subcategoryFragment) {
        owner = subcategoryFragment;
    }

    @Override
    public void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId, boolean currentlySticky) {
        // The adapter turns the sticky header id into the group id, which the new fragment sends
        // as header_id.
        Fragment subCategoryFragment = SubcategoryFragment.newInstance(owner.adapter.getGroupId(headerId));
        owner.activity.replaceFragment(subCategoryFragment);
    }
}
