/*
 * Receives the inventory query result after billing setup and copies ownership of the requested
 * skus into the LicenseStore flags.
 */
package ir.valrivan.app.license;

import ir.valrivan.app.billing.BillingResult;
import ir.valrivan.app.billing.Inventory;
import ir.valrivan.app.billing.InventoryFinishedListener;

class InventoryHandler implements InventoryFinishedListener {
    final String[] skus;
    final LicenseChecker owner;

    InventoryHandler(LicenseChecker owner, String[] skus) {
        this.owner = owner;
        this.skus = skus;
    }

    @Override
    public void onInventoryQueried(BillingResult result, Inventory inv) {
        if (result.isSuccess()) {
            // Flags are only ever set to true here: skus not owned keep their stored value, and a
            // failed query changes nothing.
            for (String sku : skus)
                if (inv.hasPurchase(sku))
                    LicenseStore.setSkuPurchased(owner.activity, sku, true);
        }
    }
}
