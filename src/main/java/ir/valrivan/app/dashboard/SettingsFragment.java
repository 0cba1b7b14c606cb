/*
 * Shows the app's preference screen and offers static getters and setters over the default shared
 * preferences, usable with any Context. Clicks on the clear-cache and price-notification items go
 * to listener classes that call back into this fragment. Changes to other preferences arrive
 * through onSharedPreferenceChanged, which updates summaries, applies the image-cache and screen
 * settings and logs each change. The price-notification toggle is confirmed with the server and
 * rolled back through setPriceNotification when the request does not succeed.
 */
package ir.valrivan.app.dashboard;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.support.v4.preference.PreferenceFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import ir.valrivan.app.AnalyticsTracker;
import ir.valrivan.app.R;
import ir.valrivan.app.activities.MainActivity;
import ir.valrivan.app.adapters.spinner.SortAdapter;
import ir.valrivan.app.adapters.spinner.ViewTypeAdapter;
import ir.valrivan.app.advertisement.DeviceRegistrar;
import ir.valrivan.app.advertisement.ImageLoader;
import ir.valrivan.app.helpers.AppUtils;
import ir.valrivan.app.helpers.ContentHelper;

public class SettingsFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener
{
    /**
     * Set in onAttach, which runs before onCreate, so onCreate can already use it for summaries.
     */
    MainActivity activity;
    private CheckBoxPreference priceNotificationPreference;

    public static SettingsFragment newInstance()
    {
        return new SettingsFragment();
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);

        // Hosting this fragment in any activity other than MainActivity makes this cast throw
        // ClassCastException.
        this.activity = (MainActivity) getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Every key looked up below must exist in this resource. findPreference returns null for a
        // missing key, and the next call would then throw.
        addPreferencesFromResource(R.xml.preferences);

        Preference clearCache = findPreference("pref_clear_cache_images");
        clearCache.setOnPreferenceClickListener(new ClearCacheClickListener(this));

        Preference sortItems = findPreference("pref_items_sort");
        // The summaries show the stored value, or the default from SortAdapter or ViewTypeAdapter.
        sortItems.setSummary("بر اساس: " + getItemsSort(activity));

        Preference viewType = findPreference("pref_view_type");
        viewType.setSummary(getViewType(activity));

        priceNotificationPreference = (CheckBoxPreference) findPreference("pref_notification_price_changed");
        // The click listener runs after the checkbox has toggled and saved its new state, so
        // sendPriceNotificationStatus reads the new value.
        priceNotificationPreference.setOnPreferenceClickListener(new PriceNotificationClickListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        BaseFragment.applyToolbar(activity, "تنظیمات", false, true);
        AnalyticsTracker.trackScreen(getActivity().getApplicationContext(), "Settings");

        // The base class builds the list view; the styling below applies only if it returned one.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        if(rootView != null)
        {
            ListView listView = (ListView) rootView.findViewById(android.R.id.list);
            listView.setPadding(0, 0, 0, 0);
            listView.setCacheColorHint(Color.TRANSPARENT);
            listView.setDrawSelectorOnTop(true);
            listView.setSelector(R.drawable.item_card_hover_selector);
            listView.setDividerHeight(0);
            listView.setDivider(null);
            // setVerticalScrollbarPosition exists only from API 11, so older devices keep the
            // default scrollbar position.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                listView.setVerticalScrollbarPosition(ListView.SCROLLBAR_POSITION_LEFT);
            listView.setFooterDividersEnabled(false);
        }

        return rootView;
    }

    /**
     * Each getter returns its default only when the key has never been stored; this one defaults
     * to enabled.
     */
    public static boolean isPriceNotificationEnabled(Context context)
    {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_notification_price_changed", true);
    }

    public static boolean isOfflineModeEnabled(Context context)
    {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_offline_mode", true);
    }

    /**
     * Sets both the checkbox and the stored value; used to undo a toggle that could not be
     * confirmed.
     */
    void setPriceNotification(boolean enabled)
    {
        priceNotificationPreference.setChecked(enabled);

        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
        editor.putBoolean("pref_notification_price_changed", enabled);
        // apply() writes to disk in the background but updates the in-memory value at once, so an
        // immediate read sees the new value.
        editor.apply();
    }

    public static boolean isLogoBrandsEnabled(Context context)
    {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_logo_brands", true);
    }

