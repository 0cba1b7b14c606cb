/*
 * Hides the soft keyboard when Enter is pressed in the shared search field. The typed text stays
 * in place for the filter.
 */
package ir.valrivan.app.dashboard;

import android.view.KeyEvent;
import android.view.View;

import ir.valrivan.app.helpers.AppUtils;

class SearchKeyListener implements View.OnKeyListener {
    final HeadersFragment fragment;

    SearchKeyListener(HeadersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the key-down event triggers this, so one press hides the keyboard once.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            AppUtils.hideKeyboard(this.fragment.activity);
        }
        // Returning false leaves the key to the field's own default handling.
        return false;
    }
}
