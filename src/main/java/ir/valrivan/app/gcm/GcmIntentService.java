package ir.valrivan.app.gcm;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import ir.valrivan.app.R;
import ir.valrivan.app.activities.MainActivity;
import ir.valrivan.app.dashboard.SettingsFragment;

/**
 * This {@code IntentService} does the actual handling of the GCM message.
 * {@code GcmBroadcastReceiver} (a {@code WakefulBroadcastReceiver}) holds a
 * partial wake lock for this service while the service does its work. When the
 * service is finished, it calls {@code completeWakefulIntent()} to release the
 * wake lock.
 */

public class GcmIntentService extends IntentService {

	/**
	 * The name passed to super labels the worker thread this service runs on.
	 */
	public GcmIntentService() {
		super("GcmIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		Bundle extras = intent.getExtras();
		GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
		String messageType = gcm.getMessageType(intent);

		// Messages with empty extras, or with any type other than the three listed, end without a
		// notification, but still reach the call below.
		if (!extras.isEmpty()) { // has effect of unparcelling Bundle
			if ("send_error".equals(messageType)) {
				dispatchMessage(extras);
			} else if ("deleted_messages".equals(messageType)) {
				dispatchMessage(extras);
			} else if ("gcm".equals(messageType)) {
				dispatchMessage(extras);
			}
		}
		// Release the wake lock provided by the WakefulBroadcastReceiver.
		GcmBroadcastReceiver.completeWakefulIntent(intent);
	}

	/**
	 * Send-error and deleted-messages notices carry no id or type: the id is then "0".
	 */
	private void dispatchMessage(Bundle extras) {
		String id = extras.getString("id", "0");
		String title = extras.getString("title");
		String msg = extras.getString("message");
		String msgBigStyle = extras.getString("message_big_style");
		String imageUrl = extras.getString("image");
		String ticker = extras.getString("ticker");
		String type = extras.getString("type");
		String content = extras.getString("content");

		showNotification(id, title, msg, msgBigStyle, ticker, content, type);
	}

	/**
	 * Put the message into a notification and post it.
	 */
	private void showNotification(String id, String title, String msg, String msgBigStyle, String ticker, String content, String type) {
		NotificationManager mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
		Intent destinationIntent = new Intent(this, MainActivity.class);
		destinationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		destinationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Only price_changed messages carry their content into MainActivity.
		if ("price_changed".equals(type)) {
			Bundle extras = new Bundle();
			extras.putString("notification_item_content", content);
			destinationIntent.putExtras(extras);
		}
		// id must be a decimal int, e.g. "17", or parseInt throws. It is both the request code and
		// the notification id, so a repeated id replaces the earlier notification and cancels its
		// PendingIntent.
		PendingIntent destinationPendingIntent = PendingIntent.getActivity(this, Integer.parseInt(id), destinationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
		NotificationCompat.BigTextStyle bigStyleNotification = new NotificationCompat.BigTextStyle().bigText(msgBigStyle);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(this).setTicker(ticker).setContentIntent(destinationPendingIntent).setContentTitle(title).setSmallIcon(R.drawable.ic_launcher_white).setPriority(Notification.PRIORITY_MAX).setStyle(bigStyleNotification)
				.setContentText(msg);
		Notification notification = builder.build();
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		// Sound and vibration are added separately, each read from its own setting when the
		// notification is posted.
		if (SettingsFragment.isRingtoneEnabled(getApplicationContext())) {
			notification.defaults |= Notification.DEFAULT_SOUND;
		}
		if (SettingsFragment.isVibrateEnabled(getApplicationContext())) {
			notification.defaults |= Notification.DEFAULT_VIBRATE;
		}
		mNotificationManager.notify(Integer.parseInt(id), notification);
	}

}
