/*
 * Opens the system Wi-Fi settings screen from the dashboard's no-connection panel, launched
 * through the fragment's own startActivity.
 */
package ir.valrivan.app.dashboard;

import android.content.Intent;
import android.view.View;

class HeadersWifiClickListener implements View.OnClickListener {
    final DashboardFragment2 fragment;

    HeadersWifiClickListener(DashboardFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));
    }
}
