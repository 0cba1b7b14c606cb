/*
 * Handles the outcome of the 5000 support purchase. On success it shows purchase_support_success
 * and reports the SKU and the amount label "5000" to the server and analytics. Unlike the tier
 * listeners it records no license and does not refresh the view, so the button stays available.
 */
package ir.valrivan.app.dashboard;

import ir.valrivan.app.AnalyticsTracker;
import ir.valrivan.app.R;
import ir.valrivan.app.license.LicenseCallback;

class Support5000Listener implements LicenseCallback {

    private final Support5000Click parent;

    Support5000Listener(Support5000Click parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess() {
        parent.fragment.activity.showToast(parent.fragment.getResources().getString(R.string.purchase_support_success));
        parent.fragment.sendPurchaseRequest("etiket_support_5000");
        AnalyticsTracker.trackPurchaseSuccess(parent.fragment.activity.getApplicationContext(), "Support", "5000");
    }

    @Override
    public void onFailure() {
        parent.fragment.activity.showToast(parent.fragment.getResources().getString(R.string.purchase_failed));
        AnalyticsTracker.trackPurchaseFailed(parent.fragment.activity.getApplicationContext(), "Support", "5000");
    }

}
