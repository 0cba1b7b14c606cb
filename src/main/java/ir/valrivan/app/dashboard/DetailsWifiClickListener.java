/*
 * Opens the system Wi-Fi settings screen from the details screen's no-connection panel, started
 * through the owning fragment.
 */
package ir.valrivan.app.dashboard;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

class DetailsWifiClickListener implements View.OnClickListener {
    final DetailsFragment owner;

    DetailsWifiClickListener(DetailsFragment detailsFragment) {
        owner = detailsFragment;
    }

    @Override
    public void onClick(View view) {
        owner.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
    }
}
