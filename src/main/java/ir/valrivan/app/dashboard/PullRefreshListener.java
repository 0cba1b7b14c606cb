/*
 * Reloads the header list from the server when a pull-to-refresh completes. Passing true keeps the
 * list visible and ends the refresh afterwards.
 */
package ir.valrivan.app.dashboard;

import android.view.View;

class PullRefreshListener implements uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener {
    final HeadersFragment headersFragment;

    PullRefreshListener(HeadersFragment headersFragment) {
        this.headersFragment = headersFragment;
    }

    @Override
    public void onRefreshStarted(View view) {
        headersFragment.loadFromServer(true);
    }
}
