/*
 * Stores purchase values from the server in one private preferences file: content strings and
 * status booleans for the gold and silver tiers, an upgrade-extra content string and a remove-ads
 * status. saveFromJson parses a server JSON reply and writes each value through its setter. The
 * getters return an empty string or false when nothing has been saved.
 */
package ir.valrivan.app.advertisement;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class PurchasePrefs {


    /**
     * Every setter uses apply(), which writes to disk asynchronously, while later getters in the
     * same process see the new value immediately.
     */
    public static void setPurchaseGoldContent(Context context, String value) {
        SharedPreferences prefs = context.getSharedPreferences("X6NKK8XEL7", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("JZZZ4F6ZVV", value);
        editor.apply();
    }

    public static String getPurchaseGoldContent(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("X6NKK8XEL7", Context.MODE_PRIVATE);
        return prefs.getString("JZZZ4F6ZVV", "");
    }

    public static void setPurchaseGoldStatus(Context context, boolean value) {
        SharedPreferences prefs = context.getSharedPreferences("X6NKK8XEL7", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("Y70SBB6HXX", value);
        editor.apply();
    }

    public static boolean isPurchaseGoldStatus(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("X6NKK8XEL7", Context.MODE_PRIVATE);
        return prefs.getBoolean("Y70SBB6HXX", false);
    }


    public static void setPurchaseSilverContent(Context context, String value) {
        SharedPreferences prefs = context.getSharedPreferences("X6NKK8XEL7", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("R1MYGS9U5B", value);
        editor.apply();
    }

    public static String getPurchaseSilverContent(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("X6NKK8XEL7", Context.MODE_PRIVATE);
        return prefs.getString("R1MYGS9U5B", "");
    }

    public static void setPurchaseSilverStatus(Context context, boolean value) {
        SharedPreferences prefs = context.getSharedPreferences("X6NKK8XEL7", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("W5Y6KXV39M", value);
        editor.apply();
    }

    public static boolean isPurchaseSilverStatus(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("X6NKK8XEL7", Context.MODE_PRIVATE);
        return prefs.getBoolean("W5Y6KXV39M", false);
    }


    public static String getUpgradeExtraContent(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("X6NKK8XEL7", Context.MODE_PRIVATE);
        return prefs.getString("5AS26I553I", "");
    }

    public static void setUpgradeExtraContent(Context context, String value) {
        SharedPreferences prefs = context.getSharedPreferences("X6NKK8XEL7", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("5AS26I553I", value);
        editor.apply();
    }


    public static void setRemoveAdsStatus(Context context, boolean value) {
        SharedPreferences prefs = context.getSharedPreferences("X6NKK8XEL7", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("AMYXSQXAKM", value);
        editor.apply();
    }

    public static boolean isRemoveAdsStatus(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("X6NKK8XEL7", Context.MODE_PRIVATE);
        return prefs.getBoolean("AMYXSQXAKM", false);
    }



    /**
     * Fields are read and written one at a time in the order shown. A missing or mistyped field
     * throws JSONException at that point, leaving earlier values written and later ones unchanged.
     * For example, without PURCHASE_SILVER_STATUS the gold values and silver content are saved,
     * but the remove-ads status and upgrade content keep their old values. The exception is only
     * printed, so the caller gets no sign of failure.
     */
    public static void saveFromJson(Context context, String response) {
        try {

            // Unparseable input throws here, before anything is written.
            JSONObject obj = new JSONObject(response);
            PurchasePrefs.setPurchaseGoldContent(context, obj.getString("PURCHASE_GOLD_CONTENT"));
            PurchasePrefs.setPurchaseGoldStatus(context, obj.getBoolean("PURCHASE_GOLD_STATUS"));
            PurchasePrefs.setPurchaseSilverContent(context, obj.getString("PURCHASE_SILVER_CONTENT"));
            PurchasePrefs.setPurchaseSilverStatus(context, obj.getBoolean("PURCHASE_SILVER_STATUS"));
            PurchasePrefs.setRemoveAdsStatus(context, obj.getBoolean("PURCHASE_REMOVE_ADVERTISEMENT_STATUS"));
            PurchasePrefs.setUpgradeExtraContent(context, obj.getString("UPGRADE_EXTRA_CONTENT"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
