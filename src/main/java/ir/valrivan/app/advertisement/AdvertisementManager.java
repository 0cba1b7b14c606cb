/*
 * Decides whether to show an advertisement for a list, grid or single frame, and which kind, then
 * builds its view. fetchAdvertisement posts a signed request, and AdvertisementResponseHandler
 * turns the reply into SearchSettings and hands it to saveAdvertisement. That method writes the
 * settings to preferences and installs them on BaseApplication; loadAdvertisement reads them back.
 * getDisplayMode maps the settings' status and a frame number to a mode. getAdvertisementType,
 * getViewForType and createAdvertisementView use that mode to choose between an Adad view and an
 * in-house image view, read from the application's shared searchSettings.
 */
package ir.valrivan.app.advertisement;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import ir.valrivan.app.BaseApplication;
import ir.valrivan.app.R;
import ir.valrivan.app.activities.MainActivity;
import ir.valrivan.app.helpers.AppUtils;
import ir.valrivan.app.license.LicenseStore;
import ir.valrivan.app.objects.SearchSettings;

import org.json.JSONArray;
import org.json.JSONException;

public class AdvertisementManager {

    /**
     * Type codes returned by getAdvertisementType and accepted by getViewForType and isKnownType;
     * getViewForType treats any code other than the first two as no advertisement.
     */
    public static int ADAD_ADVERTISEMENT = 0;
    public static int MY_ADVERTISEMENT = 1;
    public static int NO_ADVERTISEMENT = 2;

    public static void fetchAdvertisement(final MainActivity activity) {
        // Without a connection no request is sent, and the previously saved settings stay in
        // effect.
        if (AppUtils.isNetworkConnected(activity)) {
            AsyncHttpClient client = new AsyncHttpClient();
            // AsyncHttpClient takes the timeout in milliseconds, so this allows 60 seconds.
            client.setTimeout(60000);
            RequestParams requestParams = new RequestParams();
            String key1 = AppUtils.generateNonce();
            String key2 = AppUtils.generateNonce();
            String deviceID = DeviceRegistrar.getDeviceId(activity);
            requestParams.put("key1", key1);
            requestParams.put("key2", key2);
            requestParams.put("device_id", deviceID);
            // Request signature built from both nonces and the device id
            String key = key2 + deviceID + key1;
            key = AppUtils.signRequest(key);
            requestParams.put("key", key);
            // The reply is parsed on success by AdvertisementResponseHandler, which also passes it
            // to the upgrade and purchase handlers.
            client.post("https://ads.example/version1/advertisement_and_upgrade.php", requestParams,
                new AdvertisementResponseHandler(activity));

        }
    }

