/*
 * Handles the outcome of the gold purchase, reaching the UpgradeFragment through its
 * GoldPurchaseClick parent. On success it records the gold license locally, reports the SKU to the
 * server and to analytics, then redraws the screen. On failure it only shows a toast and logs
 * analytics.
 */
package ir.valrivan.app.dashboard;

import ir.valrivan.app.AnalyticsTracker;
import ir.valrivan.app.R;
import ir.valrivan.app.license.LicenseCallback;
import ir.valrivan.app.license.LicenseStore;

class GoldPurchaseListener implements LicenseCallback {

    private final GoldPurchaseClick parent;

    GoldPurchaseListener(GoldPurchaseClick parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess() {
        parent.fragment.activity.showToast(parent.fragment.getResources().getString(R.string.purchase_success));
        // Must run before refreshViews, which checks LicenseStore.isGold to decide whether to show
        // the upgraded gold layout.
        LicenseStore.setGold(parent.fragment.activity, true);
        parent.fragment.sendPurchaseRequest("etiket_gold");
        AnalyticsTracker.trackPurchaseSuccess(parent.fragment.activity.getApplicationContext(), "Gold", null);
        parent.fragment.refreshViews();
    }

    @Override
    public void onFailure() {
        parent.fragment.activity.showToast(parent.fragment.getResources().getString(R.string.purchase_failed));
        AnalyticsTracker.trackPurchaseFailed(parent.fragment.activity.getApplicationContext(), "Gold", null);
    }

}
