/*
 * Sends the price-change notification setting to the server whenever its checkbox is clicked,
 * leaving the toggle itself to the preference.
 */
package ir.valrivan.app.dashboard;

import android.preference.Preference;

class PriceNotificationClickListener implements Preference.OnPreferenceClickListener
{
    final SettingsFragment fragment;

    PriceNotificationClickListener(SettingsFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference)
    {
        fragment.sendPriceNotificationStatus();
        // Returning true marks the click as handled.
        return true;
    }
}
