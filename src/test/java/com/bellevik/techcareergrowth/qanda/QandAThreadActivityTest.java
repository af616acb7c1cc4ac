/*
 * Robolectric tests for the Q&A thread screen, opened with a q&a Lesson extra as the lesson lists
 * open it. Each test seeds Firestore from JSON, opens the activity through the static open helper,
 * and drains the main looper so load callbacks finish. It then lays out the window and inspects
 * RecyclerView rows by adapter position. Writes are checked by reading documents back through
 * Firestore. Click results are checked through Robolectric shadows for started activities, toasts,
 * dialogs and the clipboard. The constants and helpers are package-visible because
 * QandARepliesActivityTest imports them.
 */
package com.bellevik.techcareergrowth.qanda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.course.download.UserPrefs;
import app.learning.LessonStore;
import app.qanda.ui.ConnectorAdapter;
import com.bellevik.techcareergrowth.R;
import com.bellevik.techcareergrowth.courses.CourseDetailsActivity;
import com.bellevik.techcareergrowth.models.Lesson;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The Q&A thread screen, opened on a question as the lesson lists open it.
 */
@RunWith(RobolectricTestRunner.class)
public class QandAThreadActivityTest {

    /**
     * Seed data for question q1. i1, i2 and i3 are top-level items, marked by an empty
     * parentThreadItemId and ordered by createdAt. r1 replies to i2, so it is counted under that
     * row and not listed as its own row. x1 belongs to another question and must never appear. i2
     * and i3 carry videos and i1 does not. The lessons, users and courses entries back the like,
     * history and upsell tests.
     */
    static final String THREAD = "{\"qanda_thread_items\":{"
            + "\"i1\":{\"id\":\"i1\",\"questionId\":\"q1\",\"parentThreadItemId\":\"\",\"textMarkdown\":\"The details\",\"createdAt\":100,"
            + "\"user\":{\"id\":\"asker\",\"title\":\"Alice\",\"subtitle\":\"Engineer\"}},"
            + "\"i2\":{\"id\":\"i2\",\"questionId\":\"q1\",\"parentThreadItemId\":\"\",\"textMarkdown\":\"An answer\",\"createdAt\":200,"
            + "\"user\":{\"id\":\"bob\",\"title\":\"Bob\",\"subtitle\":\"Manager\"},\"videoUrl\":\"https://videos.example/a.mp4\"},"
            + "\"i3\":{\"id\":\"i3\",\"questionId\":\"q1\",\"parentThreadItemId\":\"\",\"textMarkdown\":\"Thanks\",\"createdAt\":250,"
            + "\"user\":{\"id\":\"asker\",\"title\":\"Alice\"},\"videoUrl\":\"https://videos.example/b.mp4\"},"
            + "\"r1\":{\"id\":\"r1\",\"questionId\":\"q1\",\"parentThreadItemId\":\"i2\",\"textMarkdown\":\"A reply\",\"createdAt\":300,"
            + "\"user\":{\"id\":\"carol\",\"title\":\"Carol\"}},"
            + "\"x1\":{\"id\":\"x1\",\"questionId\":\"other\",\"parentThreadItemId\":\"\",\"textMarkdown\":\"Elsewhere\",\"createdAt\":50}},"
            + "\"lessons\":{\"q1\":{\"firebaseId\":\"q1\",\"type\":\"q&a\",\"questionText\":\"How do I grow?\"}},"
            + "\"users\":{\"u1\":{\"id\":\"u1\"}},"
            + "\"courses\":{\"c1\":{\"id\":\"c1\",\"name\":\"Growth 101\"}}}";

    private UserPrefs prefs;

    @Before
    public void setUp() {
        FirebaseFirestore.clearAll();
        prefs = UserPrefs.Companion.getInstance(RuntimeEnvironment.getApplication());
        prefs.prefs.edit().clear().commit();
        prefs.setUserId("u1");
        // lessonsById is static and outlives any activity, so it is emptied before each test along
        // with Firestore and prefs.
        LessonStore.lessonsById.clear();
    }

