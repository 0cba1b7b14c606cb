/*
 * Handles the reply to the periodic last-message poll. An XML body is parsed into a Message and
 * the screen is woken. A notification is shown only when the time sent with the request is known
 * and differs from the message's created time.
 */
package ir.valrivan.app.notifications;

import android.content.Context;
import android.os.PowerManager;

import com.loopj.android.http.AsyncHttpResponseHandler;

import ir.valrivan.app.advertisement.DeviceRegistrar;
import ir.valrivan.app.helpers.AppUtils;
import ir.valrivan.app.objects.Message;

/**
 * Handles the server's last-message reply and stores its created time with setLastMessageTime after
 * deciding whether to notify.
 */
class LastMessageResponseHandler extends AsyncHttpResponseHandler {
    final String lastCheck;
    final NotificationBroadcastReceiverMessage receiver;
    final Context context;
    LastMessageResponseHandler(NotificationBroadcastReceiverMessage receiver, Context context, String lastCheck){
        super();
        this.context = context;
        this.receiver = receiver;
        this.lastCheck = lastCheck;
    }

    @Override
    public void onSuccess(String result) {

        if (AppUtils.isXmlContent(result)) {
            Message message = NotificationBroadcastReceiverMessage.parseMessage(result);
            if (message != null) {
				/* wake the screen: ON_AFTER_RELEASE keeps it on for the usual timeout once released */
                PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                if (!pm.isScreenOn()) {
                    PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "Etiket");
                    wl.acquire();
                    wl.release();
                }
                // A lastCheck of "0" skips the notification but still saves the time below, so the
                // next poll has a real value to compare.
                if (!lastCheck.equals("0")) {
                    if (!lastCheck.equals(message.createdTime)) {
                        // The created time is passed as the notification id, which
                        // showNotification parses with Integer.parseInt, so it must be an integer
                        // string.
                        receiver.showNotification(context, message.title, message.title, message.description, message.createdTime, message);
                    }
                }
                // Runs for every parsed message, shown or not, so the next poll sends this created
                // time as last_check.
                DeviceRegistrar.setLastMessageTime(context, message.createdTime);
            }
        }
    }
}
