/*
 * Handles a premium upsell click by opening the membership page in a viewer app, then logging a
 * premium_upsell_clicked analytics event that names the source, the content shown and the user.
 * Content comes from whichever of course, course lesson, event or lesson is non-null, and the user
 * fields come from UserPrefs. The simple variant passes only the source, so both content fields
 * are sent empty.
 */
package app.ui;

import analytics.Analytics;
import analytics.AnalyticsEventBuilder;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.bellevik.techcareergrowth.events.TaroEvent;
import com.bellevik.techcareergrowth.models.Course;
import com.bellevik.techcareergrowth.models.CourseLesson;
import com.bellevik.techcareergrowth.models.Lesson;

import app.course.download.UserPrefs;

import java.util.UUID;

/**
 * Tracks premium upsell clicks and directs to the membership page.
 */
public final class PremiumUpsellTracker {
    public static void trackSimpleUpsell(Activity activity, String source) {
        trackUpsellClick(activity, source, null, null, null, null);
    }

    public static void trackUpsellClick(
            Activity activity,
            String source,
            Course course,
            CourseLesson courseLesson,
            Lesson lesson,
            TaroEvent event
    ) {
        String url = "https://www.membership-site.example/membership";
        // If no app handles the view intent, startActivity throws ActivityNotFoundException and
        // nothing below runs, so no event is logged.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));

        // Empty strings, not null, are logged when no content argument is given.
        String contentId = "";
        String contentName = "";

        // Later checks overwrite earlier ones, so precedence is course, then courseLesson, then event, then
        // lesson. A lesson that is neither isVideoLesson nor isQandA keeps its id but leaves
        // contentName empty.
        if (lesson != null) {
            contentId = lesson.getFirebaseId();
            if (lesson.isVideoLesson()) {
                contentName = lesson.getName();
            } else if (lesson.isQandA()) {
                contentName = lesson.getQuestionText();
            }
        }
        if (event != null) {
            contentId = event.getId();
            contentName = event.getTitle();
        }
        if (course != null) {
            contentId = course.getId();
            contentName = course.getName();
        }
        if (courseLesson != null) {
            contentId = courseLesson.getId();
            contentName = courseLesson.getName();
        }
        // Example: with both course and courseLesson set, the check above writes the course
        // lesson's id and name, and this check writes the course's values back over them.
        if (course != null) {
            contentId = course.getId();
            contentName = course.getName();
        }

        UserPrefs userPrefs = UserPrefs.Companion.getInstance(activity);
        String id = UUID.randomUUID().toString();
        // Whole seconds since the epoch; integer division drops the milliseconds, so 1,234,567 ms
        // becomes 1,234.
        long createdAt = System.currentTimeMillis() / 1000;

        Analytics taroAnalytics = Analytics.getInstance(activity);
        AnalyticsEventBuilder upsellEvent = new AnalyticsEventBuilder();
        // put takes the value first and the key second.
        upsellEvent.put(id, "id");
        upsellEvent.put(source, "source");
        upsellEvent.put(contentId, "contentId");
        upsellEvent.put(contentName, "contentName");
        upsellEvent.put(userPrefs.getUserId(), "userId");
        // Booleans are sent as the strings true or false.
        upsellEvent.put(String.valueOf(userPrefs.isEmployee()), "isEmployee");
        upsellEvent.put(String.valueOf(userPrefs.isTestUser()), "isTestUser");
        upsellEvent.put("android", "platform");
        upsellEvent.put(createdAt, "createdAt");

        final String premiumUpsellClicked = "premium_upsell_clicked";
        taroAnalytics.logEvent(premiumUpsellClicked, upsellEvent);

        taroAnalytics.flush();
    }
}
