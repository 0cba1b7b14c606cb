/*
 * Click handler that calls fetchDescription on the DetailsFragment it was built with, once for
 * each tap.
 */
package ir.valrivan.app.dashboard;

import android.view.View;

class ShowLoadingClickListener implements View.OnClickListener {
    final DetailsFragment fragment;

    ShowLoadingClickListener(DetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.fetchDescription();
    }
}
