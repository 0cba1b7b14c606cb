/*
 * When the tabs guide is cancelled, opens the menu guide next without storing the tabs key, so the
 * tabs guide is offered again later.
 */
package ir.valrivan.app.advertisement;

import android.app.Activity;
import android.content.DialogInterface;

final class GuideTabsCancelListener implements DialogInterface.OnCancelListener {

    final Activity activity;

    GuideTabsCancelListener(final Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        GuideDialogs.showMenuGuide(activity);
    }
}
