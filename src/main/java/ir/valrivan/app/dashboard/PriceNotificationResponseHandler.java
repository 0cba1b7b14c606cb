/*
 * Finishes a price-notification update started by SettingsFragment.sendPriceNotificationStatus. It
 * reports the outcome in a toast and closes the progress dialog in every case. If the server does
 * not answer exactly "Success", the checkbox and stored preference are set back to the value they
 * had before the click.
 */
package ir.valrivan.app.dashboard;

import android.app.Dialog;

import com.loopj.android.http.AsyncHttpResponseHandler;

import ir.valrivan.app.AnalyticsTracker;
import ir.valrivan.app.R;

class PriceNotificationResponseHandler extends AsyncHttpResponseHandler
{
    final SettingsFragment fragment;
    /**
     * The value that was sent; its opposite is what gets restored on failure.
     */
    final boolean enabled;
    final Dialog dialog;

    PriceNotificationResponseHandler(SettingsFragment fragment, boolean enabled, Dialog dialog)
    {
        super();
        this.fragment = fragment;
        this.enabled = enabled;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(String result)
    {
        // Only the exact text "Success" counts; any other body is treated as a rejection.
        if (result != null && result.equals("Success"))
        {
            if (enabled)
                fragment.activity.showToast("نوتیفیکیشن تغییر قیمت فعال شد");
            else
                fragment.activity.showToast("نوتیفیکیشن تغییر قیمت غیرفعال شد");

            // The toggle is logged to analytics only after the server accepted it.
            AnalyticsTracker.trackHitSettingToggle(fragment.activity.getApplicationContext(), "نوتیفیکیشن تغییر قیمت", enabled);
        }
        else
        {
            fragment.activity.showToast(fragment.getResources().getString(R.string.request_failed));
            // For example, if the user unchecked the box, enabled is false and the preference is
            // put back to true.
            fragment.setPriceNotification(!enabled);
        }

        dialog.dismiss();
    }

    @Override
    public void onFailure(Throwable error, String content)
    {
        fragment.activity.showToast(fragment.getResources().getString(R.string.request_failed));
        dialog.dismiss();
        fragment.setPriceNotification(!enabled);
    }
}
