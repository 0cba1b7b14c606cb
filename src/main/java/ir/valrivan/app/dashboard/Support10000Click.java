/*
 * Starts the "etiket_support_10000" purchase with true as the second argument, unlike the tier
 * purchases, which pass false. Support10000Listener handles the result.
 */
package ir.valrivan.app.dashboard;

import android.view.View;

class Support10000Click implements View.OnClickListener {

    final UpgradeFragment fragment;

    Support10000Click(UpgradeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.activity.activityResultHandler.startPurchaseWithPayload("etiket_support_10000", true, new Support10000Listener(this));
    }

}
