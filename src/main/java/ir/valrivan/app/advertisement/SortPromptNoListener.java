/*
 * Handles the sort prompt's no button by storing only the prompt key, so the prompt is not asked
 * again and no sort order is saved.
 */
package ir.valrivan.app.advertisement;

import android.app.Activity;
import android.content.DialogInterface;

final class SortPromptNoListener implements DialogInterface.OnClickListener {

    final Activity activity;

    SortPromptNoListener(final Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        GuideDialogs.setGuideSeen(activity, "B8H1VYBL9Y", true);
    }
}
