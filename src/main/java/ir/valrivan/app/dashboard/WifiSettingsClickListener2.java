/*
 * Opens the system Wi-Fi settings from the messages no-connection panel, so the user can connect
 * and then retry.
 */
package ir.valrivan.app.dashboard;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

class WifiSettingsClickListener2 implements View.OnClickListener
{
    final MessagesFragment fragment;

    WifiSettingsClickListener2(MessagesFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        fragment.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
    }
}
