/*
 * Starts the "etiket_advertisement" purchase through the activity's result handler.
 * RemoveAdsListener reads the package-private fragment field to react to the outcome.
 */
package ir.valrivan.app.dashboard;

import android.view.View;

class RemoveAdsClick implements View.OnClickListener {

    final UpgradeFragment fragment;

    RemoveAdsClick(UpgradeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.activity.activityResultHandler.startPurchaseWithPayload("etiket_advertisement", false, new RemoveAdsListener(this));
    }

}
