/*
 * Receives push messages and token refreshes from Firebase Cloud Messaging. onMessageReceived
 * copies known keys out of the message data and drops the message unless its type is in
 * NOTIFICATION_TYPES. Otherwise it posts a notification whose tap starts MainActivity in a fresh
 * task, with the ids and url as extras. onNewToken reads the current user id from UserPrefs. When
 * that id is not blank, it stores the token locally and writes it to that user's Firestore
 * document.
 */
package com.bellevik.techcareergrowth.pushnotifications;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import androidx.core.content.ContextCompat;

import kotlin.collections.SetsKt;

import kotlin.Pair;

import kotlin.collections.MapsKt;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.BaseBundle;
import android.util.Log;

import app.course.download.UserPrefs;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.bellevik.techcareergrowth.home.MainActivity;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import com.google.firebase.messaging.RemoteMessage;

import kotlin.text.StringsKt;

public final class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Taken from the nested Companion class's simple name, so log lines carry that name rather
     * than this class's.
     */
    public static final String TAG = Companion.class.getSimpleName();

    /**
     * A message produces a notification only when its "type" value is in this set. A message with
     * no type leaves type as the empty string, which is not in the set.
     */
    public static final Set<String> NOTIFICATION_TYPES = SetsKt.setOf(new String[]{
            "view_lessons",
            "view_lesson",
            "view_question",
            "view_playlist",
            "view_url",
            "your_question_commented_on",
            "followed_question_commented_on",
            "question_activity",
            "view_event"
    });

    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "Push notification received!");

        // Every field starts as the empty string, so a key missing from the data still yields an
        // empty-string extra rather than no extra.
        String lessonTag = "";
        String lessonId = "";
        String questionId = "";
        String playlistId = "";
        String eventId = "";
        String url = "";
        String title = "";
        String body = "";
        String type = "";
        // The data map has unique keys, so each field is set at most once. Keys not listed here
        // are ignored.
        for (Map.Entry<String, String> entry : remoteMessage.getData().entrySet()) {
            if ("type".equals(entry.getKey())) {
                type = entry.getValue();
            }
            if ("title".equals(entry.getKey())) {
                title = entry.getValue();
            }
            if ("subtitle".equals(entry.getKey())) {
                body = entry.getValue();
            }
            if ("lessonTag".equals(entry.getKey())) {
                lessonTag = entry.getValue();
            }
            if ("lessonId".equals(entry.getKey())) {
                lessonId = entry.getValue();
            }
            if ("questionId".equals(entry.getKey())) {
                questionId = entry.getValue();
            }
            if ("playlistId".equals(entry.getKey())) {
                playlistId = entry.getValue();
            }
            if ("eventId".equals(entry.getKey())) {
                eventId = entry.getValue();
            }
            if ("url".equals(entry.getKey())) {
                url = entry.getValue();
            }
        }

        // A missing or unlisted type returns here, before any intent or notification is built. For
        // example, type "" is dropped without logging.
        if (!NOTIFICATION_TYPES.contains(type)) {
            return;
        }

        Intent startActivityIntent = new Intent(this, MainActivity.class);
        // NEW_TASK together with CLEAR_TASK makes a tap clear any existing task for the activity
        // and start MainActivity as its root.
        startActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // All six extras are always put, so the receiver sees empty strings for absent keys. The
        // type itself is not forwarded.
        startActivityIntent.putExtra("lessonTag", lessonTag);
        startActivityIntent.putExtra("lessonId", lessonId);
        startActivityIntent.putExtra("questionId", questionId);
        startActivityIntent.putExtra("playlistId", playlistId);
        startActivityIntent.putExtra("eventId", eventId);
        startActivityIntent.putExtra("url", url);
        // FLAG_IMMUTABLE is required when targeting Android 12 or later. A random request code gives
        // each push its own intent, so updating one doesn't change the extras of an earlier one.
        PendingIntent contentIntent =
                PendingIntent.getActivity(
                        this,
                        new Random().nextInt(Integer.MAX_VALUE),
                        startActivityIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                );
        // Every accepted type posts on "new_lessons_channel". On Android 8 and later, a
        // notification on a channel that was never created is not shown.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "new_lessons_channel");
        notificationBuilder.setSmallIcon(2131231079);
        notificationBuilder.setColor(ContextCompat.getColor(this, 2131099673));
        notificationBuilder.setContentTitle(title);
        // The body is used both as the expanded big text and as the collapsed content text.
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.bigText(body);
        notificationBuilder.setStyle(bigTextStyle);
        notificationBuilder.setContentText(body);
        // PRIORITY_MAX only applies before Android 8; from then on, the channel's importance
        // decides instead.
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
        notificationBuilder.setContentIntent(contentIntent);
        // Auto-cancel removes the notification once it is tapped.
        notificationBuilder.setAutoCancel(true);
        // A random id gives each push its own notification, so a later push does not replace an
        // earlier one unless two ids collide.
        int notificationId = new Random().nextInt(Integer.MAX_VALUE);
        NotificationManagerCompat.from(this).notify(notificationId, notificationBuilder.build());
    }

    @Override
    public final void onNewToken(String token) {
        Log.d(TAG, "Refreshed FCM token");

        UserPrefs userPrefs = UserPrefs.Companion.getInstance(this);
        String userId = userPrefs.getUserId();
        // When StringsKt.isBlank holds for the user id, the token is neither saved to prefs nor written
        // remotely.
        if (StringsKt.isBlank(userId)) {
            return;
        }

        userPrefs.setFcmToken(token);
        // Only the fcmTokenAndroid field is sent. Firestore's update changes that field, leaves
        // the others, and fails if users/userId does not exist. The returned task is not awaited,
        // so this method returns before the write finishes.
        HashMap<String, String> data = MapsKt.hashMapOf(new Pair<>("fcmTokenAndroid", token));

        FirebaseFirestore.getInstance()
                .collection("users")
                .document(userId)
                .update(new HashMap<>(data));
    }

    // Its simple name is used as the log tag
    public static final class Companion {
    }
}