    static void saveAdvertisement(final Context context, SearchSettings searchSettings) {
        // The preference file name and the keys below must match loadAdvertisement exactly, or
        // saved values are read back as defaults.
        SharedPreferences prefs = context.getSharedPreferences("6559256e4a689810df8171b12e2bcba0",
            Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("ADVERTISEMENT_STATUS", searchSettings.status);
        editor.putInt("ADVERTISEMENT_STEP", searchSettings.adInterval);
        // Only the raw JSON strings are stored; imageList and urlList are rebuilt from them in
        // loadAdvertisement.
        editor.putString("MY_ADVERTISEMENT_CURRENT_IMAGE", searchSettings.myAdImagesJson);
        editor.putString("MY_ADVERTISEMENT_CURRENT_URL", searchSettings.myAdUrlsJson);
        editor.putString("TOP_ADVERTISEMENT_IMAGE", searchSettings.topImage);
        editor.putString("TOP_ADVERTISEMENT_URL", searchSettings.topUrl);
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        editor.apply();
        ((BaseApplication) context.getApplicationContext()).searchSettings = searchSettings;

    }


    /**
     * Defaults when nothing is saved yet: Adad-only with an ad interval of 5 and empty images and URLs.
     */
    public static SearchSettings loadAdvertisement(final Context context) {
        SharedPreferences prefs = context.getSharedPreferences("6559256e4a689810df8171b12e2bcba0",
            Context.MODE_PRIVATE);
        SearchSettings searchSettings = new SearchSettings();
        searchSettings.status = prefs.getString("ADVERTISEMENT_STATUS", "ON_ONLY_ADAD");
        searchSettings.adInterval = prefs.getInt("ADVERTISEMENT_STEP", 5);
        searchSettings.myAdImagesJson = prefs.getString("MY_ADVERTISEMENT_CURRENT_IMAGE", "");
        searchSettings.myAdUrlsJson = prefs.getString("MY_ADVERTISEMENT_CURRENT_URL", "");
        searchSettings.topImage = prefs.getString("TOP_ADVERTISEMENT_IMAGE", "");
        searchSettings.topUrl = prefs.getString("TOP_ADVERTISEMENT_URL", "");

        // A value that is not a JSON array throws JSONException, which is logged and leaves
        // imageList empty; the URL list below is parsed in its own try block, so one failure does
        // not affect the other.
        try {
            JSONArray array = new JSONArray(searchSettings.myAdImagesJson);
            for (int i = 0; i < array.length(); i++) {
                searchSettings.imageList.add(array.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            JSONArray array = new JSONArray(searchSettings.myAdUrlsJson);
            for (int i = 0; i < array.length(); i++) {
                searchSettings.urlList.add(array.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return searchSettings;
    }

    /**
     * type is passed to getDisplayMode as the frame number, so odd and even values alternate in
     * the mixed modes; a true result from LicenseStore.isAdvertisement overrides the settings
     * entirely.
     */
    public static int getAdvertisementType(Context context, int type) {
        if (LicenseStore.isAdvertisement(context)) {
            return NO_ADVERTISEMENT;
        } else {
            SearchSettings setting = ((BaseApplication) context.getApplicationContext()).searchSettings;
            AdvertisementMode mode = getDisplayMode(setting, type);
            return mode == AdvertisementMode.ON_ADAD_ADVERTISEMENT
                ? ADAD_ADVERTISEMENT
                : mode == AdvertisementMode.ON_MY_ADVERTISEMENT ? MY_ADVERTISEMENT : NO_ADVERTISEMENT;
        }
    }

    public static boolean isKnownType(int type) {
        return type == MY_ADVERTISEMENT || type == ADAD_ADVERTISEMENT || type == NO_ADVERTISEMENT;
    }

    public static View getViewForType(int type, Activity activity, int frameNumber,
                                      View convertView, ViewGroup parent, boolean isGrid) {
        // The application context is cast to BaseApplication in the MY branch, so it must be that
        // class.
        Context context = activity.getApplicationContext();
        if (type == ADAD_ADVERTISEMENT) {
            return getAdadView(context, convertView, parent, isGrid);
        } else if (type == MY_ADVERTISEMENT) {
            SearchSettings searchSettings = ((BaseApplication) context).searchSettings;
            return getMyAdvertisementView(activity, searchSettings, frameNumber,
                convertView, parent, isGrid);
        } else {
            // For NO_ADVERTISEMENT or an unknown code, an empty View takes the slot, and
            // convertView is not reused.
            return new View(context);
        }
    }

    /**
     * Unlike getViewForType, this never recycles a view and never applies grid width, so each call
     * inflates a fresh layout.
     */
    public static View createAdvertisementView(Activity activity, int frameNumber, ViewGroup parent) {
        Context context = activity.getApplicationContext();
        if (LicenseStore.isAdvertisement(context)) {
            return new View(context);
        } else {
            SearchSettings setting = ((BaseApplication) context).searchSettings;
            AdvertisementMode mode = getDisplayMode(setting, frameNumber);
            if (mode == AdvertisementMode.ON_ADAD_ADVERTISEMENT) {
                return getAdadView(context, null, parent, false);
            } else if (mode == AdvertisementMode.ON_MY_ADVERTISEMENT) {
                return getMyAdvertisementView(activity, setting, frameNumber, null, parent, false);
            } else {
                return new View(context);
            }
        }
    }

    public static View getAdadView(Context context, View convertView,
                                   ViewGroup parent, boolean isGrid) {
        AdadViewHolder holder;
        // A recycled view is reused only if its tag is an AdadViewHolder; a view tagged with
        // another holder is replaced by a new inflation rather than miscast.
        if (convertView == null || convertView.getTag() == null
            || !convertView.getTag().getClass().equals(AdadViewHolder.class)) {
            convertView = LayoutInflater.from(context).inflate(
                R.layout.item_advertisement_adad, parent, false);

            holder = new AdadViewHolder();
            holder.layout = (LinearLayout) convertView.findViewById(R.id.item_advertisement_layout);
            convertView.setTag(holder);

        } else {
            holder = (AdadViewHolder) convertView.getTag();
        }
        if (isGrid) {
            applyGridWidth(context, convertView);
        } else {
            holder.layout.setGravity(Gravity.CENTER);

        }
        // A new listener is attached on every call, so a recycled view's earlier listener is
        // replaced.
        convertView.setOnClickListener(new AdvertisementClickListener(context));

        return convertView;
    }


    public static View getMyAdvertisementView(Activity activity, SearchSettings searchSettings,
                                              int frameNumber, View convertView, ViewGroup parent, boolean isGrid) {
        MyAdvertisementViewHolder holder;
        if (convertView == null || convertView.getTag() == null
            || !convertView.getTag().getClass().equals(MyAdvertisementViewHolder.class)) {
            convertView = LayoutInflater.from(activity).inflate(
                R.layout.item_advertisement_my, parent, false);

            holder = new MyAdvertisementViewHolder();
            holder.layout = (LinearLayout) convertView.findViewById(R.id.item_advertisement_layout);
            holder.image = (ImageView) convertView.findViewById(R.id.item_advertisement_my_advertisement);
            convertView.setTag(holder);

        } else {
            holder = (MyAdvertisementViewHolder) convertView.getTag();
        }
        if (isGrid) {
            applyGridWidth(activity, convertView);
        } else {
            holder.layout.setGravity(Gravity.CENTER);

        }
        String url;
        String linkURL;
        // Frame 1 shows the top banner whenever topImage is set; any other frame, or frame 1
        // without one, picks from imageList.
        if (frameNumber == 1 && !searchSettings.topImage.isEmpty()) {
            url = searchSettings.topImage;
            linkURL = searchSettings.topUrl;
        } else if (searchSettings.imageList.size() == 0) {
            url = "";
            linkURL = "";
        } else {
            // The same index selects both the image and its link, so urlList needs an entry at
            // every index imageList has.
            int random = AppUtils.randomInt(0, searchSettings.imageList.size() - 1);
            url = searchSettings.imageList.get(random);
            linkURL = searchSettings.urlList.get(random);
        }

        // With no images the empty url and link are still passed to the loader and the click
        // listener.
        ImageLoader.loadImage(holder.image, url);
        holder.image.setOnClickListener(new MyAdvertisementClickListener(linkURL, activity, url));


        return convertView;
    }

    public static AdvertisementMode getDisplayMode(SearchSettings searchSettings, int frameNumber) {
        // status must be non-null; OFF wins before any other check.
        if (searchSettings.status.equals("OFF")) {
            return AdvertisementMode.OFF;
        } else if (!searchSettings.myAdImagesJson.isEmpty() && (searchSettings.status.equals("ON_ONLY_MY_ADVERTISEMENT") ||
            (searchSettings.status.equals("ON_BOTH_MY_ADVERTISEMENT_FIRST") && frameNumber % 2 == 1) ||
            (searchSettings.status.equals("ON_BOTH_ADAD_FIRST") && frameNumber % 2 == 0))) {
            return AdvertisementMode.ON_MY_ADVERTISEMENT;
        } else if (searchSettings.status.equals("ON_ONLY_ADAD") || (searchSettings.status.equals("ON_BOTH_ADAD_FIRST") && frameNumber % 2 == 1) ||
            (searchSettings.status.equals("ON_BOTH_MY_ADVERTISEMENT_FIRST") && frameNumber % 2 == 0)) {
            return AdvertisementMode.ON_ADAD_ADVERTISEMENT;
        } else {
            // Unknown statuses, an in-house status with no images, and negative odd frame numbers
            // (whose remainder is −1) all end here as Adad.
            return AdvertisementMode.ON_ADAD_ADVERTISEMENT;
        }
    }

    /**
     * Width is one cell: screen width / (columns + (columns − 1) × 0.05). With 3 columns and
     * 1080 px, that is 1080 / 3.1 = 348 px.
     */
    private static void applyGridWidth(final Context context, View convertView) {
        // The cast needs LayoutParams generated by an AbsListView parent at inflation, so this is
        // reached only in grid mode.
        AbsListView.LayoutParams params = (AbsListView.LayoutParams) convertView.getLayoutParams();
        double width = AppUtils.getScreenWidth(context);
        double margins = 0.05;
        // With one column this is 1, giving the full screen width.
        double horizontalItems = 1 + (context.getResources().getInteger(R.integer.grid_number_of_columns) - 1) * (1 + margins);
        // The int cast truncates, so 348.38 becomes 348.
        params.width = (int) ((width) / horizontalItems);
        convertView.setLayoutParams(params);
    }
}
