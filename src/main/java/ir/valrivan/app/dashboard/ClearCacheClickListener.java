/*
 * When the settings item is clicked, asks the user to confirm clearing the image cache. The
 * dialog's yes and no buttons go to the confirm and cancel listeners, which reach the settings
 * fragment through this object.
 */
package ir.valrivan.app.dashboard;

import android.app.AlertDialog;
import android.preference.Preference;

class ClearCacheClickListener implements Preference.OnPreferenceClickListener
{
    final SettingsFragment fragment;

    ClearCacheClickListener(SettingsFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.activity);
        builder.setMessage("آیا می خواهید حافظه نهان اپلیکیشن پاک شود؟");
        builder.setPositiveButton("بلی", new ClearCacheConfirmListener(this));
        builder.setNegativeButton("خیر", new ClearCacheCancelListener(this));
        builder.show();

        // Returning false reports the click as not handled, so the preference's own click handling
        // still runs.
        return false;
    }
}
