/*
 * Removes any notification delegate from the given manager by passing null.
 */
package app.di;

import android.app.NotificationManager;

public final class NotificationHelper {
	public static void clearNotificationDelegate(NotificationManager notificationManager) {
		notificationManager.setNotificationDelegate(null);
	}
}
