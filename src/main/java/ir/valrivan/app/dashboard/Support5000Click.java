/*
 * Starts the "etiket_support_5000" purchase with true as the second argument, unlike the tier
 * purchases, which pass false. Support5000Listener handles the result.
 */
package ir.valrivan.app.dashboard;

import android.view.View;

class Support5000Click implements View.OnClickListener {

    final UpgradeFragment fragment;

    Support5000Click(UpgradeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.activity.activityResultHandler.startPurchaseWithPayload("etiket_support_5000", true, new Support5000Listener(this));
    }

}
