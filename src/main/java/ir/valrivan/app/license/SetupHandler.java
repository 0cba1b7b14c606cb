/*
 * Receives the billing setup result; on success it marks the owner ready for purchases and queries
 * inventory for the given skus.
 */
package ir.valrivan.app.license;

import ir.valrivan.app.billing.BillingResult;
import ir.valrivan.app.billing.SetupFinishedListener;

class SetupHandler implements SetupFinishedListener {
    final String[] skus;
    final LicenseChecker owner;

    SetupHandler(LicenseChecker owner, String[] skus) {
        this.owner = owner;
        this.skus = skus;
    }

    @Override
    public void onSetupFinished(BillingResult result) {
        if (result.isSuccess()) {
            // The flag is set before the query so the owner counts as ready even while the
            // inventory query is still running.
            owner.setupDone = true;
            owner.queryInventory(skus);
        }
    }
}
