/*
 * Handles the outcome of the 20000 support purchase. On success it shows purchase_support_success
 * and reports the SKU and the amount label "20000" to the server and analytics. Unlike the tier
 * listeners it records no license and does not refresh the view, so the button stays available.
 */
package ir.valrivan.app.dashboard;

import ir.valrivan.app.AnalyticsTracker;
import ir.valrivan.app.R;
import ir.valrivan.app.license.LicenseCallback;

class Support20000Listener implements LicenseCallback {

    private final Support20000Click parent;

    Support20000Listener(Support20000Click parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess() {
        parent.fragment.activity.showToast(parent.fragment.getResources().getString(R.string.purchase_support_success));
        parent.fragment.sendPurchaseRequest("etiket_support_20000");
        AnalyticsTracker.trackPurchaseSuccess(parent.fragment.activity.getApplicationContext(), "Support", "20000");
    }

    @Override
    public void onFailure() {
        parent.fragment.activity.showToast(parent.fragment.getResources().getString(R.string.purchase_failed));
        AnalyticsTracker.trackPurchaseFailed(parent.fragment.activity.getApplicationContext(), "Support", "20000");
    }

}
