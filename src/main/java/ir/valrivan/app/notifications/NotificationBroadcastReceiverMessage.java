/*
 * Polls a server on a repeating alarm for the newest message and turns it into a notification.
 * scheduleRepeating registers the alarm that broadcasts to this receiver. onReceive posts the
 * device ID and last stored message time. LastMessageResponseHandler then parses the reply with
 * parseMessage and calls back into showNotification. The stored last-message time links each poll
 * to the next.
 */
package ir.valrivan.app.notifications;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import ir.valrivan.app.R;
import ir.valrivan.app.advertisement.DeviceRegistrar;
import ir.valrivan.app.dashboard.SettingsFragment;
import ir.valrivan.app.helpers.AppUtils;
import ir.valrivan.app.helpers.XmlParser;
import ir.valrivan.app.activities.MainActivity;
import ir.valrivan.app.objects.Message;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class NotificationBroadcastReceiverMessage extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // acquire wake lock
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);

        // The lock spans only this method: client.post returns before the reply arrives, and the
        // handler runs after the release below.
        PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "Etiket");
        wl.acquire();
        // With no network the lock is released before returning, so every acquire is matched by a
        // release.
        if (!AppUtils.isNetworkConnected(context)) {
            wl.release();
            return;
        }

        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(60000);
        String lastMessageTime = DeviceRegistrar.getLastMessageTime(context);
        RequestParams params = new RequestParams();
        String deviceId = DeviceRegistrar.getDeviceId(context);
        params.put("device_id", deviceId);
        params.put("last_check", lastMessageTime);
        // The signature covers the device ID followed by the last time, the same two values sent
        // as device_id and last_check.
        params.put("key", AppUtils.signRequest(deviceId + lastMessageTime));
        // lastMessageTime is also handed to the handler so the reply is compared with the exact
        // value that was sent.
        client.post("https://app-server.example/version1/last_message.php", params, new LastMessageResponseHandler(this, context, lastMessageTime));

        // release the partial lock
        wl.release();

    }

    /**
     * Opens MainActivity with the message's type and category as extras. subject is only the
     * ticker. id becomes the notification ID, so a later message with the same id replaces the
     * earlier notification.
     */
    final void showNotification(Context context, String title, String subject, String text, String id, Message message) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        Bundle bundle = new Bundle();
        bundle.putString("message_type", message.type);
        bundle.putString("message_category_title", message.categoryTitle);
        bundle.putString("message_category_id", message.categoryId);
        bundle.putString("message_category_type", message.categoryType);
        intent.putExtras(bundle);
        // Request code 0 with FLAG_CANCEL_CURRENT replaces any earlier PendingIntent for this
        // intent, so only the newest one carries live extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        NotificationCompat.BigTextStyle bigStyleNotification = new NotificationCompat.BigTextStyle().setBigContentTitle(title).bigText(text);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context).setSmallIcon(R.drawable.ic_launcher_white).setContentIntent(pendingIntent).setTicker(subject).setContentText(text).setContentTitle(title).setLights(Color.BLUE, 500, 500).setPriority(Notification.PRIORITY_MAX).setStyle(bigStyleNotification);
        Notification notification = builder.build();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        if (SettingsFragment.isRingtoneEnabled(context)) {
            notification.defaults |= Notification.DEFAULT_SOUND;
        }
        if (SettingsFragment.isVibrateEnabled(context)) {
            notification.defaults |= Notification.DEFAULT_VIBRATE;
        }
        notificationManager.notify(Integer.parseInt(id), notification);
    }

    public void scheduleRepeating(Context context) {
        Intent intent = new Intent(context, NotificationBroadcastReceiverMessage.class);
        // FLAG_NO_CREATE returns null instead of creating one, so this tests whether the alarm's
        // PendingIntent exists without registering it.
        boolean alarmUp = (PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_NO_CREATE) != null);
        if (alarmUp == false) {
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent, 0);
            // First fires one minute from now (1000*60 ms), then every five hours (1000*60*60*5 =
            // 18,000,000 ms), waking the device each time.
            am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + (1000 * 60), (1000 * 60 * 60 * 5), pi);
        }
    }

    /**
     * Returns null when the XML does not parse or has no message element. Otherwise only the first
     * message element is read.
     */
    public static Message parseMessage(String xml) {
        Message message = null;
        XmlParser parser = new XmlParser();
        Document document = parser.parseDocument(xml);
        if (document != null) {
            NodeList nodes = document.getElementsByTagName("message");
            Message messageInfo = new Message();
            if (nodes.getLength() != 0) {
                Element e = (Element) nodes.item(0);
                messageInfo.title = parser.getElementText(e, "title");
                messageInfo.description = parser.getElementText(e, "description");
                messageInfo.type = parser.getElementText(e, "type");
                messageInfo.categoryId = parser.getElementText(e, "category_id");
                messageInfo.categoryType = parser.getElementText(e, "category_type");
                messageInfo.categoryTitle = parser.getElementText(e, "category_title");
                messageInfo.createdTime = parser.getElementText(e, "created_time");
                message = messageInfo;
            }

        }
        return message;
    }
}
