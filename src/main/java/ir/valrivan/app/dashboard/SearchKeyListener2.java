/*
 * Key listener on the search field that runs performSearch, using its captured mode, category and
 * group, when Enter is pressed.
 */
package ir.valrivan.app.dashboard;

import android.view.KeyEvent;
import android.view.View;

import ir.valrivan.app.activities.MainActivity;

final class SearchKeyListener2 implements View.OnKeyListener {

    private final MainActivity activity;
    private final SearchMode mode;
    private final String categoryId;
    private final String groupName;

    SearchKeyListener2(MainActivity activity, SearchMode mode, String categoryId, String groupName) {
        this.activity = activity;
        this.mode = mode;
        this.categoryId = categoryId;
        this.groupName = groupName;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_ENTER)) {
            // Only the down event triggers, so one Enter press searches once and not again on key
            // up.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                BaseFragment.performSearch(activity, mode, categoryId, groupName);
            }
        }
        // Returning false leaves every key unconsumed, Enter included, so the field's normal
        // handling still runs.
        return false;
    }

}
