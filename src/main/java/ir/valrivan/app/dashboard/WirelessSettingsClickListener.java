/*
 * Opens the system wireless and network settings screen from the subcategory no-connection panel,
 * started through the owning fragment.
 */
package ir.valrivan.app.dashboard;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

class WirelessSettingsClickListener implements View.OnClickListener {
    final SubcategoryFragment owner;

    WirelessSettingsClickListener(SubcategoryFragment subcategoryFragment) {
        owner = subcategoryFragment;
    }

    @Override
    public void onClick(View view) {
        owner.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }
}
