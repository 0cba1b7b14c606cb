/*
 * Replaces the stock ListPreference dialog list with SortAdapter rows; a tap goes to
 * SortClickListener, which marks the row and saves its label through
 * SettingsFragment.setItemsSort.
 */
package ir.valrivan.app.adapters.spinner;

import android.app.AlertDialog;
import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;

public class ItemsSortListPreference extends ListPreference {

    /**
     * Read by SortClickListener as preference.context when the chosen label is saved.
     */
    Context context;

    public ItemsSortListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
    }
    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        SortAdapter adapter = new SortAdapter(context);
        builder.setAdapter(adapter, new SortClickListener(ItemsSortListPreference.this, adapter));
        builder.setNegativeButton(null, null);
        builder.setPositiveButton(null, null);
        builder.setTitle(null);
    }
}
