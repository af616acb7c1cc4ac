/*
 * Gives content screens one call that records a lesson view. For non-employees, attach increments
 * the lesson's numViews in the shared lessons collection. For every user, it then builds a
 * content_consumed analytics event from the lesson and the user's prefs, logs it and flushes it.
 * The collection reference is created once, when the class loads, through FirestoreProvider.
 * logError writes a platform log line that names the lesson.
 */
package app.settings;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import analytics.Analytics;
import analytics.AnalyticsEventBuilder;

import app.course.download.UserPrefs;
import app.firestore.FirestoreProvider;

import com.bellevik.techcareergrowth.models.Lesson;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FieldValue;

import java.util.UUID;

/**
 * App-wide references and the bookkeeping a content screen does when it opens a lesson.
 */
public final class LessonViewTracker {
    /**
     * Being static, this reference first touches Firestore when the class loads, and every later
     * call reuses it.
     */
    public static final CollectionReference lessonsCollection =
            FirestoreProvider.getFirestore().collection("lessons");

    private LessonViewTracker() {
    }

    /**
     * Records that the activity shows the lesson: one more view on the lesson (employees' views
     * are not counted) and a content_consumed event, as the course lesson screen does.
     */
    public static void attach(Lesson lesson, Activity activity) {
        UserPrefs userPrefs = UserPrefs.Companion.getInstance(activity);
        if (!userPrefs.isEmployee()) {
            // FieldValue.increment adds on the server, so concurrent viewers do not overwrite each
            // other's counts; the update is started but not awaited.
            lessonsCollection.document(lesson.getFirebaseId()).update("numViews", FieldValue.increment(1L));
        }

        Analytics analytics = Analytics.getInstance(activity);
        AnalyticsEventBuilder event = new AnalyticsEventBuilder();
        // Each put takes the value first and the key second. A fresh random UUID gives every call
        // its own event id, so two views of one lesson log as two events.
        event.put(UUID.randomUUID().toString(), "id");
        event.put(lesson.getFirebaseId(), "contentId");
        event.put(lesson.getType(), "contentType");
        event.put(lesson.getQuestionText(), "contentName");
        event.put(String.valueOf(lesson.isPremium), "isContentPremium");
        event.put(userPrefs.getUserId(), "userId");
        event.put(userPrefs.getMembership(), "membership");
        event.put(String.valueOf(userPrefs.isEmployee()), "isEmployee");
        event.put(String.valueOf(userPrefs.isTestUser()), "isTestUser");
        event.put("android", "platform");
        // Seconds since the epoch, made by truncating integer division, so for example 5999 ms
        // gives 5.
        event.put(System.currentTimeMillis() / 1000, "createdAt");
        analytics.logEvent("content_consumed", event);
        analytics.flush();
    }

    /**
     * Logs a failure met while showing the lesson.
     */
    public static void logError(Lesson lesson, String message, Context context) {
        Log.e("AppSettingsHolder", "Lesson " + lesson.getFirebaseId() + ": " + message);
    }
}
