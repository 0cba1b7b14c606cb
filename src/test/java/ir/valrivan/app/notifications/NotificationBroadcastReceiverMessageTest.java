/*
 * Robolectric tests of the message poll that NotificationBroadcastReceiverMessage schedules, run
 * by sending the alarm's PendingIntent by hand. The last message time stored through
 * DeviceRegistrar drives each step: the first poll only records it, a poll that finds the same
 * time posts nothing, and a poll after the stored value changes posts one notification. The second
 * test gives LastMessageResponseHandler replies that hold no message and checks that nothing
 * changes.
 */
package ir.valrivan.app.notifications;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.PowerManager;

import ir.valrivan.app.AppTest;
import ir.valrivan.app.advertisement.DeviceRegistrar;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowPowerManager;

public class NotificationBroadcastReceiverMessageTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowNotificationManager notifications =
            shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

    @Test
    public void pollNotifiesForANewMessageOnly() throws Exception {
        // Starts with the screen off, so the final assertion has a wake lock from this run to
        // check.
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).turnScreenOn(false);
        new NotificationBroadcastReceiverMessage().scheduleRepeating(app);
        // Sending this operation delivers the poll broadcast at once, and the same PendingIntent
        // serves all three polls.
        PendingIntent poll = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().operation;
        // the first poll records the newest message silently
        poll.send();
        // The first reply arrives asynchronously, so the wait ends once the stored time leaves its
        // "0" starting value.
        waitUntil(() -> !DeviceRegistrar.getLastMessageTime(app).equals("0"));
        String newest = DeviceRegistrar.getLastMessageTime(app);
        // the same message again: nothing
        poll.send();
        settle();
        assertEquals(0, notifications.size());
        // a message newer than the last one seen: a notification, its id the message time
        DeviceRegistrar.setLastMessageTime(app, "1714000000");
        poll.send();
        waitUntil(() -> notifications.size() == 1);
        // The lookup uses the message time parsed as an int: a value like 1714000000 fits, but one
        // above 2147483647 would make parseInt throw.
        Notification notification = notifications.getNotification(Integer.parseInt(newest));
        assertEquals("نسخه جدید", shadowOf(notification).getContentTitle().toString());
        assertEquals("نسخه جدید برنامه منتشر شد.", shadowOf(notification).getContentText().toString());
        assertEquals("upgrade", shadowOf(notification.contentIntent).getSavedIntent().getStringExtra("message_type"));
        assertEquals(newest, DeviceRegistrar.getLastMessageTime(app));
        // the screen was woken, and the lock let go
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void repliesWithoutAMessageChangeNothing() {
        DeviceRegistrar.setLastMessageTime(app, "1714000000");
        NotificationBroadcastReceiverMessage receiver = new NotificationBroadcastReceiverMessage();
        new LastMessageResponseHandler(receiver, app, "1714000000").onSuccess("Failed");
        new LastMessageResponseHandler(receiver, app, "1714000000").onSuccess("<?xml version=\"1.0\" encoding=\"UTF-8\"?><response></response>");
        assertEquals("1714000000", DeviceRegistrar.getLastMessageTime(app));
        assertEquals(0, notifications.size());
    }
}
