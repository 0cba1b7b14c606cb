/*
 * Handles the outcome of the silver purchase, reaching the UpgradeFragment through its
 * SilverPurchaseClick parent. On success it records the silver license locally, reports the SKU to
 * the server and to analytics, then redraws the screen. On failure it only shows a toast and logs
 * analytics.
 */
package ir.valrivan.app.dashboard;

import ir.valrivan.app.AnalyticsTracker;
import ir.valrivan.app.R;
import ir.valrivan.app.license.LicenseCallback;
import ir.valrivan.app.license.LicenseStore;

class SilverPurchaseListener implements LicenseCallback {

    private final SilverPurchaseClick parent;

    SilverPurchaseListener(SilverPurchaseClick parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess() {
        parent.fragment.activity.showToast(parent.fragment.getResources().getString(R.string.purchase_success));
        // Must run before refreshViews, which checks LicenseStore.isSilver when gold does not
        // apply.
        LicenseStore.setSilver(parent.fragment.activity, true);
        parent.fragment.sendPurchaseRequest("etiket_silver");
        AnalyticsTracker.trackPurchaseSuccess(parent.fragment.activity.getApplicationContext(), "Silver", null);
        parent.fragment.refreshViews();
    }

    @Override
    public void onFailure() {
        parent.fragment.activity.showToast(parent.fragment.getResources().getString(R.string.purchase_failed));
        AnalyticsTracker.trackPurchaseFailed(parent.fragment.activity.getApplicationContext(), "Silver", null);
    }

}
