// Stand-in for Google Play services' GooglePlayServicesUtil (obfuscated com.google.android.gms.common.g).
// a(Context) = isGooglePlayServicesAvailable: always 0 (SUCCESS), as the stand-in messaging
// needs nothing installed; b(int) = isUserRecoverableError; a(int, Activity, int) = getErrorDialog.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

public class g {

    public static int a(Context context) {
        return 0;
    }

    public static boolean b(int errorCode) {
        return false;
    }

    public static Dialog a(int errorCode, Activity activity, int requestCode) {
        return new AlertDialog.Builder(activity)
                .setMessage("Google Play services error " + errorCode)
                .create();
    }
}
