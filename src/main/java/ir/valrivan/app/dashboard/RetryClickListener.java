/*
 * Retry button: runs a full reload, not a refresh, so the loading state shows while the request
 * runs.
 */
package ir.valrivan.app.dashboard;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final DashboardFragment fragment;

    RetryClickListener(DashboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.loadDashboard(false);
    }
}
