/*
 * Click listener that dismisses the Dialog handed to its constructor on every tap; it changes no
 * other state.
 */
package ir.valrivan.app.dashboard;

import android.app.Dialog;
import android.view.View;

class DismissClick implements View.OnClickListener {

    private final AboutFragment aboutFragment;
    private final Dialog dialog;

    DismissClick(AboutFragment aboutFragment, Dialog dialog) {
        this.aboutFragment = aboutFragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }

}
