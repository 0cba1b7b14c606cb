/*
 * Handles the sort prompt's yes button: it marks the prompt key as seen and passes the sortType
 * captured when the prompt was built to SettingsFragment.setItemsSort.
 */
package ir.valrivan.app.advertisement;

import android.app.Activity;
import android.content.DialogInterface;

import ir.valrivan.app.dashboard.SettingsFragment;

final class SortPromptYesListener implements DialogInterface.OnClickListener {

    final Activity activity;
    final String sortType;

    SortPromptYesListener(final Activity activity, final String sortType) {
        this.activity = activity;
        this.sortType = sortType;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        GuideDialogs.setGuideSeen(activity, "B8H1VYBL9Y", true);
        SettingsFragment.setItemsSort(activity, sortType);
    }
}
