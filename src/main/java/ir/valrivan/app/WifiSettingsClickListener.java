/*
 * Opens the system Wi-Fi settings screen when the attached view is tapped, starting it from the
 * menu's context.
 */
package ir.valrivan.app;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

class WifiSettingsClickListener implements View.OnClickListener {
    final CustomSlidingMenu menu;

    WifiSettingsClickListener(CustomSlidingMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        menu.context.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
    }
}
