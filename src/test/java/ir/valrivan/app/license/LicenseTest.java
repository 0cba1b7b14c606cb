package ir.valrivan.app.license;

import static org.junit.Assert.*;

import com.android.vending.billing.IInAppBillingService;

import ir.valrivan.app.AppTest;
import ir.valrivan.app.activities.MainActivity;
import ir.valrivan.app.billing.BillingHelper;
import ir.valrivan.app.billing.BillingResult;
import ir.valrivan.app.billing.Purchase;

import java.lang.reflect.Constructor;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Base64;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LicenseTest extends AppTest {
    /**
     * Builds the purchase JSON that Purchase parses, holding only the product id and the token.
     */
    private static String data(String sku, String token) {
        return "{\"productId\":\"" + sku + "\",\"purchaseToken\":\"" + token + "\"}";
    }

    private static String sign(KeyPair keys, String data) throws Exception {
        Signature s = Signature.getInstance("SHA1withRSA");
        s.initSign(keys.getPrivate());
        s.update(data.getBytes());
        // Signs the exact bytes of the data with SHA1withRSA and Base64-encodes the result, as the
        // billing helper expects to verify it.
        return Base64.getEncoder().encodeToString(s.sign());
    }

    private List<String> owned(MainActivity activity) throws Exception {
        return IInAppBillingService.Stub.asInterface(store.onBind(null))
                .getPurchases(3, activity.getPackageName(), "inapp", null).getStringArrayList("INAPP_PURCHASE_DATA_LIST");
    }

    /** Owned purchases restore only with a verifying signature, each to its own flag. */
    @Test
    public void restoreSetsOnlyVerifiedPurchasesAndThePlaceholderKeyVerifiesNone() throws Exception {
        KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        String gold = data("etiket_gold", "t1"), ads = data("etiket_advertisement", "t2");
        store.grantForTest(gold, sign(keys, gold));
        store.grantForTest(ads, sign(keys, ads));
        // Silver is granted with the gold data's signature, so it never verifies.
        store.grantForTest(data("etiket_silver", "t3"), sign(keys, gold));
        MainActivity activity = startMain();
        LicenseChecker checker = activity.activityResultHandler;
        assertTrue(checker.setupDone);
        // Setup with the app's built-in key has finished, yet none of the three purchases verified
        // under it.
        assertFalse(LicenseStore.isGold(activity) || LicenseStore.isSilver(activity) || LicenseStore.isAdvertisement(activity));

        // A new helper with the generated public key is set up again, so the two matching
        // signatures now verify.
        checker.billingHelper = new BillingHelper(activity, Base64.getEncoder().encodeToString(keys.getPublic().getEncoded()));
        checker.billingHelper.startSetup(new SetupHandler(checker, LicenseStore.skus));
        settle();
        assertTrue(LicenseStore.isGold(activity) && LicenseStore.isAdvertisement(activity));
        assertFalse(LicenseStore.isSilver(activity));
    }

    /** A failed or mismatched purchase fails; a matching one succeeds and is consumed only if asked. */
    @Test
    public void purchaseBranches() throws Exception {
        store.grantForTest(data("etiket_support_2000", "s1"), "");
        store.grantForTest(data("etiket_gold", "g1"), "");
        MainActivity activity = startMain();
        LicenseChecker checker = activity.activityResultHandler;
        StringBuilder calls = new StringBuilder();
        LicenseCallback callback = new LicenseCallback() {
            public void onSuccess() { calls.append("ok "); }
            public void onFailure() { calls.append("fail "); }
        };
        // Purchase's String constructor is not public, so it is called by reflection with the
        // purchase JSON.
        Constructor<Purchase> purchase = Purchase.class.getDeclaredConstructor(String.class);
        purchase.setAccessible(true);
        BillingResult ok = new BillingResult(0, "");

        // Response code 1 fails before the purchase is looked at, which is why null is passed.
        new PurchaseHandler(checker, callback, "etiket_gold", false).onPurchaseFinished(new BillingResult(1, ""), null);
        new PurchaseHandler(checker, callback, "etiket_gold", false)
                .onPurchaseFinished(ok, purchase.newInstance(data("etiket_silver", "x")));
        new PurchaseHandler(checker, callback, "etiket_gold", false)
                .onPurchaseFinished(ok, purchase.newInstance(data("etiket_gold", "g1")));
        new PurchaseHandler(checker, callback, "etiket_support_2000", true)
                .onPurchaseFinished(ok, purchase.newInstance(data("etiket_support_2000", "s1")));
        assertEquals("fail fail ok ok ", calls.toString());
        assertEquals(List.of(data("etiket_gold", "g1")), owned(activity));

        // setup not done with the store installed: set up again and ask to retry, buy nothing
        checker.setupDone = false;
        // With setup not done and the store present, the call shows an error toast and starts
        // setup again, and the callback is never called.
        checker.startPurchaseWithPayload("etiket_gold", false, callback);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("خطایی رخ داده است!"));
        settle();
        assertTrue(checker.setupDone);
        assertEquals("fail fail ok ok ", calls.toString());
    }
}
