/*
 * Search icon handler that carries the mode, category and group chosen in setupSearch and passes
 * them to performSearch on each tap. One class therefore serves both the all-groups search and the
 * in-category search.
 */
package ir.valrivan.app.dashboard;

import android.view.View;

import ir.valrivan.app.activities.MainActivity;
import ir.valrivan.app.helpers.AppUtils;

final class SearchClickListener implements View.OnClickListener {

    private final MainActivity activity;
    private final SearchMode mode;
    private final String categoryId;
    private final String groupName;

    SearchClickListener(MainActivity activity, SearchMode mode, String categoryId, String groupName) {
        this.activity = activity;
        this.mode = mode;
        this.categoryId = categoryId;
        this.groupName = groupName;
    }

    @Override
    public void onClick(View view) {
        // performSearch hides the keyboard at its start; when it reveals the field, showSearchMode
        // requests the keyboard again.
        AppUtils.showKeyboardDelayed(activity.searchText);
        BaseFragment.performSearch(activity, mode, categoryId, groupName);
    }

}
