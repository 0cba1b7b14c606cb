/*
 * Opens the system Wi-Fi settings screen from a dashboard page's no-connection panel, launched
 * through that page fragment's startActivity.
 */
package ir.valrivan.app.dashboard;

import android.content.Intent;
import android.view.View;

class InsideWifiClickListener implements View.OnClickListener {
    final SubDashboardFragment fragment;

    InsideWifiClickListener(SubDashboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));
    }
}
