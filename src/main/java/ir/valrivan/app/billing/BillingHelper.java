/*
 * Drives in-app purchases through a bound billing service, API version 3. startSetup binds;
 * BillingConnection then calls onServiceConnected, which checks support and reports to the setup
 * listener. queryInventory, launchPurchase and consume work only after that, because each goes
 * through service(), which throws while the service is null. launchPurchase starts a purchase and
 * remembers its request code and listener; the purchase finishes when the activity forwards its
 * result to handleActivityResult. A purchase read from the service is accepted only if its RSA
 * signature verifies against the constructor's key, and dispose unbinds and drops all state.
 */
package ir.valrivan.app.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Base64;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;

/* In-app billing (API 3) through Cafe Bazaar's billing service */
public class BillingHelper {
    /**
     * Response codes as the service returns them; BillingResult.isSuccess compares against
     * RESULT_OK.
     */
    static final int RESULT_OK = 0;
    static final int RESULT_USER_CANCELED = 1;
    static final int RESULT_BILLING_UNAVAILABLE = 3;
    static final int RESULT_ERROR = 6;

    private static final int API_VERSION = 3;
    private static final String ITEM_TYPE_INAPP = "inapp";
    /**
     * The bind intent gets an explicit package, because Android 5.0 and later refuse to bind a
     * service through an implicit intent.
     */
    private static final String BIND_ACTION = "ir.cafebazaar.pardakht.InAppBillingService.BIND";
    private static final String BAZAAR_PACKAGE = "com.farsitel.bazaar";

    /**
     * Keys of the bundles and intent extras the billing service exchanges; they must match the
     * service's names exactly.
     */
    private static final String RESPONSE_CODE = "RESPONSE_CODE";
    private static final String BUY_INTENT = "BUY_INTENT";
    private static final String INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
    private static final String INAPP_DATA_SIGNATURE = "INAPP_DATA_SIGNATURE";
    private static final String INAPP_PURCHASE_DATA_LIST = "INAPP_PURCHASE_DATA_LIST";
    private static final String INAPP_DATA_SIGNATURE_LIST = "INAPP_DATA_SIGNATURE_LIST";
    private static final String INAPP_CONTINUATION_TOKEN = "INAPP_CONTINUATION_TOKEN";

    private final Context context;
    private final PublicKey publicKey;
    /**
     * Package-private so BillingConnection can clear it on disconnect; null means not connected.
     */
    IInAppBillingService service;
    private BillingConnection connection;
    /**
     * Set only while a purchase flow is running. handleActivityResult checks the request code
     * against purchaseRequestCode before taking this listener.
     */
    private PurchaseFinishedListener purchaseListener;
    private int purchaseRequestCode;

    public BillingHelper(Context context, String base64PublicKey) {
        // Holds the application context, so the helper keeps no activity alive and bind and unbind
        // go through the same context.
        this.context = context.getApplicationContext();
        this.publicKey = decodePublicKey(base64PublicKey);
    }

