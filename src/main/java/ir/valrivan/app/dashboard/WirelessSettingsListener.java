/*
 * Opens the system wireless settings screen when the fragment's Wi-Fi and mobile data button in
 * its connection views is tapped, so a connection can be made.
 */
package ir.valrivan.app.dashboard;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

class WirelessSettingsListener implements View.OnClickListener {
    final ItemsFragment fragment;
    WirelessSettingsListener(ItemsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent(
                Settings.ACTION_WIRELESS_SETTINGS));
    }
}
