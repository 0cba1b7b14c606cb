/*
 * Callback for a purchase flow; purchase is null whenever result is a failure.
 */
package ir.valrivan.app.billing;

public interface PurchaseFinishedListener {
    void onPurchaseFinished(BillingResult result, Purchase purchase);
}
