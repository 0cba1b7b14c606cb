/*
 * Starts the "etiket_gold" purchase through the activity's result handler. GoldPurchaseListener
 * reads the package-private fragment field to react to the outcome.
 */
package ir.valrivan.app.dashboard;

import android.view.View;

class GoldPurchaseClick implements View.OnClickListener {

    final UpgradeFragment fragment;

    GoldPurchaseClick(UpgradeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.activity.activityResultHandler.startPurchaseWithPayload("etiket_gold", false, new GoldPurchaseListener(this));
    }

}
