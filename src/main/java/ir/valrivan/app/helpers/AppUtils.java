/*
 * Static helpers used across screens: a network check, request signing with a random nonce, checks
 * on reply formats, Persian digit conversion, keyboard and window settings, package and device
 * info, the store page link, image cache clearing and bounded random numbers. The only state is
 * the shared Random.
 */
package ir.valrivan.app.helpers;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.squareup.picasso.Cache;
import com.squareup.picasso.Picasso;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;
import java.util.UUID;

public class AppUtils {

    /**
     * One instance reused by every randomInt call instead of a new Random each time.
     */
    private static Random random = new Random();

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo is null when no network is active, hence the null check; a network
        // that is still connecting also counts as not connected.
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * The request "key": the MD5 of the request's values joined in the order the caller joins
     * them. The server checks it the same way.
     */
    public static String signRequest(String values) {
        return md5(values);
    }

    /**
     * Lower-case hex MD5 of the UTF-8 bytes, 32 characters.
     */
    public static String md5(String s) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] hash = digest.digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                // Masking turns each byte into an int from 0 to 255, so byte -1 prints as "ff" and
                // not "ffffffff", and %02x pads 10 to "0a".
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected; wrapping keeps
            // checked exceptions out of the signature.
            throw new RuntimeException(e);
        }
    }

    public static String generateNonce() {
        // Random UUID with the hyphens removed: 32 lower-case hex characters.
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * A server reply is XML when it starts with the XML declaration; error pages and plain-text
     * replies such as "Failed" do not.
     */
    public static boolean isXmlContent(String content) {
        // trim drops leading whitespace, so a reply starting with a newline and then the
        // declaration still passes; null gives false.
        return content != null && content.trim().startsWith("<?xml");
    }

    public static boolean isValidJson(String content) {
        try {
            // Only a JSON object passes: an array such as "[1]" or a bare value such as "1" gives
            // false.
            new JSONObject(content);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    public static long currentTimeSeconds() {
        // Truncates to whole seconds, so 1500 ms gives 1.
        return System.currentTimeMillis() / 1000;
    }

    /**
     * Maps 0-9 to the Persian digits; everything else stays as it is.
     */
    public static String toPersianDigits(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] >= '0' && chars[i] <= '9') {
                chars[i] = (char) ('\u06F0' + (chars[i] - '0'));
            }
        }
        return new String(chars);
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the decor view's token, so it works whichever view holds the focus.
        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * The keyboard is asked for after a short delay, once the view has become visible and taken
     * the focus.
     */
    public static void showKeyboardDelayed(final View view) {
        view.requestFocus();
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 200);
    }

    /**
     * Must run after setContentView: the window takes the full width and the content's height.
     */
    public static void fitDialogToContent(Dialog dialog) {
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public static int getStatusBarHeight(Context context) {
        int height = 0;
        // Looks the platform's own dimension up by name. If it is not found the id is 0 and the
        // height stays 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            height = context.getResources().getDimensionPixelSize(resourceId);
        }
        return height;
    }

    public static int getScreenWidth(Context context) {
        // Width in pixels for the current orientation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static float dpToPx(int dp, Context context) {
        // Not rounded: 16 dp at density 2.0 gives 32.0 px, and at density 1.5 it gives 24.0.
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /**
     * From KitKat on the details screen draws under the translucent system bars (see
     * DetailsActivity), so its list needs room at the bottom.
     */
    public static boolean needsBottomSpace() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static int getVersionCode(Context context) {
        try {
            // Gives 0 here, and "" in getVersionName, if the lookup fails.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static boolean isBazaarInstalled(Context context) {
        try {
            // A missing package makes getPackageInfo throw NameNotFoundException, which means not
            // installed.
            context.getPackageManager().getPackageInfo("com.farsitel.bazaar", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens the package's page in Bazaar, where the user can rate it.
     */
    public static void openBazaarPage(Activity activity, String packageName) {
        // The intent is restricted to the store's package. If that app is absent, startActivity
        // throws ActivityNotFoundException, so callers can check isBazaarInstalled first.
        Intent intent = new Intent(Intent.ACTION_EDIT);
        intent.setData(Uri.parse("bazaar://details?id=" + packageName));
        intent.setPackage("com.farsitel.bazaar");
        activity.startActivity(intent);
    }

    public static void setKeepScreenOn(Activity activity, boolean keepScreenOn) {
        // The flag holds only while this activity's window is shown; clearing it lets the normal
        // screen timeout resume.
        if (keepScreenOn) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * Empties Picasso's image cache. Picasso keeps it in a package-private field, so it is reached
     * through reflection.
     */
    public static void clearCache(Context context) {
        try {
            // The field is found by its name, "cache". If no such field exists, the exception is
            // printed and nothing is cleared.
            Field cacheField = Picasso.class.getDeclaredField("cache");
            cacheField.setAccessible(true);
            ((Cache) cacheField.get(Picasso.with(context))).clear();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Both ends are included: randomInt(0, 2) gives 0, 1 or 2.
     */
    public static int randomInt(int min, int max) {
        // max - min + 1 is the number of possible values, so max must be at least min and the span
        // must fit in an int. randomInt(3, 5) calls nextInt(3), which gives 0 to 2, and adding 3
        // gives 3 to 5.
        return min + random.nextInt(max - min + 1);
    }
}
