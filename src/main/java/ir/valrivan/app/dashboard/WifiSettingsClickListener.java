/*
 * Opens the system Wi-Fi settings screen from the subcategory no-connection panel, started through
 * the owning fragment.
 */
package ir.valrivan.app.dashboard;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

class WifiSettingsClickListener implements View.OnClickListener {
    final SubcategoryFragment owner;

    WifiSettingsClickListener(SubcategoryFragment subcategoryFragment) {
        owner = subcategoryFragment;
    }

    @Override
    public void onClick(View view) {
        owner.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
    }
}
