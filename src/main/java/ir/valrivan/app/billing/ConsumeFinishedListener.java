/*
 * Callback that BillingHelper.consume calls once with the purchase and its outcome.
 */
package ir.valrivan.app.billing;

public interface ConsumeFinishedListener {
    void onConsumeFinished(Purchase purchase, BillingResult result);
}
