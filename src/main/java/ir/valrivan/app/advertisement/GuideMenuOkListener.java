/*
 * Confirms the menu guide: it stores the key, closes the dialog, then opens the categories guide,
 * which does nothing if that guide was already seen.
 */
package ir.valrivan.app.advertisement;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

final class GuideMenuOkListener implements View.OnClickListener {

    final Dialog dialog;
    final Activity activity;

    GuideMenuOkListener(final Activity activity, final Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        GuideDialogs.setGuideSeen(activity, "JLPM1M6QIG", true);
        dialog.dismiss();
        GuideDialogs.showCategoriesGuide(activity);
    }
}
