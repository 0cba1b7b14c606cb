/*
 * Pull-to-refresh listener for a dashboard page. A completed pull reloads the page's data with the
 * refresh flag set to true, unlike the retry button.
 */
package ir.valrivan.app.dashboard;

import android.view.View;

class RefreshListener2 implements uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener {
    final SubDashboardFragment fragment;

    RefreshListener2(SubDashboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefreshStarted(View view) {
        fragment.loadItems(true);
    }
}
