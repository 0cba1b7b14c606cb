/*
 * Same scheme as the sort preference but for view type: the dialog lists ViewTypeAdapter rows, and
 * ViewTypeClickListener saves the tapped label through SettingsFragment.setViewType.
 */
package ir.valrivan.app.adapters.spinner;

import android.app.AlertDialog;
import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;

public class ItemsViewTypeListPreference extends ListPreference {

    Context context;

    public ItemsViewTypeListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
    }
    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        ViewTypeAdapter adapter = new ViewTypeAdapter(context);
        builder.setAdapter(adapter, new ViewTypeClickListener(ItemsViewTypeListPreference.this, adapter));
        // With no buttons or title the dialog shows only the rows, and a row tap is what saves a
        // value.
        builder.setNegativeButton(null, null);
        builder.setPositiveButton(null, null);
        builder.setTitle(null);
    }
}
