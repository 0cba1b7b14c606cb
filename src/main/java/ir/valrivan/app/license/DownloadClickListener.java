/*
 * Click listener for the install prompt that opens a fixed download address with ACTION_VIEW,
 * launched from the owning LicenseChecker's activity.
 */
package ir.valrivan.app.license;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class DownloadClickListener implements View.OnClickListener {
    final LicenseChecker owner;

    DownloadClickListener(LicenseChecker owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Uri bazaarUri = Uri.
                parse("http://getbazaar.com/download/bazaar.apk");
        Intent downloadIntent = new Intent(Intent.ACTION_VIEW, bazaarUri);
        owner.activity.startActivity(downloadIntent);

    }
}
