/*
 * Receives the outcome of a purchase started through LicenseChecker.
 */
package ir.valrivan.app.license;

public interface LicenseCallback {
    void onSuccess();

    void onFailure();
}
