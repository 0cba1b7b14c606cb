/*
 * Opens the system wireless and network settings screen from the dashboard's no-connection panel,
 * as the mobile-data option beside the Wi-Fi button.
 */
package ir.valrivan.app.dashboard;

import android.content.Intent;
import android.view.View;

class HeadersWirelessClickListener implements View.OnClickListener {
    final DashboardFragment2 fragment;

    HeadersWirelessClickListener(DashboardFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
    }
}
