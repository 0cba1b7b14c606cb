/*
 * The try-again button reruns a plain first-page load, which shows the loading view again.
 */
package ir.valrivan.app.dashboard;

import android.view.View;

class TryAgainListener implements View.OnClickListener {
    final ItemsFragment fragment;
    TryAgainListener(ItemsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadItems(false, false);
    }
}
