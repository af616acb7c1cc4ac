/*
 * Drives LessonActivity with lessons passed as parcelable extras and checks the lesson page. It
 * covers playback from the saved speed and position, autoplay, fullscreen, captions, the premium
 * lock, tag chips, the parent video link, likes, badges, sharing, playlists, the next lesson, the
 * markdown summary, the now-playing notification, progress saving and auto-advance. The page is
 * the LessonVideoFragment tagged WATCH_CONTENT, and tests compare its player and lesson fields
 * with what the views hold. Local-file lessons register a duration with
 * ShadowMediaMetadataRetriever so the player knows where the video ends. Tests then move playback
 * forward by advancing the main looper's clock with idleFor.
 */
package com.bellevik.techcareergrowth.learning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.text.style.ClickableSpan;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.course.download.UserPrefs;
import app.learning.LessonStore;
import app.lesson.player.LessonVideoFragment;
import app.lesson.player.ToggleTrackButtonListener;

import com.bellevik.techcareergrowth.R;
import com.bellevik.techcareergrowth.lessontags.LessonTagPageActivity;
import com.bellevik.techcareergrowth.models.Caption;
import com.bellevik.techcareergrowth.models.Lesson;
import com.bellevik.techcareergrowth.models.LessonTag;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.material.chip.ChipGroup;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.android.gms.tasks.Task;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class LessonActivityTest {

    private Application app;
    private UserPrefs prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        FirebaseFirestore.clearAll();
        prefs = UserPrefs.Companion.getInstance(app);
        prefs.prefs.edit().clear().commit();
        prefs.setUserId("u1");
        // These LessonStore statics persist between tests. A tag left in tagsByText would let a
        // chip open its page without the Firestore lookup that one test checks.
        LessonStore.tagsByText.clear();
        LessonStore.lessonsById.clear();
        LessonStore.allLessons = null;
        LessonStore.playlistListeners.clear();
    }

    /**
     * The video URL is built from the id, so lesson "l1" plays "l1.mp4". No duration is registered
     * for it.
     */
    private static Lesson lesson(String id, String name) {
        Lesson lesson = new Lesson();
        lesson.setFirebaseId(id);
        lesson.setName(name);
        lesson.setVideoUrl("https://videos.example/" + id + ".mp4");
        lesson.setSummaryMarkdown("About " + name);
        return lesson;
    }

    // A lesson whose video is a local file of the given length, so the player knows its duration.
    private static Lesson localLesson(String id, String name, long durationMs) {
        Lesson lesson = lesson(id, name);
        String path = "/sdcard/" + id + ".mp4";
        lesson.setVideoUrl("file://" + path);
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                Uri.parse("file://" + path)), MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(durationMs));
        return lesson;
    }

    /**
     * lessonList is attached only when a list is given. Without it the page has no next lesson.
     */
    private ActivityController<LessonActivity> open(Lesson lesson, ArrayList<Lesson> list) {
        Intent intent = new Intent(app, LessonActivity.class).putExtra("lesson", lesson);
        if (list != null) {
            intent.putParcelableArrayListExtra("lessonList", list);
        }
        ActivityController<LessonActivity> controller = Robolectric.buildActivity(LessonActivity.class, intent).setup();
        idle();
        return controller;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static LessonVideoFragment page(LessonActivity activity) {
        // The lesson page is found by its fragment tag.
        return (LessonVideoFragment) activity.getSupportFragmentManager().findFragmentByTag("WATCH_CONTENT");
    }

    private static String text(LessonActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void tap(LessonActivity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static Object field(String documentPath, String field) {
        // The path is split on "/", so "lessons/l1" reads document l1 of collection lessons. The
        // field is read after idle completes the get.
        String[] parts = documentPath.split("/");
        Task<DocumentSnapshot> task = FirebaseFirestore.getInstance().collection(parts[0]).document(parts[1]).get();
        idle();
        return task.getResult().get(field);
    }

    @Test
    public void opensLessonAndPlaysAtSavedSpeedFromSavedPosition() {
        prefs.setVideoPlaybackSpeed(1.5f);
        // The saved position is stored under the lesson's own id, 30000 ms for "l1".
        prefs.prefs.edit().putLong("l1", 30000L).commit();
        LessonActivity activity = open(lesson("l1", "Negotiating an offer"), null).get();

        assertEquals("Negotiating an offer", text(activity, R.id.lesson_title));
        assertEquals("Negotiating an offer", activity.getTitle().toString());
        StyledPlayerView playerView = activity.findViewById(R.id.video_view);
        ExoPlayer player = (ExoPlayer) playerView.getPlayer();
        assertSame(page(activity).player, player);
        assertEquals(Uri.parse("https://videos.example/l1.mp4"), player.getCurrentMediaItem().localConfiguration.uri);
        assertTrue(player.isPlaying());
        assertEquals(1.5f, player.getPlaybackParameters().speed, 0f);
        // Uses >= because playback may already have moved past the saved 30 seconds by the time
        // this runs.
        assertTrue(player.getCurrentPosition() >= 30000L);
    }

    @Test
    public void autoplayOffLeavesTheVideoPausedWithItsControls() {
        prefs.prefs.edit().putBoolean("VIDEO_AUTOPLAY_ENABLED", false).commit();
        LessonActivity activity = open(lesson("l1", "One"), null).get();

        StyledPlayerView playerView = activity.findViewById(R.id.video_view);
        assertFalse(playerView.getPlayer().isPlaying());
        // With autoplay off, the player is left paused and its controls stay fully visible.
        assertTrue(playerView.isControllerFullyVisible());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.enter_fullscreen_button).getVisibility());
    }

    @Test
    public void fullscreenButtonsAndBackMoveThePlayerBetweenViews() {
        ActivityController<LessonActivity> controller = open(lesson("l1", "One"), null);
        LessonActivity activity = controller.get();
        StyledPlayerView inline = activity.findViewById(R.id.video_view);
        StyledPlayerView fullscreen = activity.findViewById(R.id.fullscreen_player_view);
        ExoPlayer player = page(activity).player;

        // The controls hide once playing starts; a tap shows them and the fullscreen button.
        assertFalse(inline.isControllerFullyVisible());
        inline.performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.enter_fullscreen_button).getVisibility());
        tap(activity, R.id.enter_fullscreen_button);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.fullscreen_container).getVisibility());
        assertEquals(View.VISIBLE, fullscreen.getVisibility());
        assertSame(player, fullscreen.getPlayer());
        // The one player moves from the inline view to the fullscreen view. It is never attached
        // to both, so inline's player is null.
        assertNull(inline.getPlayer());
        assertFalse(activity.getActionBar().isShowing());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());

        // Back leaves fullscreen and keeps the lesson open.
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
        // Back is consumed while fullscreen: it restores the inline view, the action bar and
        // portrait orientation, and the activity is not finishing.
        assertFalse(activity.isFinishing());
        assertEquals(View.GONE, fullscreen.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.fullscreen_container).getVisibility());
        assertSame(player, inline.getPlayer());
        assertTrue(activity.getActionBar().isShowing());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());

        // Again, leaving through the exit button this time.
        inline.performClick();
        tap(activity, R.id.enter_fullscreen_button);
        // Tapping the fullscreen view shows its controls, which include the exit button.
        fullscreen.performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.exit_fullscreen_button).getVisibility());
        tap(activity, R.id.exit_fullscreen_button);
        assertSame(player, inline.getPlayer());
        assertEquals(View.GONE, fullscreen.getVisibility());

        // Out of fullscreen, back closes the lesson.
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
        // Once out of fullscreen, back is no longer consumed and the activity finishes.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void captionsButtonTurnsTheTextTrackOffAndOn() {
        Lesson lesson = lesson("l1", "One");
        Caption caption = new Caption();
        caption.setUrl("https://videos.example/l1.vtt");
        lesson.setCaptions(Arrays.asList(caption));
        LessonActivity activity = open(lesson, null).get();
        View captions = activity.findViewById(R.id.subtitles_button);
        DefaultTrackSelector selector =
                ((ToggleTrackButtonListener) shadowOf(captions).getOnClickListener()).controller.trackSelector;

        StyledPlayerView inline = activity.findViewById(R.id.video_view);
        // The tap shows the controls, which include the captions button.
        inline.performClick();
        assertEquals(View.VISIBLE, captions.getVisibility());

        tap(activity, R.id.subtitles_button);
        // The first tap disables renderer 2 and switches to the inactive drawable. The second tap
        // enables it again with the active drawable. Neither tap shows a toast.
        assertTrue(selector.getParameters().getRendererDisabled(2));
        assertEquals(R.drawable.captions_inactive, shadowOf(captions.getBackground()).getCreatedFromResId());

        tap(activity, R.id.subtitles_button);
        assertFalse(selector.getParameters().getRendererDisabled(2));
        assertEquals(R.drawable.captions_active, shadowOf(captions.getBackground()).getCreatedFromResId());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void captionsButtonBeforeTheVideoHasLoadedSaysThereAreNone() {
        Lesson lesson = lesson("l1", "One");
        Caption caption = new Caption();
        caption.setUrl("https://videos.example/l1.vtt");
        lesson.setCaptions(Arrays.asList(caption));
        Intent intent = new Intent(app, LessonActivity.class).putExtra("lesson", lesson);
        // The activity is only created and started, never resumed, so the video hasn't loaded when
        // the button is pressed.
        LessonActivity activity = Robolectric.buildActivity(LessonActivity.class, intent).create().start().get();
        View captions = activity.findViewById(R.id.subtitles_button);

        captions.performClick();
        // Both taps find no tracks. The unavailable toast shows and the button keeps the inactive
        // drawable instead of toggling.
        captions.performClick();
        assertEquals(activity.getString(R.string.subtitles_unavailable), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.captions_inactive, shadowOf(captions.getBackground()).getCreatedFromResId());
    }

    @Test
    public void premiumLessonIsLockedForFreeUserUntilTheyUpgrade() {
        Lesson lesson = lesson("l1", "Premium one");
        // Prefs were cleared, so the user has no membership and the premium lesson is locked.
        lesson.isPremium = true;
        ActivityController<LessonActivity> controller = open(lesson, null);
        LessonActivity activity = controller.get();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.premium_overlay).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.video_container).getVisibility());
        // While locked, the player holds no media item, so the video isn't loaded at all.
        assertNull(page(activity).player.getCurrentMediaItem());

        tap(activity, R.id.premium_overlay);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.premium_video_upsell),
                ((TextView) dialog.findViewById(R.id.upsell_text)).getText().toString());
        dialog.dismiss();

        // The user upgrades elsewhere; coming back unlocks the video.
        controller.pause();
        prefs.prefs.edit().putString("KEY_USER_MEMBERSHIP", "premium").commit();
        controller.resume();
        idle();
        assertEquals(View.GONE, activity.findViewById(R.id.premium_overlay).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.video_container).getVisibility());
        assertNotNull(page(activity).player.getCurrentMediaItem());
    }

    @Test
    public void knownTagChipOpensTheTagPage() {
        LessonTag tag = new LessonTag();
        tag.setId("t1");
        tag.setText("Interviewing");
        // The tag is already in tagsByText, so the chip opens the page with that object directly.
        // Leaving for the tag page also pauses playback.
        LessonStore.tagsByText.put("Interviewing", tag);
        Lesson lesson = lesson("l1", "One");
        lesson.setTags(Arrays.asList("Interviewing"));
        LessonActivity activity = open(lesson, null).get();

        ChipGroup chips = activity.findViewById(R.id.tags_chip_group);
        assertEquals(1, chips.getChildCount());
        assertEquals("Interviewing", ((TextView) chips.getChildAt(0)).getText().toString());
        chips.getChildAt(0).performClick();
        idle();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(LessonTagPageActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("t1", ((LessonTag) started.getParcelableExtra("lessonTag")).getId());
        assertFalse(page(activity).player.isPlaying());
    }

    @Test
    public void unknownTagChipIsLookedUpBeforeItsPageOpens() {
        // Only "Salary" exists, and only in Firestore. "Unheard of" exists nowhere.
        FirebaseFirestore.loadJsonString("{\"lesson_tags\":{\"t9\":{\"id\":\"t9\",\"text\":\"Salary\","
                + "\"description\":\"Pay talks\"}}}");
        Lesson lesson = lesson("l1", "One");
        lesson.setTags(Arrays.asList("Salary", "Unheard of"));
        LessonActivity activity = open(lesson, null).get();
        ChipGroup chips = activity.findViewById(R.id.tags_chip_group);

        // A tag nobody knows opens nothing.
        chips.getChildAt(1).performClick();
        idle();
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The lookup by text returns the whole document, which is why the description also reaches
        // the tag page.
        chips.getChildAt(0).performClick();
        idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(LessonTagPageActivity.class.getName(), started.getComponent().getClassName());
        LessonTag tag = started.getParcelableExtra("lessonTag");
        assertEquals("Salary", tag.getText());
        assertEquals("Pay talks", tag.getDescription());
    }

    @Test
    public void parentVideoLinkShowsAndOpensTheFullVideo() {
        // The parent lesson is seeded in Firestore, and the clip's parentVideoId points at it.
        FirebaseFirestore.loadJsonString("{\"lessons\":{\"p1\":{\"firebaseId\":\"p1\",\"name\":\"Full talk\","
                + "\"type\":\"video\",\"videoUrl\":\"https://videos.example/p1.mp4\",\"summaryMarkdown\":\"All of it\","
                + "\"numViews\":12}}}");
        Lesson lesson = lesson("l1", "Clip");
        lesson.setParentVideoId("p1");
        LessonActivity activity = open(lesson, null).get();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.parent_video_container).getVisibility());
        assertEquals("Full talk", text(activity, R.id.lesson_name));
        // The card opens a new LessonActivity for the parent and pauses this one.
        tap(activity, R.id.video_card);
        idle();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(LessonActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("p1", ((Lesson) started.getParcelableExtra("lesson")).getFirebaseId());
        assertFalse(page(activity).player.isPlaying());
    }

    @Test
    public void parentVideoLinkStaysHiddenWhenTheParentIsGone() {
        Lesson lesson = lesson("l1", "Clip");
        // The lookup for an id with no document finds nothing, so the link stays gone.
        lesson.setParentVideoId("missing");
        LessonActivity activity = open(lesson, null).get();
        assertEquals(View.GONE, activity.findViewById(R.id.parent_video_container).getVisibility());
    }

    @Test
    public void countsShowAndLikeToggles() {
        // The stored document already lists "a", matching the parcel, so liking appends "u1" to a
        // list of one.
        FirebaseFirestore.loadJsonString("{\"lessons\":{\"l1\":{\"firebaseId\":\"l1\",\"likingUserIds\":[\"a\"]}}}");
        Lesson lesson = lesson("l1", "One");
        lesson.setNumViews(1);
        lesson.setLikingUserIds(new ArrayList<>(Arrays.asList("a")));
        LessonActivity activity = open(lesson, null).get();

        // A count of 1 uses the singular words, and 2 switches to the plural.
        assertEquals("1 view", text(activity, R.id.num_views_text));
        assertEquals("1 like", text(activity, R.id.num_likes_text));
        assertEquals("Like", text(activity, R.id.like_icon));

        tap(activity, R.id.like_layout);
        // The two-second clock advance lets posted and timed work from the like tap finish before
        // the count and the document are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("2 likes", text(activity, R.id.num_likes_text));
        assertEquals("Unlike", text(activity, R.id.like_icon));
        // The new liker is appended after the existing one, which keeps the list in order.
        assertEquals(Arrays.asList("a", "u1"), field("lessons/l1", "likingUserIds"));

        tap(activity, R.id.like_layout);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("1 like", text(activity, R.id.num_likes_text));
        assertEquals("Like", text(activity, R.id.like_icon));
        assertEquals(Arrays.asList("a"), field("lessons/l1", "likingUserIds"));
    }

    @Test
    public void editorsChoiceBadgeShowsOnlyForEditorsChoice() {
        Lesson picked = lesson("l1", "One");
        // The badge depends on this exact tag text.
        picked.setTags(Arrays.asList("Editor's Choice"));
        assertEquals(View.VISIBLE, open(picked, null).get().findViewById(R.id.editors_choice_view).getVisibility());
        // The second lesson has no tags, so its page hides the badge.
        assertEquals(View.GONE, open(lesson("l2", "Two"), null).get().findViewById(R.id.editors_choice_view).getVisibility());
    }

    @Test
    public void shareSendsTheLessonLink() {
        LessonActivity activity = open(lesson("l1", "One"), null).get();
        tap(activity, R.id.share_button);

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The share text carries the lesson link built from the lesson's id.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("https://www.lessons.example/lesson/l1"));
    }

    @Test
    public void saveToPlaylistOpensThePlaylistPicker() {
        LessonActivity activity = open(lesson("l1", "One"), null).get();
        tap(activity, R.id.save_to_playlist_button);
        // The dialog shown is the page's own addToPlaylistDialog.
        assertSame(page(activity).addToPlaylistDialog.dialog, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void nextLessonButtonWalksTheListAndIsHiddenWithoutOne() {
        ArrayList<Lesson> list = new ArrayList<>(Arrays.asList(lesson("l1", "One"), lesson("l2", "Two")));
        LessonActivity activity = open(list.get(0), list).get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.next_lesson_button).getVisibility());
        // The next button reuses the same activity. Title and page lesson change to "l2" without a
        // new activity starting.
        tap(activity, R.id.next_lesson_button);
        assertEquals("Two", text(activity, R.id.lesson_title));
        assertEquals("l2", page(activity).lesson.getFirebaseId());

        // Opened without a list, the page has no next lesson and hides the button.
        LessonActivity alone = open(lesson("l3", "Three"), null).get();
        assertEquals(View.GONE, alone.findViewById(R.id.next_lesson_button).getVisibility());
    }

    @Test
    public void summaryShowsTheMarkdownAndItsLinksOpen() {
        Lesson lesson = lesson("l1", "One");
        lesson.setSummaryMarkdown("Read **this** and [the guide](https://guides.example/offer)");
        LessonActivity activity = open(lesson, null).get();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.summary_container).getVisibility());
        TextView summary = activity.findViewById(R.id.summary_text);
        // The markdown is rendered, so the bold and link markers are gone from the text. The link
        // becomes exactly one clickable span.
        assertEquals("Read this and the guide", summary.getText().toString().trim());
        ClickableSpan[] links = ((Spanned) summary.getText()).getSpans(0, summary.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        // Clicking the span starts a view of the link's target and pauses playback.
        links[0].onClick(summary);
        idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse("https://guides.example/offer"), started.getData());
        assertFalse(page(activity).player.isPlaying());
    }

    @Test
    public void lockedSummaryShowsTheExcerptAndTheUpsell() {
        Lesson lesson = lesson("l1", "One");
        lesson.isPremium = true;
        lesson.setSummaryMarkdown("Premium notes");
        LessonActivity activity = open(lesson, null).get();

        // For a locked lesson the free layout shows and the full summary is hidden. The summary
        // here is short, so the excerpt holds all of it.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.summary_text_free_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.summary_text_layout).getVisibility());
        assertEquals("Premium notes", text(activity, R.id.summary_text_free).trim());
        tap(activity, R.id.unlock_button);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void nowPlayingNotificationShowsWhileTheLessonIsOpen() {
        // The permission is granted so the page is allowed to post its notification.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        ActivityController<LessonActivity> controller = open(lesson("l1", "One"), null);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        // The now-playing notification is looked up by id 421.
        Notification notification = shadowOf(manager).getNotification(421);
        assertNotNull(notification);
        assertEquals("Lesson playing", shadowOf(notification).getContentTitle().toString());
        assertEquals("Now playing \"One\"", shadowOf(notification).getContentText().toString());

        // Destroying the lesson removes the notification, so it shows only while the lesson is
        // open.
        controller.pause().stop().destroy();
        assertNull(shadowOf(manager).getNotification(421));
    }

    @Test
    public void progressAndSpeedAreSavedWhenTheLessonIsLeft() {
        // The local video lasts 600000 ms, or ten minutes, which is long enough that 20 seconds in
        // is nowhere near the end.
        ActivityController<LessonActivity> controller = open(localLesson("l1", "One", 600000L), null);
        LessonActivity activity = controller.get();

        tap(activity, R.id.speed_button);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        RecyclerView options = dialog.findViewById(R.id.dialog_options);
        View fast = null;
        for (int i = 0; i < options.getChildCount(); i++) {
            TextView label = options.getChildAt(i).findViewById(R.id.speed_text);
            // The 2x row is found by its label, since the list's order isn't relied on.
            if (label.getText().toString().equals("2x")) {
                fast = options.getChildAt(i);
            }
        }
        fast.performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals(2.0f, page(activity).player.getPlaybackParameters().speed, 0f);
        assertEquals(2.0f, prefs.prefs.getFloat("KEY_VIDEO_PLAYBACK_SPEED", 1f), 0f);

        // Ten seconds of clock at 2x speed is about 20 seconds of video. The saved value is
        // allowed to fall anywhere from 19000 to 21000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        controller.pause();
        long saved = prefs.getWatchProgressMs("l1");
        assertTrue("saved " + saved, saved >= 19000L && saved <= 21000L);
    }

    @Test
    public void progressIsNotSavedNearTheEnd() {
        // Four seconds into an 8000 ms video, the page treats the position as near the end, so
        // nothing is saved and 0 is read back.
        ActivityController<LessonActivity> controller = open(localLesson("l1", "One", 8000L), null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        controller.pause();
        assertEquals(0L, prefs.getWatchProgressMs("l1"));
    }

    @Test
    public void endedLessonMovesOnToTheNextWhenAutoAdvanceIsOn() {
        // The first lesson lasts 3000 ms, so four seconds of clock play past its end and
        // auto-advance loads "Two".
        prefs.prefs.edit().putBoolean("VIDEO_AUTO_ADVANCE_ENABLED", true).commit();
        ArrayList<Lesson> list = new ArrayList<>(Arrays.asList(localLesson("l1", "One", 3000L), lesson("l2", "Two")));
        LessonActivity activity = open(list.get(0), list).get();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("Two", text(activity, R.id.lesson_title));
    }

    @Test
    public void lessonEndingInFullscreenAdvancesToTheNextPageInline() {
        prefs.prefs.edit().putBoolean("VIDEO_AUTO_ADVANCE_ENABLED", true).commit();
        ArrayList<Lesson> list = new ArrayList<>(Arrays.asList(localLesson("l1", "One", 3000L), lesson("l2", "Two")));
        LessonActivity activity = open(list.get(0), list).get();
        ((StyledPlayerView) activity.findViewById(R.id.video_view)).performClick();
        tap(activity, R.id.enter_fullscreen_button);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("Two", text(activity, R.id.lesson_title));
        // Advancing out of fullscreen returns the player to the inline view with the action bar
        // and portrait orientation. The next back then closes the lesson instead of leaving
        // fullscreen.
        assertEquals(View.GONE, activity.findViewById(R.id.fullscreen_container).getVisibility());
        assertSame(page(activity).player, ((StyledPlayerView) activity.findViewById(R.id.video_view)).getPlayer());
        assertTrue(activity.getActionBar().isShowing());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());

        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void endedLessonStaysWhenAutoAdvanceIsOff() {
        // The cleared prefs leave auto-advance off, so the ended lesson stays on "One".
        ArrayList<Lesson> list = new ArrayList<>(Arrays.asList(localLesson("l1", "One", 3000L), lesson("l2", "Two")));
        LessonActivity activity = open(list.get(0), list).get();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("One", text(activity, R.id.lesson_title));
    }
}
