// Stand-in for androidx.core.app.NotificationManagerCompat (androidx.core is an AAR with resources, which can't run here): posts and cancels through the platform NotificationManager.
package androidx.core.app;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

public final class NotificationManagerCompat {
    private final NotificationManager mNotificationManager;

    private NotificationManagerCompat(Context context) { mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE); }
    public static NotificationManagerCompat from(Context context) { return new NotificationManagerCompat(context); }
    public void notify(int id, Notification notification) { mNotificationManager.notify(id, notification); }
    public void cancel(int id) { mNotificationManager.cancel(id); }
    public boolean areNotificationsEnabled() { return mNotificationManager.areNotificationsEnabled(); }
    /**
     * Calls the platform on every API level, where the library does nothing below API 26.
     */
    public void createNotificationChannel(NotificationChannel channel) { mNotificationManager.createNotificationChannel(channel); }
}
