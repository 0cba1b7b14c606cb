package ir.valrivan.app.dashboard;

import android.content.Intent;
import android.view.View;

class MobileDataSettingsListener implements View.OnClickListener {
    final HeadersFragment fragment;

    MobileDataSettingsListener(HeadersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        HeadersFragment headersFragment = fragment;
        // Opens the system wireless settings. This is the action behind the mobile-data button.
        headersFragment.startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
    }
}
