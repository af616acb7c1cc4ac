/*
 * Posts a notification naming the lesson that is playing, and tapping it opens the app's launcher
 * activity. showLessonPlayingNotification is the only entry point, and it returns without posting
 * when the notification permission check fails.
 */
package app.lesson.player;

import android.app.PendingIntent;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

public final class LessonPlayingNotifier {

  public final Context context;

  public LessonPlayingNotifier(Context context) {
    this.context = context;
  }

  public final void showLessonPlayingNotification(String lessonName) {
    Context context = this.context;
    // The notification permission is only checked above API 33
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU
        && ContextCompat.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
      return;
    }

    // Request code 38 with FLAG_IMMUTABLE; the target is the package's launch intent, so a tap
    // opens the app's launcher activity rather than this lesson.
    PendingIntent activityIntent =
        PendingIntent.getActivity(
            context, 38,
            context.getPackageManager().getLaunchIntentForPackage("com.bellevik.techcareergrowth"),
            PendingIntent.FLAG_IMMUTABLE
        );

    // The lesson name is wrapped in double quotes before it is formatted into the message, so
    // Intro becomes "Intro".
    String message = context.getString(2131952245, "\"" + lessonName + "\"");

    // On API 26 and up the notification appears only if a channel with this ID exists.
    NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "video_lesson_playing");
    notificationBuilder.setSmallIcon(2131231079);
    notificationBuilder.setContentTitle(context.getString(2131952246));
    notificationBuilder.setContentText(message);
    notificationBuilder.setColor(ContextCompat.getColor(context, 2131100452));
    notificationBuilder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
    notificationBuilder.setContentIntent(activityIntent);

    // The ID is fixed at 421, so each call replaces the previous notification instead of stacking
    // another one.
    NotificationManagerCompat.from(context).notify(421, notificationBuilder.build());
  }
}
