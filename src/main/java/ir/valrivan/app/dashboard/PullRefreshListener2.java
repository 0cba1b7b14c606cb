/*
 * Pulling the list down reloads page one from the web service; refresh mode keeps the loading view
 * hidden and ends the pull indicator when done.
 */
package ir.valrivan.app.dashboard;

import android.view.View;

import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

class PullRefreshListener2 implements OnRefreshListener {
    final ItemsFragment fragment;

    PullRefreshListener2(ItemsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onRefreshStarted(View view) {
        fragment.loadItems(true, false);
    }
}
