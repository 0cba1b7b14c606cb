/*
 * Starts the "etiket_support_2000" purchase with true as the second argument, unlike the tier
 * purchases, which pass false. Support2000Listener handles the result.
 */
package ir.valrivan.app.dashboard;

import android.view.View;

class Support2000Click implements View.OnClickListener {

    final UpgradeFragment fragment;

    Support2000Click(UpgradeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.activity.activityResultHandler.startPurchaseWithPayload("etiket_support_2000", true, new Support2000Listener(this));
    }

}
