/*
 * Robolectric tests for CourseLessonActivity's player screen, built on CourseLessonScreen: each
 * test builds a course of local-video lessons, opens one by index and drives it with clicks, back
 * presses and main-looper time. They cover the title, view counting, the playing notification,
 * captions, fullscreen, completion, likes, lesson navigation, auto-advance, saved watch position
 * and the premium upsell. Playback moves only as play advances the looper clock, so a lesson ends
 * after VIDEO_LENGTH_MS of it. setUp resets shared state and keeps the prefs so tests can switch
 * on auto-advance before opening.
 */
package com.bellevik.techcareergrowth.courses;

import static com.bellevik.techcareergrowth.courses.CourseLessonScreen.course;
import static com.bellevik.techcareergrowth.courses.CourseLessonScreen.doc;
import static com.bellevik.techcareergrowth.courses.CourseLessonScreen.lesson;
import static com.bellevik.techcareergrowth.courses.CourseLessonScreen.open;
import static com.bellevik.techcareergrowth.courses.CourseLessonScreen.premium;
import static com.bellevik.techcareergrowth.courses.CourseLessonScreen.withCaptions;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.course.download.UserPrefs;
import com.bellevik.techcareergrowth.R;
import com.bellevik.techcareergrowth.models.Course;
import com.bellevik.techcareergrowth.models.Lesson;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CourseLessonActivityTest {

    /**
     * The reset prefs, signed in as u1; tests write VIDEO_AUTO_ADVANCE_ENABLED here before open.
     */
    private UserPrefs prefs;

    @Before
    public void setUp() {
        prefs = CourseLessonScreen.reset();
    }

    private static String text(CourseLessonActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void click(CourseLessonActivity activity, int id) {
        activity.findViewById(id).performClick();
        // Idles after the click so posted work and Firestore callbacks have run before the next
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void play(Duration duration) {
        // Runs every task due within the duration and moves the looper clock forward; the player's
        // position follows, as the watch-position test shows with 20 s giving 20000 to 20999 ms.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    @Test
    public void openingALessonShowsItsTitlePlaysItsVideoAndCountsTheView() {
        course(lesson("l1", "One"), lesson("l2", "Two"));

        // Index 1 is the second course lesson, built from l2.
        CourseLessonActivity activity = open(1).get();

        // The title comes from the course lesson name that course builds, not from the lesson's
        // own name.
        assertEquals("Course lesson Two", text(activity, R.id.course_lesson_title));
        StyledPlayerView inline = activity.findViewById(R.id.video_view);
        assertSame(activity.player, inline.getPlayer());
        assertEquals("/sdcard/videos/l2.mp4", activity.player.getCurrentMediaItem().localConfiguration.uri.toString());
        assertTrue(activity.player.isPlaying());
        // Both documents start at 7 views; only the opened lesson's count goes to 8.
        assertEquals(8L, doc("lessons", "l2").get("numViews"));
        assertEquals(7L, doc("lessons", "l1").get("numViews"));
    }

    @Test
    public void theLessonPlayingNotificationShowsWhilePlayingAndGoesWhenTheScreenCloses() {
        Application app = RuntimeEnvironment.getApplication();
        // POST_NOTIFICATIONS is granted so the screen may post on SDK levels that require that
        // permission.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        course(lesson("l1", "One"));

        ActivityController<CourseLessonActivity> screen = open(0);

        // Looked up by id 421 both here and after teardown, where null means the screen cancelled
        // it.
        Notification notification = shadowOf(manager).getNotification(421);
        assertNotNull(notification);
        assertEquals("Lesson playing", shadowOf(notification).getContentTitle().toString());
        assertEquals("Now playing \"Course lesson One\"", shadowOf(notification).getContentText().toString());
        // pause, stop and destroy in order, as leaving the screen does.
        screen.pause().stop().destroy();
        assertNull(shadowOf(manager).getNotification(421));
    }

    @Test
    public void aLessonWithCaptionsPlaysThemAndTheCaptionsButtonTurnsThemOffAndOn() {
        course(withCaptions(lesson("l1", "One"), "https://captions.example/l1.vtt"));
        CourseLessonActivity activity = open(0).get();
        DefaultTrackSelector selector = activity.courseVideoPlayerViewBinder.trackSelector;
        // Renderer 2 holds the caption track: exactly one group, tagged en.
        TrackGroupArray text = selector.getCurrentMappedTrackInfo().getTrackGroups(2);
        assertEquals(1, text.length);
        assertEquals("en", text.get(0).getFormat(0).language);
        // The tap shows the player controls, which hold the captions button.
        click(activity, R.id.video_view);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.subtitles_button).getVisibility());

        click(activity, R.id.subtitles_button);
        // Turning captions off disables renderer 2.
        assertTrue(selector.getParameters().getRendererDisabled(2));

        click(activity, R.id.subtitles_button);
        assertFalse(selector.getParameters().getRendererDisabled(2));
        // Turning them back on re-enables the renderer and pins the caption group with a selection
        // override.
        assertTrue(selector.getParameters().hasSelectionOverride(2, text));
    }

    @Test
    public void aLessonWithoutCaptionsPlaysItsVideoWithNoCaptionTrack() {
        course(lesson("l1", "One"));
        CourseLessonActivity activity = open(0).get();
        DefaultTrackSelector selector = activity.courseVideoPlayerViewBinder.trackSelector;

        assertTrue(activity.player.isPlaying());
        // With no captions renderer 2 has no group, and the button leaves the renderer enabled.
        assertEquals(0, selector.getCurrentMappedTrackInfo().getTrackGroups(2).length);
        click(activity, R.id.subtitles_button);
        assertFalse(selector.getParameters().getRendererDisabled(2));
    }

    @Test
    public void theFullscreenButtonMovesTheVideoToFullscreenAndBackLeavesIt() {
        course(lesson("l1", "One"));
        CourseLessonActivity activity = open(0).get();
        StyledPlayerView inline = activity.findViewById(R.id.video_view);
        StyledPlayerView fullscreen = activity.findViewById(R.id.fullscreen_player_view);
        // Controls show only after a tap on the player view.
        click(activity, R.id.video_view);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.enter_fullscreen_button).getVisibility());

        click(activity, R.id.enter_fullscreen_button);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.fullscreen_container).getVisibility());
        // The one player moves between views: attached to the fullscreen view, it is detached from
        // the inline one.
        assertSame(activity.player, fullscreen.getPlayer());
        assertNull(inline.getPlayer());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertFalse(activity.getActionBar().isShowing());

        // Back in fullscreen leaves fullscreen instead of finishing; idle lets the switch back
        // complete.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(activity.isFinishing());
        assertEquals(View.GONE, activity.findViewById(R.id.fullscreen_container).getVisibility());
        assertSame(activity.player, inline.getPlayer());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertTrue(activity.getActionBar().isShowing());

        click(activity, R.id.video_view);
        click(activity, R.id.enter_fullscreen_button);
        // The fullscreen view needs its own tap to show its exit button.
        click(activity, R.id.fullscreen_player_view);
        click(activity, R.id.exit_fullscreen_button);
        assertEquals(View.GONE, activity.findViewById(R.id.fullscreen_container).getVisibility());
        assertSame(activity.player, inline.getPlayer());

        // Out of fullscreen, back finishes the screen.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tappingTheCompletionRowCompletesTheLessonAndReportsTheChange() {
        Course course = course(lesson("l1", "One"), lesson("l2", "Two"));
        CourseLessonActivity activity = open(0).get();
        assertEquals("Mark as complete", text(activity, R.id.status_text));

        click(activity, R.id.completion_row);

        assertTrue(((android.widget.CheckBox) activity.findViewById(R.id.check_box)).isChecked());
        assertEquals("Completed", text(activity, R.id.status_text));
        // The completion document id comes from the course's tracker, so it is read there instead
        // of built.
        String trackerId = course.getCompletionTracker().getId();
        Map<String, Object> tracker = doc("course_completion", trackerId);
        // Completed ids are course lesson ids (cl- plus the lesson id), not lesson ids.
        assertEquals(Arrays.asList("cl-l1"), tracker.get("completedCourseLessonIds"));
        assertEquals("u1", tracker.get("userId"));
        assertEquals("c1", tracker.get("courseId"));

        activity.finish();
        // Finishing after a completion sets result code 24 for the caller.
        assertEquals(24, shadowOf(activity).getResultCode());
    }

    @Test
    public void theLikeButtonLikesTheLessonAndCountsTheLike() {
        Lesson lesson = lesson("l1", "One");
        // Matches the stored document, which starts with one like by someone.
        lesson.getLikingUserIds().add("someone");
        course(lesson);
        CourseLessonActivity activity = open(0).get();
        assertEquals("Like", text(activity, R.id.like_icon));
        // One like reads singular; after the tap, 2 likes reads plural.
        assertEquals("1 like", text(activity, R.id.num_likes_text));

        click(activity, R.id.like_button);
        // A second of looper time passes before the checks, so work the tap schedules within it
        // has run.
        play(Duration.ofSeconds(1));

        assertEquals("Unlike", text(activity, R.id.like_icon));
        assertEquals("2 likes", text(activity, R.id.num_likes_text));
        // u1 is appended after the existing liker in the document.
        assertEquals(Arrays.asList("someone", "u1"), doc("lessons", "l1").get("likingUserIds"));
    }

    @Test
    public void theNextAndPreviousButtonsMoveThroughTheCourse() {
        course(lesson("l1", "One"), lesson("l2", "Two"), lesson("l3", "Three"));
        CourseLessonActivity activity = open(0).get();
        // On the first lesson previous is disabled.
        assertFalse(activity.findViewById(R.id.previous_lesson_button).isEnabled());
        // Kept to check the old player after moving on.
        Player first = activity.player;

        click(activity, R.id.next_lesson_button);

        assertEquals("Course lesson Two", text(activity, R.id.course_lesson_title));
        assertEquals("/sdcard/videos/l2.mp4", activity.player.getCurrentMediaItem().localConfiguration.uri.toString());
        // The player used for lesson One no longer plays once Two starts, so two videos never play
        // together.
        assertFalse(first.isPlaying());
        assertTrue(activity.findViewById(R.id.previous_lesson_button).isEnabled());

        click(activity, R.id.previous_lesson_button);

        assertEquals("Course lesson One", text(activity, R.id.course_lesson_title));
        assertTrue(activity.player.isPlaying());
    }

    @Test
    public void theLastLessonHasNoNextLessonAndStaysWhenItEnds() {
        // Auto-advance is on, so staying on the lesson below is due only to l2 being last.
        prefs.prefs.edit().putBoolean("VIDEO_AUTO_ADVANCE_ENABLED", true).commit();
        course(lesson("l1", "One"), lesson("l2", "Two"));
        CourseLessonActivity activity = open(1).get();
        View next = activity.findViewById(R.id.next_lesson_button);
        assertFalse(next.isEnabled());
        // A disabled next button is dimmed to 0.25 alpha.
        assertEquals(0.25f, next.getAlpha(), 0f);

        // 60 s of looper time plays the whole video to STATE_ENDED.
        play(Duration.ofMillis(CourseLessonScreen.VIDEO_LENGTH_MS));

        assertEquals(Player.STATE_ENDED, activity.player.getPlaybackState());
        assertEquals("Course lesson Two", text(activity, R.id.course_lesson_title));
        // Reaching the end completes the lesson even with no next one.
        assertEquals("Completed", text(activity, R.id.status_text));
    }

    @Test
    public void aFinishedLessonIsCompletedAndTheNextOneStartsWhenAutoAdvanceIsOn() {
        prefs.prefs.edit().putBoolean("VIDEO_AUTO_ADVANCE_ENABLED", true).commit();
        Course course = course(lesson("l1", "One"), lesson("l2", "Two"));
        CourseLessonActivity activity = open(0).get();

        // Playing l1 to its end completes it and, with auto-advance on, shows l2 and starts it.
        play(Duration.ofMillis(CourseLessonScreen.VIDEO_LENGTH_MS));

        assertEquals(Arrays.asList("cl-l1"), course.getCompletionTracker().getCompletedCourseLessonIds());
        assertEquals("Course lesson Two", text(activity, R.id.course_lesson_title));
        assertTrue(activity.player.isPlaying());
        // The status follows the newly shown lesson, which is not yet complete.
        assertEquals("Mark as complete", text(activity, R.id.status_text));
    }

    @Test
    public void theWatchPositionIsSavedWhenTheUserLeavesAndRestoredOnReturn() {
        course(lesson("l1", "One"));
        ActivityController<CourseLessonActivity> screen = open(0);
        play(Duration.ofSeconds(20));

        // The broadcast Android sends when Home is pressed, sent before teardown as when the user
        // leaves the app.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        shadowOf(Looper.getMainLooper()).idle();
        screen.pause().stop().destroy();

        long saved = prefs.getWatchProgressMs("l1");
        // After 20 s of play the saved position is from 20000 ms up to but not including 21000 ms.
        assertTrue(saved >= 20_000L && saved < 21_000L);
        CourseLessonActivity again = open(0).get();
        long restored = again.player.getCurrentPosition();
        // Reopening resumes at or just after the saved position, within 1 s.
        assertTrue(restored >= saved && restored < saved + 1_000L);
    }

    @Test
    public void aFreeUserOnAPremiumLessonSeesItsThumbnailWhichOpensTheUpsell() {
        // With the free u1 from reset, the premium lesson stays locked: overlay shown, video
        // hidden, nothing loaded in the player.
        course(premium(lesson("l1", "One")));
        CourseLessonActivity activity = open(0).get();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.premium_overlay).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.video_container).getVisibility());
        assertNull(activity.player.getCurrentMediaItem());

        click(activity, R.id.premium_overlay);

        // The upsell opens as a dialog whose text is the premium upsell string.
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.premium_course_lesson_upsell),
                ((TextView) dialog.findViewById(R.id.upsell_text)).getText().toString());
    }
}
