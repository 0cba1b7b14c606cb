// Stand-in for Google Play services' GooglePlayServicesUtil. isGooglePlayServicesAvailable is
// always 0 (SUCCESS), as the stand-in messaging needs nothing installed.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

public class GooglePlayServicesUtil {

    public static int isGooglePlayServicesAvailable(Context context) {
        return 0;
    }

    public static boolean isUserRecoverableError(int errorCode) {
        // Always false, unlike the library, which answers true for codes such as SERVICE_MISSING.
        return false;
    }

    public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
        return new AlertDialog.Builder(activity)
                .setMessage("Google Play services error " + errorCode)
                .create();
    }
}
