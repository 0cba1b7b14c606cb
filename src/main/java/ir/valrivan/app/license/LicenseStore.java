/*
 * Stores one purchase flag per tier (gold, silver, advertisement) as booleans in a single private
 * SharedPreferences file. setSkuPurchased maps a store sku to its tier setter, and
 * InventoryHandler and other callers read the flags through the is methods. The file name and keys
 * are fixed constants, so changing them drops every stored flag.
 */
package ir.valrivan.app.license;

import android.content.Context;
import android.content.SharedPreferences;

public class LicenseStore {
    /**
     * These are the skus LicenseChecker queries at setup; each must match a branch in
     * setSkuPurchased or its ownership is never recorded.
     */
    public static String[] skus = new String[]{
            "etiket_advertisement",
            "etiket_gold",
            "etiket_silver"
    };

    private static final String LICENSE_STORE = "01R3SBP7R0";
    private static final String GOLD = "DUXI32LG7N";
    private static final String SIlVER = "SF8FH4TQJM";
    private static final String ADVERTISEMENT = "CS6WUFH9I0";

    // Gold
    public static boolean isGold(Context context) {
        SharedPreferences store = context.getSharedPreferences(LICENSE_STORE, Context.MODE_PRIVATE);
        // A key that was never written reads as false, so a fresh install has no tiers unlocked.
        return store.getBoolean(GOLD, false);
    }

    public static void setGold(Context context, boolean isGold) {
        SharedPreferences.Editor store = context.getSharedPreferences(LICENSE_STORE, Context.MODE_PRIVATE).edit();
        store.putBoolean(GOLD, isGold);
        // apply writes to memory at once and to disk in the background, so an is call made right
        // after a set call already sees the new value.
        store.apply();
    }

    // Silver
    public static boolean isSilver(Context context) {
        SharedPreferences store = context.getSharedPreferences(LICENSE_STORE, Context.MODE_PRIVATE);
        return store.getBoolean(SIlVER, false);
    }

    public static void setSilver(Context context, boolean isSilver) {
        SharedPreferences.Editor store = context.getSharedPreferences(LICENSE_STORE, Context.MODE_PRIVATE).edit();
        store.putBoolean(SIlVER, isSilver);
        store.apply();
    }

    // Advertisement
    public static boolean isAdvertisement(Context context) {
        SharedPreferences store = context.getSharedPreferences(LICENSE_STORE, Context.MODE_PRIVATE);
        return store.getBoolean(ADVERTISEMENT, false);
    }

    public static void setAdvertisement(Context context, boolean isAdvertisement) {
        SharedPreferences.Editor store = context.getSharedPreferences(LICENSE_STORE, Context.MODE_PRIVATE).edit();
        store.putBoolean(ADVERTISEMENT, isAdvertisement);
        store.apply();
    }

    // Check item
    public static void setSkuPurchased(Context context, String sku, boolean purchased) {
        // An unknown sku is ignored, and a null sku throws NullPointerException because equals is
        // called on it.
        if (sku.equals("etiket_advertisement"))
            setAdvertisement(context, purchased);
        else if (sku.equals("etiket_gold"))
            setGold(context, purchased);
        else if (sku.equals("etiket_silver"))
            setSilver(context, purchased);
    }
}
