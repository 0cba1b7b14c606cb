/*
 * Handles the server reply to the registration request sent by DeviceRegistrar. Only the exact
 * body "Success" marks the device as registered. It saves the device id and registered flag in the
 * preferences file DeviceRegistrar reads, then schedules DelayedGcmStart after 3000 ms to begin
 * GCM registration. Any other reply leaves the device unregistered, so the next initDevice tries
 * again.
 */
package ir.valrivan.app.advertisement;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.loopj.android.http.AsyncHttpResponseHandler;

final class RegistrationCallback extends AsyncHttpResponseHandler {

    /**
     * Package-visible so that DelayedGcmStart can read the activity and device id.
     */
    final Activity activity;
    final String deviceId;

    RegistrationCallback(Activity activity, String deviceId) {
        this.activity = activity;
        this.deviceId = deviceId;
    }

    @Override
    public void onSuccess(String response) {
        if (response != null) {
            if (response.equals("Success")) {
                SharedPreferences prefs = activity.getSharedPreferences("F5JGBPBO52", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("8WYR72KNVY", deviceId);
                editor.putBoolean("GUV1Z9T5K6", true);
                editor.apply();

                // Try to get gcm registration
                new Handler().postDelayed(new DelayedGcmStart(this), 3000);
            }
        }
    }
}
