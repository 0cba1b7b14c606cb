/*
 * Manages the device's identity in one private preferences file: a device id, a registered flag, a
 * last-message value and two change flags for favorite headers and flagged items. initDevice runs
 * the startup path. An unregistered device sends its details to the server, and
 * RegistrationCallback stores the id and registered flag on a "Success" reply before starting GCM
 * registration. An already registered device goes straight to GCM registration. The remaining
 * methods are getters and setters over the same preferences file, which AppDatabase uses to read
 * the id and raise change flags.
 */
package ir.valrivan.app.advertisement;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.util.UUID;

import ir.valrivan.app.gcm.GcmRegistration;
import ir.valrivan.app.helpers.AppUtils;

public class DeviceRegistrar {

    /**
     * A fresh random UUID is generated when no id is stored, but only RegistrationCallback saves
     * it. If the device is offline or the server does not reply "Success", the next call generates
     * a different id.
     */
    public static void initDevice(Activity activity) {
        SharedPreferences prefs = activity.getSharedPreferences("F5JGBPBO52", Context.MODE_PRIVATE);
        String deviceId = prefs.getString("8WYR72KNVY", "");
        if (deviceId.length() == 0) {
            deviceId = UUID.randomUUID().toString();
        }
        boolean isRegistered = prefs.getBoolean("GUV1Z9T5K6", false);
        if (!isRegistered) {
            sendRegistration(activity, deviceId);
        } else {
            // Try Gcm Registration
            new GcmRegistration(activity, deviceId).checkAndRegister();
        }
    }

    /**
     * Returns an empty string until RegistrationCallback has saved an id.
     */
    public static String getDeviceId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("F5JGBPBO52", Context.MODE_PRIVATE);
        return prefs.getString("8WYR72KNVY", "");
    }

    /**
     * Does nothing without a network. It sends the id together with ANDROID_ID, device model, app
     * version code and OS release, signs those five values concatenated in the order shown, and
     * hands the reply to RegistrationCallback.
     */
    public static void sendRegistration(Activity activity, String deviceId) {
        if (AppUtils.isNetworkConnected(activity)) {
            RequestParams parameters = new RequestParams();
            String androidId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
            String deviceModel = AppUtils.getDeviceName();
            String appVersionCode = String.valueOf(AppUtils.getVersionCode(activity));
            String androidVersion = Build.VERSION.RELEASE;

            parameters.put("device_id", deviceId);
            parameters.put("android_id", androidId);
            parameters.put("device_model", deviceModel);
            parameters.put("app_version_code", appVersionCode);
            parameters.put("android_version", androidVersion);
            parameters.put("key", AppUtils.signRequest(deviceId + androidId + deviceModel + appVersionCode + androidVersion));

            AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
            asyncHttpClient.setTimeout(60000);
            asyncHttpClient.post("http://app.example/version1/register.php", parameters, new RegistrationCallback(activity, deviceId));
        }
    }

    /**
     * Stores the given string under the last-message key, which getLastMessageTime reads back.
     */
    public static void setLastMessageTime(Context context, String deviceId) {
        SharedPreferences prefs = context.getSharedPreferences("F5JGBPBO52", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("67P073BHH6", deviceId);
        editor.apply();
    }

    /**
     * Defaults to "0" when nothing has been stored.
     */
    public static String getLastMessageTime(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("F5JGBPBO52", Context.MODE_PRIVATE);
        return prefs.getString("67P073BHH6", "0");
    }

    /**
     * Both change flags default to false; AppDatabase sets them to true on each favorite change.
     */
    public static boolean isFavoriteHeadersChanged(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("F5JGBPBO52", Context.MODE_PRIVATE);
        return prefs.getBoolean("2N1L4J8XVW", false);
    }

    public static void setFavoriteHeadersChanged(Context context, boolean registered) {
        SharedPreferences prefs = context.getSharedPreferences("F5JGBPBO52", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("2N1L4J8XVW", registered);
        editor.apply();
    }

    public static boolean isFlaggedItemsChanged(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("F5JGBPBO52", Context.MODE_PRIVATE);
        return prefs.getBoolean("UF6U7UXNES", false);
    }

    public static void setFlaggedItemsChanged(Context context, boolean enabled) {
        SharedPreferences prefs = context.getSharedPreferences("F5JGBPBO52", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("UF6U7UXNES", enabled);
        editor.apply();
    }
}
