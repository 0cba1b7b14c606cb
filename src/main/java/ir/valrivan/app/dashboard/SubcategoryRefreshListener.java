/*
 * Starts a refresh load when the subcategory list is pulled. The flag makes the handler skip the
 * loading view and end the refresh indicator afterwards.
 */
package ir.valrivan.app.dashboard;

import android.view.View;

class SubcategoryRefreshListener implements uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener {
    final SubcategoryFragment owner;

    SubcategoryRefreshListener(SubcategoryFragment subcategoryFragment) {
        owner = subcategoryFragment;
    }

    @Override
    public void onRefreshStarted(View view) {
        owner.loadCategories(true);
    }
}
