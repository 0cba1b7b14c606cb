/*
 * Hides the soft keyboard when Enter is pressed in the view this listener is attached to.
 */
package ir.valrivan.app;

import android.view.KeyEvent;
import android.view.View;

import ir.valrivan.app.helpers.AppUtils;

class EnterKeyListener implements View.OnKeyListener {
    final CustomSlidingMenu menu;

    EnterKeyListener(CustomSlidingMenu menu) {
        this.menu = menu;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {

        if ((keyCode == KeyEvent.KEYCODE_ENTER)&& (event.getAction() == KeyEvent.ACTION_DOWN)) {
            AppUtils.hideKeyboard(menu.activity);
        }
        // Returning false leaves the key event unconsumed, so the view still handles Enter itself.
        return false;
    }
}
