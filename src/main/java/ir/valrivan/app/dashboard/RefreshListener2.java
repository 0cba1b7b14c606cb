package ir.valrivan.app.dashboard;

import android.view.View;

class RefreshListener2 implements uk.co.senab.actionbarpulltorefresh.library.a.b {
    final SubDashboardFragment fragment;

    RefreshListener2(SubDashboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(View view) {
        fragment.loadItems(true);
    }
}
