/*
 * Click handler for one self-served ad. It always sends an analytics hit labelled with the ad's
 * image url, and starts a view intent only when linkURL is not empty.
 */
package ir.valrivan.app.advertisement;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import ir.valrivan.app.AnalyticsTracker;

/**
 * Records the hit under the ad's image, then opens its link. An ad without a link ("") is only
 * recorded.
 */
final class MyAdvertisementClickListener implements View.OnClickListener {
    final String linkURL;
    final Activity activity;
    final String imageUrl;

    MyAdvertisementClickListener(String linkURL, Activity activity, String imageUrl) {
        this.linkURL = linkURL;
        this.activity = activity;
        this.imageUrl = imageUrl;
    }

    @Override
    public void onClick(View v) {
        AnalyticsTracker.trackHitAdvertisement(activity.getApplicationContext(), "My Advertisement", imageUrl);
        // linkURL is compared with "" and not checked for null, so it must not be null.
        if (!linkURL.equals("")) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(linkURL)));
        }
    }
}
