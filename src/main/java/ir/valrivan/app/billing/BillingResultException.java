/*
 * Checked exception that carries a BillingResult and takes its message from that result; the int
 * and String constructors build the result first.
 */
package ir.valrivan.app.billing;

public class BillingResultException extends Exception {
    BillingResult result;

    public BillingResultException(BillingResult r) {
        this(r, null);
    }

    public BillingResultException(int response, String message) {
        this(new BillingResult(response, message));
    }

    /**
     * r must not be null, because its message is read before the field is set.
     */
    public BillingResultException(BillingResult r, Exception cause) {
        super(r.getMessage(), cause);
        result = r;
    }

    public BillingResultException(int response, String message, Exception cause) {
        this(new BillingResult(response, message), cause);
    }

    public BillingResult getResult() {
        return result;
    }
}
