/*
 * Retry button on a dashboard page's error panel; it requests the page's data again with the
 * refresh flag false.
 */
package ir.valrivan.app.dashboard;

import android.view.View;

class InsideRetryClickListener implements View.OnClickListener {
    final SubDashboardFragment fragment;

    InsideRetryClickListener(SubDashboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadItems(false);
    }
}
