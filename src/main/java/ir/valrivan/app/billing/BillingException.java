/*
 * Checked exception for billing errors, with or without a message.
 */
package ir.valrivan.app.billing;

public class BillingException extends Exception {
    public BillingException() {
        super();
    }

    public BillingException(String msg) {
        super(msg);
    }
}
