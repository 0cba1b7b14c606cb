/*
 * Opens the system wireless settings screen from the fragment when tapped; it starts no reload
 * itself.
 */
package ir.valrivan.app.dashboard;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

class RetryWirelessClickListener implements View.OnClickListener {
    final DashboardFragment fragment;

    RetryWirelessClickListener(DashboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        fragment.startActivity(
                new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }
}