    public void startSetup(SetupFinishedListener listener) {
        Intent intent = new Intent(BIND_ACTION);
        intent.setPackage(BAZAAR_PACKAGE);
        // The listener travels with the connection and is called from onServiceConnected once the
        // system connects.
        connection = new BillingConnection(this, listener);
        // false means no matching service could be bound. The listener is told at once with
        // RESULT_BILLING_UNAVAILABLE, and no connection is kept for dispose to unbind.
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            connection = null;
            listener.onSetupFinished(new BillingResult(RESULT_BILLING_UNAVAILABLE,
                    "Billing service unavailable on device."));
        }
    }

    void onServiceConnected(IBinder binder, SetupFinishedListener listener) {
        service = IInAppBillingService.Stub.asInterface(binder);
        BillingResult result;
        try {
            // A code other than OK still leaves service set, so the caller must check the result
            // before using the helper.
            int response = service().isBillingSupported(API_VERSION, context.getPackageName(), ITEM_TYPE_INAPP);
            result = new BillingResult(response, response == RESULT_OK
                    ? "Setup successful." : "In-app billing is not supported.");
        } catch (BillingException e) {
            result = new BillingResult(RESULT_BILLING_UNAVAILABLE, e.getMessage());
        } catch (RemoteException e) {
            result = new BillingResult(RESULT_ERROR, "Remote exception while setting up in-app billing.");
        }
        listener.onSetupFinished(result);
    }

    /**
     * Runs on the caller's thread and always calls the listener exactly once. On failure the
     * inventory is empty, or holds the pages read before the error.
     */
    public void queryInventory(InventoryFinishedListener listener) {
        Inventory inventory = new Inventory();
        BillingResult result;
        try {
            queryPurchases(inventory);
            result = new BillingResult(RESULT_OK, "Inventory query successful.");
        } catch (BillingResultException e) {
            result = e.getResult();
        } catch (BillingException e) {
            result = new BillingResult(RESULT_ERROR, e.getMessage());
        }
        listener.onInventoryQueried(result, inventory);
    }

    private void queryPurchases(Inventory inventory) throws BillingException, BillingResultException {
        // A null token asks for the first page. Each reply may carry a token for the next page,
        // and the loop ends when that token is null or empty.
        String continuationToken = null;
        do {
            Bundle owned;
            try {
                owned = service().getPurchases(API_VERSION, context.getPackageName(), ITEM_TYPE_INAPP,
                        continuationToken);
            } catch (RemoteException e) {
                throw new BillingResultException(RESULT_ERROR, "Remote exception while querying purchases.", e);
            }
            // A missing response code counts as OK (see responseCode).
            int response = responseCode(owned);
            if (response != RESULT_OK)
                throw new BillingResultException(response, "Error querying owned items.");
            ArrayList<String> dataList = owned.getStringArrayList(INAPP_PURCHASE_DATA_LIST);
            ArrayList<String> signatureList = owned.getStringArrayList(INAPP_DATA_SIGNATURE_LIST);
            // The two lists are parallel: entry i of one belongs to entry i of the other. A page
            // of three whose second signature fails adds two purchases.
            for (int i = 0; i < dataList.size(); i++) {
                // A purchase whose signature does not verify is not owned
                if (verify(dataList.get(i), signatureList.get(i)))
                    inventory.addPurchase(parsePurchase(dataList.get(i)));
            }
            continuationToken = owned.getString(INAPP_CONTINUATION_TOKEN);
        } while (!TextUtils.isEmpty(continuationToken));
    }

    /**
     * Either starts the purchase screen and returns, leaving the outcome to handleActivityResult,
     * or reports the failure to the listener at once with a null purchase; it never does both.
     */
    public void launchPurchase(Activity activity, String sku, int requestCode,
                               PurchaseFinishedListener listener, String payload) {
        BillingResult failure;
        try {
            Bundle buyIntentBundle = service().getBuyIntent(API_VERSION, context.getPackageName(), sku,
                    ITEM_TYPE_INAPP, payload);
            int response = responseCode(buyIntentBundle);
            if (response != RESULT_OK)
                throw new BillingResultException(response, "Unable to buy item " + sku + ".");
            PendingIntent pendingIntent = buyIntentBundle.getParcelable(BUY_INTENT);
            // Recorded before the intent starts so the later result for this request code can be
            // matched.
            purchaseRequestCode = requestCode;
            purchaseListener = listener;
            // The empty Intent and the three zeros mean no fill-in extras and no flag changes.
            activity.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(),
                    0, 0, 0);
            return;
        } catch (BillingResultException e) {
            failure = e.getResult();
        } catch (BillingException e) {
            failure = new BillingResult(RESULT_ERROR, e.getMessage());
        } catch (RemoteException e) {
            failure = new BillingResult(RESULT_ERROR, "Remote exception while starting purchase.");
        } catch (IntentSender.SendIntentException e) {
            failure = new BillingResult(RESULT_ERROR, "Failed to send the purchase intent.");
        }
        // Undoes the assignment above if starting the intent threw, and drops any listener left by
        // an earlier unfinished flow, so a late result for either is ignored.
        purchaseListener = null;
        listener.onPurchaseFinished(failure, null);
    }

    /**
     * Returns false when the result is not this helper's (no pending purchase, or another request
     * code), so the activity can handle it itself.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (purchaseListener == null || requestCode != purchaseRequestCode)
            return false;
        PurchaseFinishedListener listener = purchaseListener;
        // Cleared before the callback, so a repeated delivery of the same result is ignored and
        // the listener may start a new purchase.
        purchaseListener = null;
        Purchase purchase = null;
        BillingResult result;
        try {
            purchase = readPurchase(resultCode, data);
            result = new BillingResult(RESULT_OK, "Purchase successful.");
        } catch (BillingResultException e) {
            result = e.getResult();
        }
        listener.onPurchaseFinished(result, purchase);
        return true;
    }

    /**
     * The checks run in order: activity result, presence of data, service response code,
     * signature, then JSON. A user who backs out gives a result other than RESULT_OK, so
     * RESULT_USER_CANCELED is reported without reading data.
     */
    private Purchase readPurchase(int resultCode, Intent data) throws BillingResultException {
        if (resultCode != Activity.RESULT_OK)
            throw new BillingResultException(RESULT_USER_CANCELED, "Purchase canceled.");
        if (data == null)
            throw new BillingResultException(RESULT_ERROR, "No data in purchase result.");
        int response = responseCode(data.getExtras());
        if (response != RESULT_OK)
            throw new BillingResultException(response, "Purchase failed.");
        String purchaseData = data.getStringExtra(INAPP_PURCHASE_DATA);
        // Missing purchase data or a missing signature fails verify and is reported as a
        // verification failure.
        if (!verify(purchaseData, data.getStringExtra(INAPP_DATA_SIGNATURE)))
            throw new BillingResultException(RESULT_ERROR, "Purchase signature verification failed.");
        return parsePurchase(purchaseData);
    }

    /**
     * A synchronous binder call. The token comes from the purchase JSON, and Purchase can be built
     * only inside this package. The listener is always called once, with the service's own code
     * when it replies.
     */
    public void consume(Purchase purchase, ConsumeFinishedListener listener) {
        BillingResult result;
        try {
            int response = service().consumePurchase(API_VERSION, context.getPackageName(), purchase.token);
            result = new BillingResult(response, response == RESULT_OK
                    ? "Consumed " + purchase.getSku() + "." : "Error consuming " + purchase.getSku() + ".");
        } catch (BillingException e) {
            result = new BillingResult(RESULT_ERROR, e.getMessage());
        } catch (RemoteException e) {
            result = new BillingResult(RESULT_ERROR, "Remote exception while consuming.");
        }
        listener.onConsumeFinished(purchase, result);
    }

    /**
     * Calling this again only clears fields, since connection is already null. A pending
     * purchase's listener is dropped, so handleActivityResult ignores its later result.
     */
    public void dispose() {
        if (connection != null)
            context.unbindService(connection);
        connection = null;
        service = null;
        purchaseListener = null;
    }

    /**
     * Every service call passes through here. Before setup connects, or after a disconnect or
     * dispose, it throws instead of returning null.
     */
    private IInAppBillingService service() throws BillingException {
        if (service == null)
            throw new BillingException("Billing service is not connected.");
        return service;
    }

    // A bundle without a response code means OK
    private static int responseCode(Bundle bundle) {
        // A null bundle also counts as OK. The cast to Number reads a code stored as an int or a
        // long, so a bundle holding 1L gives 1.
        Object code = bundle == null ? null : bundle.get(RESPONSE_CODE);
        return code == null ? RESULT_OK : ((Number) code).intValue();
    }

    private static Purchase parsePurchase(String purchaseData) throws BillingResultException {
        try {
            // Purchase needs both productId and purchaseToken; if either is missing, the
            // JSONException is reported as RESULT_ERROR.
            return new Purchase(purchaseData);
        } catch (JSONException e) {
            throw new BillingResultException(RESULT_ERROR, "Bad purchase data.", e);
        }
    }

    // A key that can't be decoded gives null: then nothing verifies
    private static PublicKey decodePublicKey(String base64PublicKey) {
        try {
            // Expects Base64 text of an X.509-encoded RSA public key. Bad Base64 throws
            // IllegalArgumentException, and a bad key throws GeneralSecurityException; both give
            // null.
            byte[] key = Base64.decode(base64PublicKey, Base64.DEFAULT);
            return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(key));
        } catch (IllegalArgumentException e) {
            return null;
        } catch (GeneralSecurityException e) {
            return null;
        }
    }

    private boolean verify(String purchaseData, String signature) {
        // Any missing input, bad Base64 or failed check returns false and never throws, so callers
        // treat such a purchase as not owned or as failed.
        if (publicKey == null || purchaseData == null || signature == null)
            return false;
        try {
            // The signature covers the purchase JSON exactly as the service sent it; changing the
            // string in any way before verifying makes the check fail.
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(publicKey);
            verifier.update(purchaseData.getBytes());
            return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (IllegalArgumentException e) {
            return false;
        } catch (GeneralSecurityException e) {
            return false;
        }
    }
}
