/*
 * Opens the settings screen in the main activity, then taps its preference rows the way a user
 * would. After each tap it checks the setting through the static readers that the rest of the app
 * uses, such as SettingsFragment, SortFilterAdapter, ImageLoader and the Picasso cache. tap finds
 * a row by its preference key and settles; choose goes on to pick an entry in the list dialog that
 * the tap opened. Private state that the app does not expose is read by reflection through field.
 */
package ir.valrivan.app.dashboard;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.view.WindowManager;
import android.widget.ListView;

import com.squareup.picasso.Cache;
import com.squareup.picasso.Picasso;

import ir.valrivan.app.AppTest;
import ir.valrivan.app.R;
import ir.valrivan.app.activities.MainActivity;
import ir.valrivan.app.adapters.spinner.SortFilterAdapter;
import ir.valrivan.app.adapters.spinner.ViewTypeAdapter;
import ir.valrivan.app.advertisement.AppDatabase;
import ir.valrivan.app.advertisement.ImageLoader;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SettingsFragmentTest extends AppTest {
    private MainActivity activity;
    private SettingsFragment settings;

    private void openSettings() {
        activity = startMain();
        activity.replaceFragment(SettingsFragment.newInstance());
        settle();
        // The fragment is taken back from the fragment manager after settle, because the instance
        // that was passed in is only committed when the queue runs.
        settings = (SettingsFragment) activity.getFragmentManager().findFragmentById(R.id.main_layout);
    }

    /** Taps the preference's row in the settings list. */
    private void tap(String key) {
        // The fragment's root view is treated as a list whose adapter items are the Preference
        // objects, and the row position is the index in that adapter.
        ListView list = (ListView) settings.getView();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (key.equals(((Preference) list.getAdapter().getItem(i)).getKey()))
                list.performItemClick(null, i, i);
        settle();
    }

    private void choose(String key, int row) {
        tap(key);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, row, row);
        settle();
    }

    private static Object field(Class<?> c, Object owner, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        // Passing null as the owner reads a static field.
        f.setAccessible(true);
        return f.get(owner);
    }

    /** Each setting, tapped in the list, changes what its reader sees. */
    @Test
    public void eachSettingDoesItsWork() throws Exception {
        openSettings();
        // Row 3 of the sort dialog gives the key price in descending order, as the assertion on
        // the adapter shows.
        choose("pref_items_sort", 3);
        SortFilterAdapter sort = new SortFilterAdapter(activity);
        assertEquals("price DESC", sort.getSortKey() + " " + sort.getSortOrder());
        choose("pref_view_type", 1);
        assertEquals(ViewTypeAdapter.tableLayout, SettingsFragment.getViewType(activity));
        // The screen shows each choice's summary, so the change is visible in the list as well as
        // through its reader.
        assertTrue(texts(settings.getView()).containsAll(List.of("بر اساس: قیمت - نزولی", ViewTypeAdapter.tableLayout)));

        tap("pref_notification_price_changed");
        // Changing the price notification goes through a network request, so the test waits for
        // the toast that confirms it.
        waitUntil(() -> "نوتیفیکیشن تغییر قیمت غیرفعال شد".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(SettingsFragment.isPriceNotificationEnabled(activity));

        tap("pref_offline_mode");
        new AppDatabase(activity).setCategory("k", "<response/>");
        // Once offline mode is toggled, setCategory stores nothing, and reading the key back gives
        // null.
        assertNull(new AppDatabase(activity).getCategoryContent("k"));

        // Each key gets a single tap, and the assertions after the loop give the states that
        // result.
        for (String key : new String[]{"pref_logo_brands", "pref_logo_resources", "pref_ringtone", "pref_vibrate", "pref_keep_screen_on"})
            tap(key);
        assertFalse(SettingsFragment.isLogoBrandsEnabled(activity) || SettingsFragment.isLogoResourcesEnabled(activity)
                || SettingsFragment.isRingtoneEnabled(activity));
        assertTrue(SettingsFragment.isVibrateEnabled(activity));
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);

        tap("pref_store_cache_images_memory");
        assertEquals(false, field(ImageLoader.class, null, "cacheInMemory"));

        // The Picasso singleton's private cache is read so a bitmap can be put in it and then
        // checked for removal.
        Cache cache = (Cache) field(Picasso.class, Picasso.with(activity), "cache");
        cache.set("image", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        tap("pref_clear_cache_images");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("حافظه نهان اپلیکیشن پاک شد", ShadowToast.getTextOfLatestToast());
        assertEquals(0, cache.size());
    }

    /** The price notification goes back to its old state offline and when the request fails. */
    @Test
    public void priceNotificationRollsBackOfflineAndOnFailure() {
        openSettings();
        CheckBoxPreference price = (CheckBoxPreference) settings.findPreference("pref_notification_price_changed");
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network the request is refused at once, and the checkbox and the stored
        // flag both stay on.
        shadowOf(cm).setActiveNetworkInfo(null);
        tap("pref_notification_price_changed");
        assertEquals(activity.getString(R.string.request_failed), ShadowToast.getTextOfLatestToast());
        assertTrue(price.isChecked() && SettingsFragment.isPriceNotificationEnabled(activity));

        shadowOf(cm).setActiveNetworkInfo(online);
        // Points the stub HTTP base at a local port, so the request goes out and the handler's
        // failure branch runs.
        System.setProperty("stub.http.baseUrl", "http://127.0.0.1:1");
        // The toast is cleared so the wait below only ends on the toast from this new request.
        ShadowToast.reset();
        tap("pref_notification_price_changed");
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.request_failed), ShadowToast.getTextOfLatestToast());
        assertTrue(price.isChecked() && SettingsFragment.isPriceNotificationEnabled(activity));
        // The latest dialog has been closed by the time the failure is reported.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
