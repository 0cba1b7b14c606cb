package ir.valrivan.app.gcm;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.support.v4.content.WakefulBroadcastReceiver;

/**
 * This {@code WakefulBroadcastReceiver} takes care of creating and managing a
 * partial wake lock for your app. It passes off the work of processing the GCM
 * message to an {@code IntentService}, while ensuring that the device does not
 * go back to sleep in the transition. The {@code IntentService} calls
 * {@code GcmBroadcastReceiver.completeWakefulIntent()} when it is ready to
 * release the wake lock.
 */
public class GcmBroadcastReceiver extends WakefulBroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {

		// Explicitly specify that GcmIntentService will handle the intent.
		ComponentName comp = new ComponentName(context.getPackageName(), GcmIntentService.class.getName());

		// set wake lock
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);

		// Stays null when the screen is already on, so only a lock acquired here is released
		// below.
		PowerManager.WakeLock wl = null;

		// wake the screen if it is off
		if (!pm.isScreenOn()) {
			// ON_AFTER_RELEASE keeps the screen lit for a while after the release below, which
			// comes right after the intent is handed off.
			wl = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "WakeLock");
			wl.acquire();
		}

		// Start the service, keeping the device awake while it is launching.
		this.startWakefulService(context, (intent.setComponent(comp)));
		setResultCode(Activity.RESULT_OK);

		if (wl != null) {
			wl.release();
		}
	}
}