    @After
    public void tearDown() {
        // Playlist listeners registered by the activity are static, so they are dropped to keep
        // them from reaching the next test.
        LessonStore.playlistListeners.clear();
    }

    /**
     * The question the tests open. askerId matches the user id on i1 and i3, and that match is
     * what marks those items as the asker's.
     */
    static Lesson question() {
        Lesson lesson = new Lesson();
        lesson.setFirebaseId("q1");
        lesson.setType("q&a");
        lesson.setQuestionText("How do I grow?");
        lesson.setAskerId("asker");
        return lesson;
    }

    static ActivityController<QandAThreadActivity> open(Lesson lesson) {
        ActivityController<QandAThreadActivity> controller = Robolectric.buildActivity(QandAThreadActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), QandAThreadActivity.class).putExtra("lesson", lesson));
        // setup() runs create, start, resume and visible; the Firestore loads it starts still wait
        // for idle().
        controller.setup();
        return controller;
    }

    /**
     * Firestore task callbacks in these tests are posted to the main looper, so nothing loaded or
     * written is visible until the looper is drained.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Measures and lays out the window at exactly 1080 by 1920 pixels, because a RecyclerView
     * creates no view holders until it has been laid out.
     */
    static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /**
     * Lays out first so the list binds its current data, then returns the bound row. A position
     * that does not fit on screen has no holder and causes a NullPointerException.
     */
    static View row(Activity activity, int position) {
        layout(activity);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Reads one document by path, using only the first two segments. For example, "lessons/q1"
     * gives collection lessons and document q1.
     */
    static Map<String, Object> document(String path) {
        String[] parts = path.split("/");
        Task<DocumentSnapshot> task = FirebaseFirestore.getInstance().collection(parts[0]).document(parts[1]).get();
        idle();
        return task.getResult().getData();
    }

    private void premiumWithProfile() {
        prefs.prefs.edit().putString("KEY_USER_MEMBERSHIP", "premium")
                .putString("KEY_USER_PHOTO_URL", "https://photos.example/u1.png")
                .putString("KEY_USER_DISPLAY_NAME", "Dana")
                .putString("KEY_USER_TAGLINE", "Developer").commit();
    }

    @Test
    public void showsLoadingRowsThenTheThreadWithRepliesGrouped() {
        FirebaseFirestore.loadJsonString(THREAD);
        // Only create() has run, so the adapter is checked before any load can complete.
        ActivityController<QandAThreadActivity> controller = Robolectric.buildActivity(QandAThreadActivity.class,
                new Intent().putExtra("lesson", question())).create();
        QandAThreadActivity activity = controller.get();
        RecyclerView list = activity.binding.recyclerView;
        assertTrue(list.getAdapter() instanceof ConnectorAdapter);
        // Until data arrives, the connector adapter shows five loading rows.
        assertEquals(5, list.getAdapter().getItemCount());

        controller.start().resume().visible();
        idle();
        // Three rows remain: i1, i2 and i3. r1 is folded into i2's reply count, and x1 is left out
        // because its question id differs.
        assertEquals(3, list.getAdapter().getItemCount());
        View first = row(activity, 0);
        assertEquals("How do I grow?", text(first, R.id.question_title));
        assertEquals("Alice", text(first, R.id.user_title));
        assertEquals("The details", text(first, R.id.thread_item_text));
        // The first row stands for the question itself, so it shows the question title and hides
        // the reply control.
        assertEquals(View.GONE, first.findViewById(R.id.reply_module).getVisibility());
        View second = row(activity, 1);
        assertEquals("Bob", text(second, R.id.user_title));
        assertEquals("An answer", text(second, R.id.thread_item_text));
        // Counts are singular only for one: 1 reply, but 0 replies.
        assertEquals("1 reply", text(second, R.id.num_replies));
        assertEquals(View.GONE, second.findViewById(R.id.question_title).getVisibility());
        // Later items by the asker get an OP prefix, while the first row, also the asker's, shows
        // the plain title.
        assertEquals("OP Alice", text(row(activity, 2), R.id.user_title));
        assertEquals("0 replies", text(row(activity, 2), R.id.num_replies));
    }

    @Test
    public void courseUpsellRowFollowsTheThreadAndOpensTheCourse() {
        FirebaseFirestore.loadJsonString(THREAD);
        Lesson lesson = question();
        // Giving the lesson a course id is what adds the upsell row after the thread items.
        lesson.getCourseUpsell().setCourseId("c1");
        QandAThreadActivity activity = open(lesson).get();
        idle();

        RecyclerView list = activity.binding.recyclerView;
        // Three thread rows plus the upsell row.
        assertEquals(4, list.getAdapter().getItemCount());
        View upsell = row(activity, 3);
        assertEquals("Learn more in the course \"Growth 101\".", text(upsell, R.id.course_upsell_name));
        upsell.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        // Tapping the upsell starts the course screen with the course id as an extra.
        assertEquals(CourseDetailsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("c1", started.getStringExtra("courseId"));
    }

    @Test
    public void likingRowsStoresTheLikeOnTheItemOrOnTheQuestion() {
        FirebaseFirestore.loadJsonString(THREAD);
        QandAThreadActivity activity = open(question()).get();
        idle();

        View answer = row(activity, 1);
        answer.findViewById(R.id.like_module).performClick();
        idle();
        assertEquals("1 like", text(answer, R.id.num_likes));
        // A like on an answer is stored as the user id in that item's likingUserIds.
        assertEquals(List.of("u1"), document("qanda_thread_items/i2").get("likingUserIds"));

        answer.findViewById(R.id.like_module).performClick();
        idle();
        // A second click removes the like, leaving an empty list rather than a missing field.
        assertEquals("0 likes", text(answer, R.id.num_likes));
        assertEquals(List.of(), document("qanda_thread_items/i2").get("likingUserIds"));

        // Row 0 stands for the question, so its like goes to the lesson document and i1 is left
        // untouched.
        row(activity, 0).findViewById(R.id.like_module).performClick();
        idle();
        assertEquals("1 like", text(row(activity, 0), R.id.num_likes));
        assertEquals(List.of("u1"), document("lessons/q1").get("likingUserIds"));
        assertNull(document("qanda_thread_items/i1").get("likingUserIds"));
    }

    @Test
    public void inlineVideosPlayOneAtATimeAtTheSavedSpeed() {
        FirebaseFirestore.loadJsonString(THREAD);
        // The saved playback speed is applied to every inline player.
        prefs.prefs.edit().putFloat("KEY_VIDEO_PLAYBACK_SPEED", 1.5f).commit();
        ActivityController<QandAThreadActivity> controller = open(question());
        QandAThreadActivity activity = controller.get();
        idle();

        // i1 has no video, so its row hides the player area.
        assertEquals(View.GONE, row(activity, 0).findViewById(R.id.video_container).getVisibility());
        StyledPlayerView firstView = row(activity, 1).findViewById(R.id.video_view);
        StyledPlayerView secondView = row(activity, 2).findViewById(R.id.video_view);
        ExoPlayer first = (ExoPlayer) firstView.getPlayer();
        ExoPlayer second = (ExoPlayer) secondView.getPlayer();
        assertEquals(1.5f, first.getPlaybackParameters().speed, 0f);

        first.play();
        idle();
        assertTrue(first.isPlaying());
        // Starting the second player must pause the first, so only one plays at a time.
        second.play();
        idle();
        assertTrue(second.isPlaying());
        assertFalse(first.isPlaying());

        // Tearing the activity down stops any playback.
        controller.pause().stop().destroy();
        assertFalse(second.isPlaying());
    }

    @Test
    public void fullscreenVideoOpensFromTheRowAndClosesWithBackOrTheButton() {
        FirebaseFirestore.loadJsonString(THREAD);
        QandAThreadActivity activity = open(question()).get();
        idle();
        View answer = row(activity, 1);
        StyledPlayerView inline = answer.findViewById(R.id.video_view);
        ExoPlayer player = (ExoPlayer) inline.getPlayer();

        // Fullscreen moves the row's own player into the overlay view and detaches it from the
        // row, so only one view renders it.
        answer.findViewById(R.id.full_screen_button).performClick();
        assertEquals(View.VISIBLE, activity.binding.videoContainer.getVisibility());
        assertSame(player, activity.binding.videoPlayerView.getPlayer());
        assertNull(inline.getPlayer());
        // Fullscreen requests landscape, and leaving it requests portrait again.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertEquals(View.VISIBLE, activity.binding.playerControls.getVisibility());
        // Each tap on the fullscreen view toggles the controls.
        activity.binding.videoPlayerView.performClick();
        assertEquals(View.GONE, activity.binding.playerControls.getVisibility());
        activity.binding.videoPlayerView.performClick();
        assertEquals(View.VISIBLE, activity.binding.playerControls.getVisibility());

        // Back closes fullscreen instead of finishing the activity, and the player returns to the
        // row.
        activity.onBackPressed();
        assertEquals(View.GONE, activity.binding.videoContainer.getVisibility());
        assertSame(player, inline.getPlayer());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertFalse(activity.isFinishing());

        answer.findViewById(R.id.full_screen_button).performClick();
        // The overlay's retry button closes fullscreen the same way.
        activity.binding.retryButton.performClick();
        assertEquals(View.GONE, activity.binding.videoContainer.getVisibility());
        assertSame(player, inline.getPlayer());
    }

    @Test
    public void composerFollowsMembershipAndProfile() {
        FirebaseFirestore.loadJsonString(THREAD);
        ActivityController<QandAThreadActivity> controller = open(question());
        QandAThreadActivity activity = controller.get();
        idle();
        // Prefs were cleared in setUp, so the user has no membership and the whole composer is
        // hidden.
        assertEquals(View.GONE, activity.binding.container.getVisibility());

        prefs.prefs.edit().putString("KEY_USER_MEMBERSHIP", "premium").commit();
        // Membership is re-read on resume, so a pause and resume is needed after changing prefs.
        controller.pause().resume();
        assertEquals(View.VISIBLE, activity.binding.container.getVisibility());
        assertEquals(View.GONE, activity.binding.commentBox.getVisibility());
        // A premium user without a profile gets the soft login button instead of the comment box.
        // The button opens the web settings page through ACTION_VIEW.
        assertEquals(View.VISIBLE, activity.binding.softLoginButton.getVisibility());
        activity.binding.softLoginButton.performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, settings.getAction());
        assertEquals("https://www.careerapp.example/settings/", settings.getDataString());

        premiumWithProfile();
        controller.pause().resume();
        // Once photo, name and tagline are stored, the comment box appears and shows the stored
        // name and tagline.
        assertEquals(View.VISIBLE, activity.binding.commentBox.getVisibility());
        assertEquals(View.GONE, activity.binding.softLoginButton.getVisibility());
        assertEquals("Dana", activity.binding.userName.getText().toString());
        assertEquals("Developer", activity.binding.userTagline.getText().toString());
        // Tapping the box moves focus to the input.
        activity.binding.commentBox.performClick();
        assertTrue(activity.binding.commentInput.hasFocus());
    }

    @Test
    public void theAskerSeesTheCardOfTheFirstThreadItem() {
        FirebaseFirestore.loadJsonString(THREAD);
        premiumWithProfile();
        // The signed-in user becomes the asker while prefs still hold another profile. The card
        // must show the first item's author title and subtitle instead of the profile.
        prefs.setUserId("asker");
        QandAThreadActivity activity = open(question()).get();
        idle();
        assertEquals("Alice", activity.binding.userName.getText().toString());
        assertEquals("Engineer", activity.binding.userTagline.getText().toString());
    }

    @Test
    public void theAskersCardShowsAToastWhenItFailsToLoad() {
        // Every read of qanda_thread_items fails; no seed data is loaded in this test.
        FirebaseFirestore.setFailure("qanda_thread_items",
                new FirebaseFirestoreException("offline", FirebaseFirestoreException.Code.UNAVAILABLE));
        premiumWithProfile();
        prefs.setUserId("asker");
        open(question());
        idle();
        // The asker's card depends on the first item, so its failed load shows the generic error
        // toast.
        assertTrue(ShadowToast.showedToast("Something went wrong. Please try again."));
    }

    @Test
    public void postingACommentAddsItBeforeTheUpsellAndStoresIt() {
        FirebaseFirestore.loadJsonString(THREAD);
        premiumWithProfile();
        Lesson lesson = question();
        // With an upsell row present, the test can check that a new comment is inserted before it.
        lesson.getCourseUpsell().setCourseId("c1");
        QandAThreadActivity activity = open(lesson).get();
        idle();

        // Whitespace-only text counts as empty, so it gives a toast and adds no row.
        activity.binding.commentInput.setText("   ");
        activity.binding.submitCommentButton.performClick();
        assertEquals("Please write a comment first.", ShadowToast.getTextOfLatestToast());
        assertEquals(4, activity.binding.recyclerView.getAdapter().getItemCount());

        // Leading and trailing spaces are trimmed before posting.
        activity.binding.commentInput.setText("  Great question  ");
        activity.binding.submitCommentButton.performClick();
        idle();
        assertEquals("Your comment was posted.", ShadowToast.getTextOfLatestToast());
        assertEquals("", activity.binding.commentInput.getText().toString());
        assertEquals(5, activity.binding.recyclerView.getAdapter().getItemCount());
        // The new comment takes position 3, right after the three thread items, and the upsell
        // moves to position 4.
        View posted = row(activity, 3);
        assertEquals("Great question", text(posted, R.id.thread_item_text));
        assertEquals("Dana", text(posted, R.id.user_title));
        assertTrue(text(row(activity, 4), R.id.course_upsell_name).contains("Growth 101"));

        Map<String, Object> stored = storedComment("Great question");
        assertNotNull(stored);
        assertEquals("q1", stored.get("questionId"));
        // An empty parentThreadItemId marks a top-level comment, as in the seed data.
        assertEquals("", stored.get("parentThreadItemId"));
        assertEquals("android", stored.get("platform"));
        assertEquals("Dana", ((Map<?, ?>) stored.get("user")).get("title"));
        // createdAt is stored in seconds, so it is compared with the current milliseconds divided
        // by 1000, allowing a minute of slack. For example, a clock reading of 5,000 ms compares
        // with 5.
        long createdAt = ((Number) stored.get("createdAt")).longValue();
        assertTrue(Math.abs(System.currentTimeMillis() / 1000 - createdAt) < 60);
    }

    @Test
    public void aShadowBannedUsersCommentShowsButIsNotStored() {
        FirebaseFirestore.loadJsonString(THREAD);
        premiumWithProfile();
        // The shadow-ban flag is read from prefs.
        prefs.prefs.edit().putBoolean("KEY_USER_IS_SHADOW_BANNED", true).commit();
        QandAThreadActivity activity = open(question()).get();
        idle();

        activity.binding.commentInput.setText("Hidden words");
        activity.binding.submitCommentButton.performClick();
        idle();
        // The author still sees the comment in the list, as if it had been posted.
        assertEquals("Hidden words", text(row(activity, 3), R.id.thread_item_text));
        // No document with that text reaches Firestore.
        assertNull(storedComment("Hidden words"));
    }

    @Test
    public void copyLinkAndShareUseTheQuestionsDynamicLink() {
        FirebaseFirestore.loadJsonString(THREAD);
        QandAThreadActivity activity = open(question()).get();
        idle();

        // Copy link builds a short dynamic link, and that build completes on the main looper.
        shadowOf(activity).clickMenuItem(R.id.copy_link);
        idle();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        String link = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        // The clip is labeled with the question text.
        assertEquals("How do I grow?", clipboard.getPrimaryClip().getDescription().getLabel().toString());
        Uri shortLink = Uri.parse(link);
        assertEquals("link.app.example", shortLink.getHost());
        // The query carries the question's web address built from its id, along with the Android
        // and iOS parameters that the blocks in ParametersInitializerTest set.
        assertEquals("https://www.qanda-site.example/question/q1", shortLink.getQueryParameter("link"));
        assertEquals("90", shortLink.getQueryParameter("amv"));
        assertEquals("IOS_BUNDLE_ID", shortLink.getQueryParameter("ibi"));
        assertEquals("2.4.7", shortLink.getQueryParameter("imv"));
        assertEquals("Link copied to the clipboard.", ShadowToast.getTextOfLatestToast());

        // Registers an activity that accepts ACTION_SEND with text/plain, so the share intent
        // resolves to a target.
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        try {
            filter.addDataType("text/plain");
            filter.addCategory(Intent.CATEGORY_DEFAULT);
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new AssertionError(e);
        }
        ComponentName sharer = new ComponentName("com.example.share", "com.example.share.Share");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(sharer);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(sharer, filter);
        shadowOf(activity).clickMenuItem(R.id.share);
        idle();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text is the quoted question, followed by the same link that was copied.
        assertEquals("\"How do I grow?\" on Learning App: " + link, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void addToPlaylistOpensThePlaylistPicker() {
        FirebaseFirestore.loadJsonString(THREAD);
        QandAThreadActivity activity = open(question()).get();
        idle();
        shadowOf(activity).clickMenuItem(R.id.add_to_playlist);
        // Add to playlist shows a picker dialog.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void openingTheQuestionMarksItCompleted() {
        FirebaseFirestore.loadJsonString(THREAD);
        open(question());
        idle();
        // Opening the question records q1 in local history, in the user document's history, and in
        // the completed set.
        assertEquals(List.of("q1"), prefs.getHistoryLessonIds());
        assertEquals(List.of("q1"), document("users/u1").get("historyLessonIds"));
        assertTrue(prefs.getCompletedLessonIds().contains("q1"));
    }

    @Test
    public void anEmptyThreadShowsTheLoadToast() {
        // Only the user document exists, so the thread query returns no items.
        FirebaseFirestore.loadJsonString("{\"users\":{\"u1\":{\"id\":\"u1\"}}}");
        QandAThreadActivity activity = open(question()).get();
        idle();
        assertEquals("This discussion couldn't be loaded.", ShadowToast.getTextOfLatestToast());
        // The adapter stays a ConnectorAdapter, because no thread rows replace it.
        assertTrue(activity.binding.recyclerView.getAdapter() instanceof ConnectorAdapter);
    }

    @Test
    public void afterAFailedLoadPostingStillWorks() {
        FirebaseFirestore.loadJsonString(THREAD);
        // Thread items fail to load even though the seed data exists.
        FirebaseFirestore.setFailure("qanda_thread_items",
                new FirebaseFirestoreException("offline", FirebaseFirestoreException.Code.UNAVAILABLE));
        premiumWithProfile();
        QandAThreadActivity activity = open(question()).get();
        idle();
        assertEquals("This discussion couldn't be loaded.", ShadowToast.getTextOfLatestToast());

        activity.binding.commentInput.setText("Anyone here?");
        activity.binding.submitCommentButton.performClick();
        idle();
        // Posting does not depend on the thread having loaded.
        assertEquals("Your comment was posted.", ShadowToast.getTextOfLatestToast());
        assertEquals("", activity.binding.commentInput.getText().toString());
        assertTrue(activity.binding.recyclerView.getAdapter() instanceof ConnectorAdapter);
    }

    /**
     * Finds a stored comment by exact textMarkdown. It returns null when none matches, and the
     * first document's data when several do.
     */
    static Map<String, Object> storedComment(String text) {
        Task<QuerySnapshot> task = FirebaseFirestore.getInstance().collection("qanda_thread_items")
                .whereEqualTo("textMarkdown", text).get();
        idle();
        QuerySnapshot snapshot = task.getResult();
        return snapshot.isEmpty() ? null : snapshot.getDocuments().get(0).getData();
    }
}
