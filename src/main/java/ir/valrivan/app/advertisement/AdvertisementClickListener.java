/*
 * Click handler for Adad advertisement views that reports each click to AnalyticsTracker and does
 * nothing else.
 */
package ir.valrivan.app.advertisement;

import android.content.Context;
import android.view.View;

import ir.valrivan.app.AnalyticsTracker;

final class AdvertisementClickListener implements View.OnClickListener {
    final Context context;

    AdvertisementClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        AnalyticsTracker.trackHitAdvertisement(context, "Adad Advertisement", "");
    }
}
