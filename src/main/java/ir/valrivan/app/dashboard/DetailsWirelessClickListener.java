/*
 * Opens the system wireless and network settings screen from the details screen's no-connection
 * panel, started through the owning fragment.
 */
package ir.valrivan.app.dashboard;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

class DetailsWirelessClickListener implements View.OnClickListener {
    final DetailsFragment owner;

    DetailsWirelessClickListener(DetailsFragment detailsFragment) {
        owner = detailsFragment;
    }

    @Override
    public void onClick(View view) {
        owner.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }
}
