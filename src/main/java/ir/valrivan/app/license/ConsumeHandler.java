/*
 * Listener that PurchaseHandler passes to BillingHelper.consume; it keeps the handler that created
 * it and does nothing with the consume result.
 */
package ir.valrivan.app.license;

import ir.valrivan.app.billing.BillingResult;
import ir.valrivan.app.billing.ConsumeFinishedListener;
import ir.valrivan.app.billing.Purchase;

class ConsumeHandler implements ConsumeFinishedListener {
    final PurchaseHandler purchaseHandler;

    ConsumeHandler(PurchaseHandler purchaseHandler) {
        this.purchaseHandler = purchaseHandler;
    }

    @Override
    public void onConsumeFinished(Purchase purchase, BillingResult result) {}
}
