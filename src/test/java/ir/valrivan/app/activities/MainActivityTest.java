/*
 * Checks MainActivity's start, its launch intents and its menus. The start test waits for
 * registration and the ad settings fetch, then inspects the billing binding and the message poll
 * alarm. The launch test maps each message_type extra to the fragment shown and checks that
 * recreation keeps a fragment swapped in after launch. The menu test opens every option row with
 * the Menu key and then checks Back on both menus. shown reads the fragment held in main_layout,
 * and every check goes through it.
 */
package ir.valrivan.app.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import ir.valrivan.app.AppTest;
import ir.valrivan.app.BaseApplication;
import ir.valrivan.app.R;
import ir.valrivan.app.adapters.lists.grid.MenuAdapter;
import ir.valrivan.app.advertisement.DeviceRegistrar;
import ir.valrivan.app.dashboard.AboutFragment;
import ir.valrivan.app.dashboard.DashboardFragment2;
import ir.valrivan.app.dashboard.HeadersFragment;
import ir.valrivan.app.dashboard.ItemsFragment;
import ir.valrivan.app.dashboard.MessagesFragment;
import ir.valrivan.app.dashboard.SettingsFragment;
import ir.valrivan.app.dashboard.UpgradeFragment;
import ir.valrivan.app.notifications.NotificationBroadcastReceiverMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

public class MainActivityTest extends AppTest {
    /**
     * Returns the fragment in main_layout, or null when the layout holds none.
     */
    static Fragment shown(MainActivity activity) {
        return activity.getFragmentManager().findFragmentById(R.id.main_layout);
    }

    @Test
    public void startShowsActionBarAndDashboard() {
        MainActivity activity = startMain();
        assertTrue(activity.getApplication() instanceof BaseApplication);
        assertEquals("خانه", activity.titleView.getText().toString());
        assertTrue(activity.titleView.isShown() && activity.searchIcon.isShown());
        assertTrue(shown(activity) instanceof DashboardFragment2);
        // registration and the ad/upgrade fetch got the server's answers
        waitUntil(() -> DeviceRegistrar.getDeviceId(activity).length() > 0);
        waitUntil(() -> ((BaseApplication) activity.getApplication()).searchSettings.imageList.size() == 2);
        assertEquals("ON_BOTH_MY_ADVERTISEMENT_FIRST", ((BaseApplication) activity.getApplication()).searchSettings.status);
        // billing bound the store's service
        assertEquals(1, shadowOf(activity.getApplication()).getBoundServiceConnections().size());
        // the message poll: every 5 hours, waking the device
        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm poll = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, poll.getType());
        // 5 × 3600 × 1000 = 18,000,000 ms, which is five hours, written as a long to match
        // getIntervalMs.
        assertEquals(5 * 3600 * 1000L, poll.getIntervalMs());
        // The PendingIntent's saved intent names NotificationBroadcastReceiverMessage, so the
        // repeating alarm is delivered to that receiver.
        assertEquals(NotificationBroadcastReceiverMessage.class.getName(),
                shadowOf(poll.operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void launchIntentsOpenTheAskedScreen() {
        // notification_item_content is covered end to end by GcmIntentServiceTest
        assertTrue(shown(startMain(launch("upgrade"))) instanceof UpgradeFragment);
        assertTrue(shown(startMain(launch("message"))) instanceof MessagesFragment);
        // A message_type the activity does not know falls back to the dashboard.
        assertTrue(shown(startMain(launch("other"))) instanceof DashboardFragment2);
        // The category launch needs title, id and type extras; the id becomes HeadersFragment's
        // categoryId and the title becomes the action bar text.
        MainActivity activity = startMain(launch("category").putExtra("message_category_title", "ارز")
                .putExtra("message_category_id", "12").putExtra("message_category_type", "silver"));
        assertEquals("12", ((HeadersFragment) shown(activity)).categoryId);
        assertEquals("ارز", activity.titleView.getText().toString());
        waitUntil(() -> texts(shown(activity).getView()).contains("نرخ ارز"));
        // recreated, as on rotation, it keeps the screen the user moved on to
        ActivityController<MainActivity> launched = Robolectric.buildActivity(MainActivity.class, launch("upgrade")).setup();
        // The launch intent still asks for the upgrade screen, so keeping MessagesFragment after
        // recreate shows that the saved fragment state takes priority over the intent.
        launched.get().replaceFragment(MessagesFragment.newInstance());
        settle();
        assertTrue(shown(launched.recreate().get()) instanceof MessagesFragment);
    }

    /**
     * Only an ACTION_DOWN Menu event goes straight to onKeyDown; no key-up event is sent.
     */
    private static void menuKey(MainActivity activity) {
        activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
    }

    /**
     * The intent carries only the message_type extra; the activity controller fills in the
     * component.
     */
    private static Intent launch(String type) {
        return new Intent().putExtra("message_type", type);
    }

    @Test
    public void optionsMenuOpensEachScreenAndKeysToggleMenus() {
        MainActivity activity = startMain();
        ListView options = activity.findViewById(R.id.sliding_menu_options_list);
        // on the dashboard the Home row is the selected one
        TextView home = options.getAdapter().getView(0, null, options).findViewById(R.id.menu_item_text);
        assertEquals(activity.getColor(R.color.menu_item_text_selected), home.getCurrentTextColor());
        // There is one entry per MenuAdapter row, in order, and null marks a row that opens
        // nothing. The length check keeps this table in step with the menu.
        Class<?>[] screens = {DashboardFragment2.class, HeadersFragment.class, ItemsFragment.class, null,
                MessagesFragment.class, UpgradeFragment.class, SettingsFragment.class, AboutFragment.class};
        assertEquals(screens.length, MenuAdapter.items.length);
        for (int i = 0; i < screens.length; i++) {
            menuKey(activity);
            assertTrue(activity.slidingMenu.isMenuShowing());
            options.performItemClick(options.getAdapter().getView(i, null, options), i, i);
            settle();
            if (screens[i] == null) { // a section header: nothing opens, Back closes the menu
                assertTrue(activity.slidingMenu.isMenuShowing());
                activity.onBackPressed();
            }
            assertFalse(activity.slidingMenu.isMenuShowing());
            // A header row leaves the previous screen in place, so screens[i - 1] is expected.
            // Index 3 is null and index 2 is ItemsFragment, so ItemsFragment must still show. A
            // null entry at index 0 would read index -1.
            assertEquals(screens[i] == null ? screens[i - 1] : screens[i], shown(activity).getClass());
        }
        // Menu toggles the menu; Back closes either menu before it goes back a screen
        menuKey(activity);
        // Two Menu presses in a row open the menu and then close it again.
        menuKey(activity);
        assertFalse(activity.slidingMenu.isMenuShowing());
        activity.slidingMenu.showSecondaryMenu(true);
        // With the secondary menu open, the first Back only closes it and AboutFragment stays. The
        // second Back returns to SettingsFragment, the screen opened just before About in the
        // loop.
        activity.onBackPressed();
        settle();
        assertFalse(activity.slidingMenu.isSecondaryMenuShowing());
        assertTrue(shown(activity) instanceof AboutFragment);
        activity.onBackPressed();
        settle();
        assertTrue(shown(activity) instanceof SettingsFragment);
    }
}
