/*
 * Reacts to the menu guide being cancelled by moving straight on to the categories guide, and
 * leaves the menu guide's own key unset.
 */
package ir.valrivan.app.advertisement;

import android.app.Activity;
import android.content.DialogInterface;

final class GuideMenuCancelListener implements DialogInterface.OnCancelListener {

    final Activity activity;

    GuideMenuCancelListener(final Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        GuideDialogs.showCategoriesGuide(activity);
    }
}
