/*
 * Callback for BillingHelper.queryInventory; the inventory passed is never null, even when the
 * result is a failure.
 */
package ir.valrivan.app.billing;

public interface InventoryFinishedListener {
    void onInventoryQueried(BillingResult result, Inventory inventory);
}
