/*
 * Handles a tap in the view-type dialog: it marks row which in the adapter and saves that row's
 * label to the view-type setting with the preference's context.
 */
package ir.valrivan.app.adapters.spinner;

import android.content.DialogInterface;

import ir.valrivan.app.dashboard.SettingsFragment;

class ViewTypeClickListener implements DialogInterface.OnClickListener {

    final ItemsViewTypeListPreference preference;
    final ViewTypeAdapter adapter;

    ViewTypeClickListener(ItemsViewTypeListPreference preference, ViewTypeAdapter adapter) {
        this.preference = preference;
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String value = adapter.selectItem(which);
        SettingsFragment.setViewType(preference.context, value);
    }

}
