/*
 * Handles the OK tap on the categories guide by storing its key as seen, so showCategoriesGuide
 * skips it from then on, then closes the dialog.
 */
package ir.valrivan.app.advertisement;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

final class GuideCategoriesOkListener implements View.OnClickListener {

    final Dialog dialog;
    final Activity activity;

    GuideCategoriesOkListener(final Activity activity, final Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        GuideDialogs.setGuideSeen(activity, "81TKGS6G0O", true);
        dialog.dismiss();
    }
}
