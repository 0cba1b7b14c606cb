/*
 * Flips flagsOnly on each click and asks the fragment to apply the filter, which may refuse and
 * clear it.
 */
package ir.valrivan.app.dashboard;

import android.view.View;

class FlagsButtonListener implements View.OnClickListener {
    final ItemsFragment fragment;
    FlagsButtonListener(ItemsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.updateFlagsButton(!fragment.flagsOnly, true);
    }
}
