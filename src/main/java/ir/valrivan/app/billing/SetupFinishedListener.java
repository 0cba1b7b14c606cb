/*
 * Receives the outcome of startSetup: bind failure, unsupported billing or success.
 */
package ir.valrivan.app.billing;

public interface SetupFinishedListener {
    void onSetupFinished(BillingResult result);
}