    public static boolean isLogoResourcesEnabled(Context context)
    {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_logo_resources", true);
    }

    public static boolean isRingtoneEnabled(Context context)
    {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_ringtone", true);
    }

    /**
     * Vibrate and keep-screen-on default to off, unlike the other toggles here.
     */
    public static boolean isVibrateEnabled(Context context)
    {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_vibrate", false);
    }

    public static boolean isStoreCacheImagesInMemory(Context context)
    {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_store_cache_images_memory", true);
    }

    public static boolean isKeepScreenOn(Context context)
    {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_keep_screen_on", false);
    }

    /**
     * The sort and view-type values also have public setters, so code outside this screen can
     * change them.
     */
    public static String getItemsSort(Context context)
    {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_items_sort", SortAdapter.defaultOption);
    }

    public static void setItemsSort(Context context, String value)
    {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("pref_items_sort", value);
        editor.apply();
    }

    public static String getViewType(Context context)
    {
            return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_view_type", ViewTypeAdapter.defaultOption);
    }

    public static void setViewType(Context context, String value)
    {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("pref_view_type", value);
        editor.apply();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Registration here is undone in onPause(); keep the two in step.
        getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onPause()
    {
        getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        super.onPause();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
    {
        // findPreference returns null for keys not on this screen, and every branch below calls
        // getTitle on the result.
        Preference preference = findPreference(key);

        // The two list settings refresh their summaries to the new value before logging it.
        if(key.equals("pref_items_sort"))
        {
            preference.setSummary("بر اساس: " + getItemsSort(activity));

            AnalyticsTracker.trackHitSetting(activity.getApplicationContext(), preference.getTitle().toString(), preference.getSummary().toString());
        }
        else if(key.equals("pref_view_type"))
        {
            preference.setSummary(getViewType(activity));

            AnalyticsTracker.trackHitSetting(activity.getApplicationContext(), preference.getTitle().toString(), preference.getSummary().toString());
        }
        else
        {
            // The image-cache keys reload the cache setting; keep-screen-on is applied at once to
            // the current window.
            if(key.equals("pref_store_cache_images_memory") || key.equals("pref_store_cache_images_disk"))
                ImageLoader.loadMemoryCacheSetting(activity);
            else if(key.equals("pref_keep_screen_on"))
                applyKeepScreenOn(activity);

            // Every remaining key is read as a boolean, so any non-boolean preference on this
            // screen needs its own branch above.
            AnalyticsTracker.trackHitSettingToggle(activity.getApplicationContext(), preference.getTitle().toString(), sharedPreferences.getBoolean(key, false));
        }
    }

    /**
     * Passes the stored flag straight through, so the window matches the preference after each
     * change.
     */
    public static void applyKeepScreenOn(Activity activity)
    {
        if(isKeepScreenOn(activity))
            AppUtils.setKeepScreenOn(activity, true);
        else
            AppUtils.setKeepScreenOn(activity, false);
    }

    final void sendPriceNotificationStatus()
    {
        // By the time a click arrives, this already holds the new state; for example, an uncheck
        // reads false.
        final boolean notificationPriceStatus = isPriceNotificationEnabled(activity);

        // Without a network, the toggle is undone at once and no request is sent.
        if (!AppUtils.isNetworkConnected(activity))
        {
            activity.showToast(getResources().getString(R.string.request_failed));
            setPriceNotification(!notificationPriceStatus);
        }
        else
        {
            // The dialog is handed to the response handler, which dismisses it on both success and
            // failure.
            final Dialog dialog = ContentHelper.showProgressDialog(activity);

            RequestParams params = new RequestParams();
            String deviceId = DeviceRegistrar.getDeviceId(activity);
            params.put("device_id", deviceId);
            // The flag is sent as "true" or "false", and the same text ends the signed string,
            // after the device id.
            params.put("notification_price_changed_status", String.valueOf(notificationPriceStatus));
            params.put("key", AppUtils.signRequest(deviceId + String.valueOf(notificationPriceStatus)));

            // Each call creates a new client with a 60-second timeout.
            AsyncHttpClient httpClient = new AsyncHttpClient();
            httpClient.setTimeout(60000);
            httpClient.post("http://shop.example/version1/setting_notification_price_changed.php", params, new PriceNotificationResponseHandler(this, notificationPriceStatus, dialog));
        }
    }
}
