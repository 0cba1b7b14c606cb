/*
 * Immutable pair of a billing response code and a readable message. Only RESULT_OK counts as
 * success; every other code, including user cancel, is a failure.
 */
package ir.valrivan.app.billing;

public class BillingResult {
    private final int response;
    private final String message;

    public BillingResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return response == BillingHelper.RESULT_OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }
}
