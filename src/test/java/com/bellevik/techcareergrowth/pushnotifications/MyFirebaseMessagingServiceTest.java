/*
 * Robolectric tests for MyFirebaseMessagingService that call its two entry points directly:
 * onMessageReceived with a RemoteMessage built from string pairs, and onNewToken with a literal
 * token. Notification checks read back what the shadowed NotificationManager recorded, then unwrap
 * each content PendingIntent into the intent a tap would launch. Token checks seed Firestore from
 * JSON and drain the main looper so queued task callbacks run. They then read both the shared
 * preferences and the user document. setUp must run before each test, or Firestore data and the
 * UserPrefs singleton would carry state over from the previous test.
 */
package com.bellevik.techcareergrowth.pushnotifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import app.course.download.UserPrefs;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.messaging.RemoteMessage;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// Pushes arriving at the app: a notification that opens the main screen, and the device token.
@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    private MyFirebaseMessagingService service;
    private UserPrefs prefs;

    @Before
    public void setUp() {
        // Drops the documents a previous test loaded, so each test starts with an empty Firestore.
        FirebaseFirestore.clearAll();
        prefs = UserPrefs.Companion.getInstance(RuntimeEnvironment.getApplication());
        // The UserPrefs instance comes from a companion getter and can outlive one test, so its
        // preferences are wiped. commit writes synchronously, so the service sees the empty state
        // at once.
        prefs.prefs.edit().clear().commit();
        // setupService creates the service and runs its onCreate, as the system would before
        // delivering messages.
        service = Robolectric.setupService(MyFirebaseMessagingService.class);
    }

    /**
     * Builds a data message from alternating keys and values. For example, push("type",
     * "view_lesson", "lessonId", "l1") gives the bundle {type=view_lesson, lessonId=l1}. An odd
     * number of arguments throws ArrayIndexOutOfBoundsException at the last key.
     */
    private static RemoteMessage push(String... keysAndValues) {
        Bundle bundle = new Bundle();
        for (int i = 0; i < keysAndValues.length; i += 2) bundle.putString(keysAndValues[i], keysAndValues[i + 1]);
        return new RemoteMessage(bundle);
    }

    /**
     * Returns every notification posted through the application's NotificationManager during the
     * test, as the shadow recorded them.
     */
    private static List<Notification> posted() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    @Test
    public void aMessageOfEachKnownTypePostsANotificationThatOpensTheMainScreenWithItsExtras() {
        // These nine types must each produce a notification; unknown types are covered by a
        // separate test.
        String[] types = {"view_lessons", "view_lesson", "view_question", "view_playlist", "view_url",
                "your_question_commented_on", "followed_question_commented_on", "question_activity", "view_event"};
        for (String type : types) {
            // Every message carries the same title, text and target ids, so each notification can
            // be checked against one set of expected values whatever its type.
            service.onMessageReceived(push("type", type, "title", "New answer", "subtitle", "Someone replied",
                    "lessonTag", "kotlin", "lessonId", "l7", "questionId", "q3", "playlistId", "p2",
                    "eventId", "e5", "url", "https://example.com", "google.sent_time", "1"));
        }

        List<Notification> notifications = posted();
        // Nine messages must leave nine notifications, so no later post may replace an earlier
        // one.
        assertEquals(types.length, notifications.size());
        for (Notification notification : notifications) {
            assertEquals("new_lessons_channel", notification.getChannelId());
            assertEquals("New answer", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
            assertEquals("Someone replied", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
            // Auto-cancel means that tapping the notification also dismisses it.
            assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
            // getSavedIntent gives the intent wrapped in the PendingIntent, that is, what a tap
            // would start.
            Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
            assertEquals("com.bellevik.techcareergrowth.home.MainActivity", tap.getComponent().getClassName());
            assertEquals("kotlin", tap.getStringExtra("lessonTag"));
            assertEquals("l7", tap.getStringExtra("lessonId"));
            assertEquals("q3", tap.getStringExtra("questionId"));
            assertEquals("p2", tap.getStringExtra("playlistId"));
            assertEquals("e5", tap.getStringExtra("eventId"));
            assertEquals("https://example.com", tap.getStringExtra("url"));
        }
    }

    @Test
    public void eachNotificationOpensItsOwnPush() {
        service.onMessageReceived(push("type", "view_lesson", "title", "First", "lessonId", "l1"));
        service.onMessageReceived(push("type", "view_lesson", "title", "Second", "lessonId", "l2"));

        // Both notifications are shown at once. If they shared one PendingIntent whose extras were
        // overwritten, the notification titled First would carry l2 and fail here.
        for (Notification notification : posted()) {
            String title = notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString();
            String lessonId = shadowOf(notification.contentIntent).getSavedIntent().getStringExtra("lessonId");
            assertEquals(title.equals("First") ? "l1" : "l2", lessonId);
        }
    }

    @Test
    public void aMessageOfAnUnknownTypePostsNothing() {
        service.onMessageReceived(push("type", "view_banner", "title", "Sale", "subtitle", "Half price"));
        // A message with no type key at all is treated like an unknown type.
        service.onMessageReceived(push("title", "No type", "subtitle", "Nothing to open"));

        assertEquals(0, posted().size());
    }

    @Test
    public void aNewTokenIsSavedToPrefsAndTheSignedInUsersDocument() {
        // Seeds one user document with a single field, so the test can tell a merged write from a
        // replacement.
        FirebaseFirestore.loadJsonString("{\"users\":{\"u1\":{\"displayName\":\"Ada\"}}}");
        prefs.setUserId("u1");

        service.onNewToken("token-42");
        // The Firestore write completes through main-looper tasks, so the looper is drained before
        // anything is read back.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("token-42", prefs.prefs.getString("KEY_USER_FCM_TOKEN", ""));
        Task<DocumentSnapshot> user = FirebaseFirestore.getInstance().collection("users").document("u1").get();
        shadowOf(Looper.getMainLooper()).idle();
        // The token lands in the document and the seeded field survives, so the write merges into
        // the existing document.
        assertEquals("token-42", user.getResult().get("fcmTokenAndroid"));
        assertEquals("Ada", user.getResult().get("displayName"));
    }

    @Test
    public void aNewTokenWithNoSignedInUserIsNotSaved() {
        FirebaseFirestore.loadJsonString("{\"users\":{\"u1\":{\"displayName\":\"Ada\"}}}");

        service.onNewToken("token-42");
        shadowOf(Looper.getMainLooper()).idle();

        // With no user id set, nothing reaches prefs, so the empty default comes back, and the
        // document gains no token field.
        assertEquals("", prefs.prefs.getString("KEY_USER_FCM_TOKEN", ""));
        Task<DocumentSnapshot> user = FirebaseFirestore.getInstance().collection("users").document("u1").get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, user.getResult().get("fcmTokenAndroid"));
    }
}
