/*
 * Retries the header request as a normal load, which first shows the loading layout.
 */
package ir.valrivan.app.dashboard;

import android.view.View;

class RetryListener implements View.OnClickListener {
    final HeadersFragment fragment;

    RetryListener(HeadersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.loadFromServer(false);
    }
}
