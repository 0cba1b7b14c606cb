package ir.valrivan.app.dashboard;

import android.content.Intent;
import android.view.View;

class WifiSettingsListener implements View.OnClickListener {
    final HeadersFragment fragment;

    WifiSettingsListener(HeadersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        HeadersFragment headersFragment = fragment;
        // Opens the system Wi-Fi settings from the no-connection screen so the user can reconnect.
        headersFragment.startActivity(new Intent("android.settings.WIFI_SETTINGS"));
    }
}
