/*
 * Handles a tap in the sort dialog: which is the row position, so the adapter marks that row and
 * its label is written to the items-sort setting using the preference's context.
 */
package ir.valrivan.app.adapters.spinner;

import android.content.DialogInterface;

import ir.valrivan.app.dashboard.SettingsFragment;

class SortClickListener implements DialogInterface.OnClickListener {

    final ItemsSortListPreference preference;
    final SortAdapter adapter;

    SortClickListener(ItemsSortListPreference preference, SortAdapter adapter) {
        this.preference = preference;
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String value = adapter.selectItem(which);
        SettingsFragment.setItemsSort(preference.context, value);
    }

}
