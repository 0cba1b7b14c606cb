package ir.valrivan.app.dashboard;

import android.view.View;

class RefreshListener implements uk.co.senab.actionbarpulltorefresh.library.a.b {
    final DashboardFragment fragment;

    RefreshListener(DashboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(View view) {

        fragment.loadDashboard(true);
    }
}
