/*
 * Handles the outcome of the ad-removal purchase, reaching the UpgradeFragment through its
 * RemoveAdsClick parent. On success it records the advertisement license locally, reports the SKU
 * to the server and to analytics, then redraws the screen. On failure it only shows a toast and
 * logs analytics.
 */
package ir.valrivan.app.dashboard;

import ir.valrivan.app.AnalyticsTracker;
import ir.valrivan.app.R;
import ir.valrivan.app.license.LicenseCallback;
import ir.valrivan.app.license.LicenseStore;

class RemoveAdsListener implements LicenseCallback {

    private final RemoveAdsClick parent;

    RemoveAdsListener(RemoveAdsClick parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess() {
        parent.fragment.activity.showToast(parent.fragment.getResources().getString(R.string.purchase_success));
        // Must run before refreshViews, which checks LicenseStore.isAdvertisement to swap the buy
        // button for the upgraded layout.
        LicenseStore.setAdvertisement(parent.fragment.activity, true);
        parent.fragment.sendPurchaseRequest("etiket_advertisement");
        AnalyticsTracker.trackPurchaseSuccess(parent.fragment.activity.getApplicationContext(), "Remove Advertisement", null);
        parent.fragment.refreshViews();
    }

    @Override
    public void onFailure() {
        parent.fragment.activity.showToast(parent.fragment.getResources().getString(R.string.purchase_failed));
        AnalyticsTracker.trackPurchaseFailed(parent.fragment.activity.getApplicationContext(), "Remove Advertisement", null);
    }

}
