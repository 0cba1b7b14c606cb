/*
 * Handles the OK tap on the details guide by storing the details key as seen, so later
 * showDetailsGuide calls return at once, then dismisses the dialog.
 */
package ir.valrivan.app.advertisement;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

final class GuideDetailsOkListener implements View.OnClickListener {

    final Dialog dialog;
    final Activity activity;

    GuideDetailsOkListener(final Activity activity, final Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        GuideDialogs.setGuideSeen(activity, "7UAOYAEK0V", true);
        dialog.dismiss();
    }
}
