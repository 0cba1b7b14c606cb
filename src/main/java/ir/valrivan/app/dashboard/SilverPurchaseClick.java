/*
 * Starts the "etiket_silver" purchase through the activity's result handler.
 * SilverPurchaseListener reads the package-private fragment field to react to the outcome.
 */
package ir.valrivan.app.dashboard;

import android.view.View;

class SilverPurchaseClick implements View.OnClickListener {

    final UpgradeFragment fragment;

    SilverPurchaseClick(UpgradeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.activity.activityResultHandler.startPurchaseWithPayload("etiket_silver", false, new SilverPurchaseListener(this));
    }

}
