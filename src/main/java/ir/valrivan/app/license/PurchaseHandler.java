/*
 * Receives the result of one purchase, reports success or failure to the caller's LicenseCallback
 * and, if asked, starts consuming the item through the owner's BillingHelper.
 */
package ir.valrivan.app.license;

import ir.valrivan.app.billing.PurchaseFinishedListener;
import ir.valrivan.app.billing.BillingResult;
import ir.valrivan.app.billing.Purchase;

class PurchaseHandler implements PurchaseFinishedListener {
    final LicenseCallback callback;
    final String sku;
    final boolean consumeAfter;
    final LicenseChecker owner;

    PurchaseHandler(LicenseChecker owner, LicenseCallback callback, String sku, boolean consumeAfter) {
        this.owner = owner;
        this.callback = callback;
        this.sku = sku;
        this.consumeAfter = consumeAfter;
    }

    @Override
    public void onPurchaseFinished(BillingResult result, Purchase info) {
        if (result.isFailure())
            callback.onFailure();
        else {
            // A successful result still fails when the returned sku differs from the one
            // requested.
            if (info.getSku().equals(sku)) {
                callback.onSuccess();
                // onSuccess has already run before consumption starts, so a consume failure does
                // not change the reported outcome.
                if (consumeAfter)
                    owner.billingHelper.consume(info, new ConsumeHandler(this));
            } else
                callback.onFailure();
        }
    }
}
