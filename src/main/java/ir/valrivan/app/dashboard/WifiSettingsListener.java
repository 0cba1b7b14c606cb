/*
 * Opens the system Wi-Fi settings screen when the HeadersFragment button it is attached to is
 * tapped.
 */
package ir.valrivan.app.dashboard;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

class WifiSettingsListener implements View.OnClickListener {
    final HeadersFragment fragment;

    WifiSettingsListener(HeadersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
    }
}
