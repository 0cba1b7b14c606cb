/*
 * Opens the system wireless and network settings from the messages no-connection panel, which
 * covers mobile networks as well as Wi-Fi.
 */
package ir.valrivan.app.dashboard;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

class WirelessSettingsClickListener2 implements View.OnClickListener
{
    final MessagesFragment fragment;

    WirelessSettingsClickListener2(MessagesFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        fragment.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }
}
