/*
 * Handles the OK tap for showSimpleMessage dialogs; the marker given at construction decides
 * whether the tap is remembered.
 */
package ir.valrivan.app.advertisement;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

final class SimpleMessageOkListener implements View.OnClickListener {

    final String marker;
    final Activity activity;
    final Dialog dialog;

    SimpleMessageOkListener(String marker, Activity activity, Dialog dialog) {
        this.marker = marker;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // A null marker, as from showSeeFavoriteGuide, skips storing so the message can show
        // again; the dialog closes either way.
        if (marker != null) {
            GuideDialogs.setGuideSeen(activity, marker, true);
        }
        dialog.dismiss();
    }
}
