/*
 * Opens the system Wi-Fi settings screen when the fragment's Wi-Fi button in its connection views
 * is tapped, so a connection can be made before retrying.
 */
package ir.valrivan.app.dashboard;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

class WifiSettingsListener2 implements View.OnClickListener {
    final ItemsFragment fragment;

    WifiSettingsListener2(ItemsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override

    public void onClick(View v) {
        fragment.startActivity(new Intent(
                Settings.ACTION_WIFI_SETTINGS));
    }
}
