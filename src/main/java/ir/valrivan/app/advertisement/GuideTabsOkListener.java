/*
 * Confirms the tabs guide by storing its key and dismissing the dialog, then continues the chain
 * with showMenuGuide, which returns at once if that guide was seen.
 */
package ir.valrivan.app.advertisement;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

final class GuideTabsOkListener implements View.OnClickListener {

    final Dialog dialog;
    final Activity activity;

    GuideTabsOkListener(final Activity activity, final Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        GuideDialogs.setGuideSeen(activity, "OBKFGS6KOO", true);
        dialog.dismiss();
        GuideDialogs.showMenuGuide(activity);
    }
}
