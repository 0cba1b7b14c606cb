/*
 * Wraps BillingHelper to run in-app purchases for MainActivity and keeps LicenseStore flags in
 * sync with the store's inventory. Construction starts setup at once, and setup is asynchronous:
 * SetupHandler sets setupDone and then queries inventory through InventoryHandler. startPurchase
 * works only after that flag is set, and PurchaseHandler then reports the result to a
 * LicenseCallback. handleActivityResult must receive the purchase activity's result so
 * BillingHelper can finish the purchase. dispose releases the helper.
 */
package ir.valrivan.app.license;

import android.app.Dialog;
import android.content.Intent;
import android.view.Window;

import ir.valrivan.app.R;
import ir.valrivan.app.activities.MainActivity;
import ir.valrivan.app.billing.BillingHelper;
import ir.valrivan.app.helpers.AppUtils;
import ir.valrivan.app.widgets.PersianTextView;
import ir.valrivan.app.widgets.TextViewWithImage;

public class LicenseChecker {
    private static String publicKey = "YOUR_BAZAAR_PUBLIC_KEY";
    BillingHelper billingHelper;
    MainActivity activity;
    /**
     * Written only by SetupHandler after a successful setup, and read to gate purchases and
     * disposal.
     */
    boolean setupDone = false;

    public LicenseChecker(MainActivity activity) {
        this.activity = activity;
        startSetup(LicenseStore.skus);
    }

    /**
     * Each call builds a new BillingHelper and replaces the field, so listeners created later use
     * the newest helper.
     */
    public void startSetup(final String[] skus) {
        billingHelper = new BillingHelper(activity, publicKey);
        billingHelper.startSetup(new SetupHandler(this, skus));
    }

    final void queryInventory(final String[] skus) {
        // A null array skips the query, so the stored flags stay as they are.
        if (skus != null) {
            InventoryHandler listener = new InventoryHandler(this, skus);
            billingHelper.queryInventory(listener);
        }
    }

    public void dispose() {
        // The helper is disposed only if setup finished, but the field is cleared in every case.
        if (billingHelper != null && setupDone)
            billingHelper.dispose();
        billingHelper = null;
    }

    public void startPurchase(final String sku, int requestCode, String payload,
                              final boolean consumeItem, final LicenseCallback licenseCallback) {
        // Before setup has finished, no purchase starts and licenseCallback is never called.
        if (!setupDone) {
            if (!AppUtils.isBazaarInstalled(activity)) {
                /* Dialog asks user to install Bazaar */
                showBazaarDialog();
            } else {
                // The store app is present, so setup is retried in the background and the user is
                // told to try again later.
                startSetup(LicenseStore.skus);
                activity.showToast("خطایی رخ داده است!" +
                        " لطفا مدتی صبر کرده و دوباره تلاش کنید.");
            }
        } else {
            PurchaseHandler listener = new PurchaseHandler(this, licenseCallback, sku, consumeItem);
            billingHelper.launchPurchase(activity, sku, requestCode, listener, payload);
        }
    }

    public void startPurchaseWithPayload(String sku, boolean consume, LicenseCallback licenseCallback) {
        // The payload is an md5 of this fixed tag followed by the current time in seconds, so each
        // call gives a different value; the request code is always 0.
        final String STATE_PAID = "FYW44IJ8HJ";
        // Payload is a hash of a fixed tag and the current time
        startPurchase(sku, 0, AppUtils.md5(STATE_PAID + String.valueOf(AppUtils.currentTimeSeconds())),
                consume, licenseCallback);
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        billingHelper.handleActivityResult(requestCode, resultCode, data);
    }

    private void showBazaarDialog() {
        // Skips the dialog when the activity is finishing, since a dialog cannot be shown on a
        // window that is going away.
        if (!activity.isFinishing()) {
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_simple_message);
            dialog.setCancelable(true);
            AppUtils.fitDialogToContent(dialog);
            PersianTextView message = (PersianTextView) dialog.findViewById(R.id.dialog_simple_message_text);
            message.setText("جهت پرداخت درون برنامه ای بایستی" +
                    " اپلیکیشن کافه بازار بر روی دستگاه شما نصب شده باشد." +
                    " با کلیک بر روی دکمه زیر آن را دریافت و بر روی دستگاه خود نصب کنید.");
            TextViewWithImage button = (TextViewWithImage) dialog.findViewById(R.id.dialog_simple_message_button);
            button.setTitle("دریافت کافه بازار");
            button.setIcon("\uf019");
            // The button opens the download through DownloadClickListener, and the dialog stays
            // open until the user dismisses it.
            button.setOnClickListener(new DownloadClickListener(this));
            dialog.show();
        }
    }
}
