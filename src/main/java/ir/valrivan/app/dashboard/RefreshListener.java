/*
 * Turns a pull-to-refresh gesture into a full reload in refreshing mode, so the current content
 * stays visible until the response arrives.
 */
package ir.valrivan.app.dashboard;

import android.view.View;

class RefreshListener implements uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener {
    final DashboardFragment fragment;

    RefreshListener(DashboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefreshStarted(View view) {

        fragment.loadDashboard(true);
    }
}
