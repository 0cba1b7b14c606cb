/*
 * Starts the "etiket_support_20000" purchase with true as the second argument, unlike the tier
 * purchases, which pass false. Support20000Listener handles the result.
 */
package ir.valrivan.app.dashboard;

import android.view.View;

class Support20000Click implements View.OnClickListener {

    final UpgradeFragment fragment;

    Support20000Click(UpgradeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.activity.activityResultHandler.startPurchaseWithPayload("etiket_support_20000", true, new Support20000Listener(this));
    }

}
