/*
 * Pushes GCM-style intents through the app's receiver and GcmIntentService, then checks the
 * notifications they post and what tapping them opens. A price_changed push carries item XML in
 * its content extra, and the tap intent hands that content on through MainActivity to
 * DetailsActivity as a parsed item. Since the service is only recorded as started, the test builds
 * it and calls onHandleIntent itself.
 */
package ir.valrivan.app.gcm;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import ir.valrivan.app.AppTest;
import ir.valrivan.app.activities.DetailsActivity;
import ir.valrivan.app.activities.MainActivity;
import ir.valrivan.app.objects.Item;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

public class GcmIntentServiceTest extends AppTest {
    /**
     * One header and one item under it, whose id and first value the details check reads back.
     */
    private static final String CONTENT = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><response>"
            + "<header><header_title>103</header_title><header_ticker>نرخ ارز</header_ticker></header>"
            + "<item><item_id>1021</item_id><item_header_id>103</item_header_id><item_value_1>دلار آمریکا</item_value_1></item></response>";

    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowNotificationManager notifications =
            shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

    private Intent push(String id, String type, String content) {
        // The action and the package category match what the receiver listens for, and the id
        // extra becomes the notification id.
        return new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName())
                .putExtra("id", id).putExtra("title", "قیمت دلار تغییر کرد").putExtra("message", "دلار آمریکا: 60,100")
                .putExtra("message_big_style", "دلار آمریکا: 60,100").putExtra("ticker", "قیمت جدید")
                .putExtra("type", type).putExtra("content", content);
    }

    @Test
    public void pushedMessageNotifiesAndPriceChangedOneOpensTheItem() {
        app.sendBroadcast(push("17", "price_changed", CONTENT));
        // Idling the main looper delivers the broadcast, and the receiver then records the service
        // start.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(GcmIntentService.class.getName(), started.getComponent().getClassName());
        // The recorded intent is handled directly, because the shadow only records started
        // services and does not run them.
        Robolectric.buildService(GcmIntentService.class, started).create().get().onHandleIntent(started);
        Notification notification = notifications.getNotification(17);
        assertEquals("قیمت دلار تغییر کرد", shadowOf(notification).getContentTitle().toString());
        assertEquals("دلار آمریکا: 60,100", shadowOf(notification).getContentText().toString());
        // tapping it opens the item's details
        MainActivity main = startMain(shadowOf(notification.contentIntent).getSavedIntent());
        Intent details = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
        Item item = (Item) details.getParcelableArrayListExtra("items").get(0);
        assertEquals("1021", item.id);
        assertEquals("دلار آمریکا", item.values[0]);
    }

    @Test
    public void onlyGcmMessageTypesNotifyAndOnlyPriceChangedCarriesTheItem() {
        GcmIntentService service = Robolectric.buildService(GcmIntentService.class).create().get();
        service.onHandleIntent(push("1", "news", CONTENT).putExtra("message_type", "send_error"));
        service.onHandleIntent(push("2", "news", CONTENT).putExtra("message_type", "deleted_messages"));
        service.onHandleIntent(push("3", "news", CONTENT).putExtra("message_type", "other"));
        // Only the send-error and deleted-messages types post notifications; the unknown type
        // "other" posts none.
        assertEquals(2, notifications.size());
        assertNull(notifications.getNotification(3));
        Intent tap = shadowOf(notifications.getNotification(1).contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        // A push that is not price_changed leaves no item content on its tap intent.
        assertNull(tap.getStringExtra("notification_item_content"));
        // a send-error notice carries no id or type
        service.onHandleIntent(new Intent().putExtra("message_type", "send_error"));
        // With no id extra the notification is posted under id 0.
        assertNotNull(notifications.getNotification(0));
    }
}
