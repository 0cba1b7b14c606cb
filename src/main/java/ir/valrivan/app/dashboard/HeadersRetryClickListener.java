/*
 * Retry button on the dashboard's error panel; it sends the signed header request again through
 * loadFromNetwork.
 */
package ir.valrivan.app.dashboard;

import android.view.View;

class HeadersRetryClickListener implements View.OnClickListener {
    final DashboardFragment2 fragment;

    HeadersRetryClickListener(DashboardFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadFromNetwork();
    }
}
