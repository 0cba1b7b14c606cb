// Stand-in for the Android Support library v4 NotificationCompat.Builder (obfuscated
// android.support.v4.app.az), on the platform's Notification.Builder.
// a(int) = setSmallIcon, a(PendingIntent) = setContentIntent, a(CharSequence) = setContentTitle,
// b(CharSequence) = setContentText, c(CharSequence) = setTicker, b(int) = setPriority,
// a(int, int, int) = setLights, a(ay) = setStyle, a() = build.
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

public class az {
    private final Notification.Builder builder;

    public az(Context context) {
        builder = new Notification.Builder(context);
    }

    public az a(int icon) {
        builder.setSmallIcon(icon);
        return this;
    }

    public az a(PendingIntent intent) {
        builder.setContentIntent(intent);
        return this;
    }

    public az a(CharSequence title) {
        builder.setContentTitle(title);
        return this;
    }

    public az b(CharSequence text) {
        builder.setContentText(text);
        return this;
    }

    public az c(CharSequence ticker) {
        builder.setTicker(ticker);
        return this;
    }

    public az b(int priority) {
        builder.setPriority(priority);
        return this;
    }

    public az a(int argb, int onMs, int offMs) {
        builder.setLights(argb, onMs, offMs);
        return this;
    }

    public az a(ay style) {
        builder.setStyle(style.style);
        return this;
    }

    public Notification a() {
        return builder.build();
    }
}
