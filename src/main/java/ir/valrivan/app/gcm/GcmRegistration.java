package ir.valrivan.app.gcm;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.google.android.gms.common.GooglePlayServicesUtil;

import ir.valrivan.app.helpers.AppUtils;

/**
 * Registers once per app version and reports the ID to the app server. The ID is kept locally only
 * after the server replies Success.
 */
public class GcmRegistration {


    Activity activity;

    private String deviceId;

    GoogleCloudMessaging gmsClient;

    String registrationId;

    public GcmRegistration(Activity activity, String deviceId) {
        this.activity = activity;
        this.deviceId = deviceId;
    }

    public void checkAndRegister() {
        if (checkPlayServices()) {
            if (gmsClient == null) {
                gmsClient = GoogleCloudMessaging.getInstance(activity
                        .getApplicationContext());
            }
            // Register only if no registration ID is stored for this app version.
            registrationId = getStoredRegistrationId();
            // An empty result also covers an ID that was stored under an older app version.
            if (registrationId.isEmpty()) {
                fetchRegistrationId();
            }
        }
    }

    private void fetchRegistrationId() {
        new GcmIdTask(this).execute();
    }


    /**
     * Called from GcmIdTask after registrationId is set. The signed value is registrationId
     * followed by deviceId, e.g. "abc" and "42" give "abc42".
     */
    final void sendRegistrationToServer() {
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(60000);
        RequestParams params = new RequestParams();
        params.put("registration_id", registrationId);
        params.put("device_id", deviceId);
        params.put("key", AppUtils.signRequest(registrationId + deviceId));
        client.post("https://app-server.example/gcm/register.php", params, new RegistrationResponseHandler(this));
    }

    /**
     * Check the device to make sure it has the Google Play Services APK. If
     * it doesn't, display a dialog that allows users to download the APK from
     * the Google Play Store or enable it in the device's system settings.
     */
    private boolean checkPlayServices() {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity);
        boolean result = true;
        // Only a result code of 0 lets registration continue. Any other code returns false,
        // whether or not a dialog was shown.
        if (resultCode != 0) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, activity,
                        9000).show();
            }
            result = false;
        }
        return result;
    }

    /**
     * Gets the current registration ID for application on GCM service, if there is one.
     *
     * @return registration ID, or empty string if there is no existing
     * registration ID.
     */
    private String getStoredRegistrationId() {
        final SharedPreferences prefs = getPreferences(activity);
        String registrationId = prefs.getString("PROPERTY_REGISTRATION_ID", "");
        if (registrationId.isEmpty()) {
            registrationId = "";
        } else {

            // Clear the registration ID if the app was updated since it was stored.
            int registeredVersion = prefs.getInt("PROPERTY_APP_VERSION",
                    Integer.MIN_VALUE);
            int currentVersion = getAppVersion(activity);
            if (registeredVersion != currentVersion) {
                registrationId = "";
            }
        }
        return registrationId;
    }

    /**
     * @return the {@code SharedPreferences} holding the GCM registration.
     */
    private SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(
                "GCM_SHARED_PREFERENCES",
                Context.MODE_PRIVATE);
    }

    /**
     * Stores the registration ID and the app versionCode in the application's
     * shared preferences.
     */
    final void storeRegistrationId() {
        final SharedPreferences prefs = getPreferences(activity);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("PROPERTY_REGISTRATION_ID", registrationId);
        // Storing the current versionCode is what lets getStoredRegistrationId drop the ID after
        // an app update.
        editor.putInt("PROPERTY_APP_VERSION", getAppVersion(activity));
        editor.apply();
    }

    /**
     * @return Application's version code from the {@code PackageManager}.
     */
    private static int getAppVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is always installed, so this is rethrown unchecked instead of
            // being handled.
            throw new RuntimeException("Could not get package name: " + e);
        }
    }
}
