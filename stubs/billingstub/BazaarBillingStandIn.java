/*
 * Stand-in for Cafe Bazaar's in-app billing service (the store app's service bound with the
 * action ir.cafebazaar.pardakht.InAppBillingService.BIND in package com.farsitel.bazaar).
 * Not part of the app and not named in its manifest: tests and the launcher make it reachable
 * through Robolectric as the store would be on a device. It answers: billing supported, nothing
 * owned, and every purchase not paid (getBuyIntent gives response 1, user canceled). Only a
 * test's own call to grantForTest adds an owned purchase.
 */
package billingstub;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class BazaarBillingStandIn extends Service {
    static final int RESULT_OK = 0;
    static final int RESULT_USER_CANCELED = 1;
    static final int RESULT_ITEM_NOT_OWNED = 8;

    // Owned purchases: the signed purchase data and its signature, index by index
    private final ArrayList<String> purchaseData = new ArrayList<String>();
    private final ArrayList<String> signatures = new ArrayList<String>();

    private final IInAppBillingService.Stub binder = new IInAppBillingService.Stub() {
        @Override
        public int isBillingSupported(int apiVersion, String packageName, String type) {
            return RESULT_OK;
        }

        @Override
        public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
                                   String developerPayload) {
            Bundle bundle = new Bundle();
            bundle.putInt("RESPONSE_CODE", RESULT_USER_CANCELED);
            return bundle;
        }

        @Override
        public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
            // Type and continuationToken are ignored, and all owned purchases come in one reply.
            // Unlike the API 3 service, the reply has no INAPP_PURCHASE_ITEM_LIST or
            // INAPP_CONTINUATION_TOKEN entry.
            Bundle bundle = new Bundle();
            bundle.putInt("RESPONSE_CODE", RESULT_OK);
            bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>(purchaseData));
            bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<String>(signatures));
            return bundle;
        }

        @Override
        public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
            // packageName is ignored; only the purchaseToken inside each purchase's JSON is
            // matched.
            for (int i = 0; i < purchaseData.size(); i++) {
                if (purchaseToken.equals(tokenOf(purchaseData.get(i)))) {
                    purchaseData.remove(i);
                    signatures.remove(i);
                    return RESULT_OK;
                }
            }
            return RESULT_ITEM_NOT_OWNED;
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /* For tests only: the store reports this purchase (JSON purchase data and its signature) as owned */
    public void grantForTest(String data, String signature) {
        purchaseData.add(data);
        signatures.add(signature);
    }

    private static String tokenOf(String data) {
        try {
            return new JSONObject(data).getString("purchaseToken");
        } catch (JSONException e) {
            return null;
        }
    }
}
