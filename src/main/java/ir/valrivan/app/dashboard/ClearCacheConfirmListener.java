/*
 * Clears the image cache after the user confirms, then shows a toast. It reaches the activity
 * through the parent click listener's settings fragment.
 */
package ir.valrivan.app.dashboard;

import android.content.DialogInterface;

import ir.valrivan.app.advertisement.ImageLoader;

class ClearCacheConfirmListener implements DialogInterface.OnClickListener
{
    final ClearCacheClickListener parent;

    ClearCacheConfirmListener(ClearCacheClickListener parent)
    {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // The cache is cleared through the application context taken from the hosting activity.
        ImageLoader.clearCache(parent.fragment.activity.getApplicationContext());
        parent.fragment.activity.showToast("حافظه نهان اپلیکیشن پاک شد");
    }
}
