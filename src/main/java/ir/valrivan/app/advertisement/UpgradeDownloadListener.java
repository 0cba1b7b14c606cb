/*
 * Opens the upgrade download link from the parsed reply. The click turns UPGRADE_DOWNLOAD_URL into
 * a Uri and starts an ACTION_VIEW intent for it. It does not dismiss the upgrade dialog, which
 * stays as it is.
 */
package ir.valrivan.app.advertisement;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import ir.valrivan.app.activities.MainActivity;

import java.util.HashMap;

final class UpgradeDownloadListener implements View.OnClickListener {

    final HashMap<String, String> upgradeInfo;
    final MainActivity activity;

    UpgradeDownloadListener(final HashMap<String, String> upgradeInfo, final MainActivity activity) {
        this.upgradeInfo = upgradeInfo;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Uri upgradeUri = Uri.parse(upgradeInfo.get("UPGRADE_DOWNLOAD_URL"));
        Intent upgradeIntent = new Intent(Intent.ACTION_VIEW, upgradeUri);
        activity.startActivity(upgradeIntent);
    }
}
