/*
 * Switches the activity's toolbar between title mode and search mode when the search icon is
 * tapped. The choice depends on whether the search field is visible.
 */
package ir.valrivan.app.dashboard;

import android.view.View;

class SearchIconClickListener implements View.OnClickListener {
    final HeadersFragment fragment;

    SearchIconClickListener(HeadersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored while the fragment is not attached to its activity.
        if (fragment.isAdded()) {
            if (fragment.activity.searchText.getVisibility() == View.VISIBLE) {
                BaseFragment.showTitleMode(fragment.activity);
            } else {
                BaseFragment.showSearchMode(fragment.activity);
            }
        }
    }
}
