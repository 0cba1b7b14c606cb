/*
 * Parses the service's purchase JSON, keeping productId as the SKU and purchaseToken for consume;
 * if either key is missing it throws JSONException.
 */
package ir.valrivan.app.billing;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
    private final String sku;
    final String token;

    Purchase(String purchaseData) throws JSONException {
        JSONObject json = new JSONObject(purchaseData);
        sku = json.getString("productId");
        token = json.getString("purchaseToken");
    }

    public String getSku() {
        return sku;
    }
}
