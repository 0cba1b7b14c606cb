// Stand-in for the Android Support library v4 NotificationCompat.BigTextStyle (obfuscated
// android.support.v4.app.ay), on the platform's Notification.BigTextStyle.
// a(CharSequence) = setBigContentTitle, b(CharSequence) = bigText.
package android.support.v4.app;

import android.app.Notification;

public class ay {
    final Notification.BigTextStyle style = new Notification.BigTextStyle();

    public ay a(CharSequence title) {
        style.setBigContentTitle(title);
        return this;
    }

    public ay b(CharSequence text) {
        style.bigText(text);
        return this;
    }
}
