/*
 * Tests the screen that shows one playlist, always opened with the playlist id under the "id"
 * extra. Each test formats the shared DATA with a creator id and seeds Firestore with it, so the
 * current user u1 is either the playlist's owner or a visitor. Helpers lay out the RecyclerView
 * and read its rows: row 0 is the header with name, description and action buttons, and the
 * lessons follow in lessonIds order. The tests cover opening lessons and saving a copy. They also
 * cover editing through EditPlaylistActivity with its result handed back, and deleting behind a
 * confirm dialog. Finally they cover load and delete failures shown as toasts.
 * PlaylistFormTest.storedPlaylists is reused to read the collection back after a change.
 */
package com.bellevik.techcareergrowth.playlists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import app.course.download.UserPrefs;
import app.learning.LessonStore;
import com.bellevik.techcareergrowth.R;
import com.bellevik.techcareergrowth.learning.LessonActivity;
import com.bellevik.techcareergrowth.models.Lesson;
import com.bellevik.techcareergrowth.models.Playlist;
import com.bellevik.techcareergrowth.qanda.QandAThreadActivity;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

// The playlist screen, opened with a playlist id the way every caller opens it.
@RunWith(RobolectricTestRunner.class)
public class PlaylistActivityTest {

    /**
     * The %s fills p1's creatorUserId. lessonIds lists l2 before l1 although l1 is older, so rows
     * 1 and 2 show that the screen follows lessonIds order rather than createdAt: the question
     * comes first, then the video.
     */
    private static final String DATA = "{\"playlists\":{"
            + "\"p1\":{\"id\":\"p1\",\"creatorUserId\":\"%s\",\"name\":\"Backend\",\"description\":\"APIs and queues\","
            + "\"createdAt\":100,\"lessonIds\":[\"l2\",\"l1\"]}},"
            + "\"lessons\":{"
            + "\"l1\":{\"firebaseId\":\"l1\",\"type\":\"video\",\"name\":\"Queues\",\"videoUrl\":\"https://v/1.mp4\","
            + "\"summaryMarkdown\":\"s\",\"createdAt\":1},"
            + "\"l2\":{\"firebaseId\":\"l2\",\"type\":\"q&a\",\"questionText\":\"REST or gRPC?\",\"createdAt\":2}}}";

    @Before
    public void setUp() {
        FirebaseFirestore.clearAll();
        UserPrefs prefs = UserPrefs.Companion.getInstance(RuntimeEnvironment.getApplication());
        prefs.prefs.edit().clear().commit();
        prefs.setUserId("u1");
        // The lesson cache, the id map and the listener list are static, so they are emptied here
        // to keep lessons from an earlier test out of this one.
        LessonStore.allLessons = null;
        LessonStore.lessonsById.clear();
        LessonStore.lessonsListeners.clear();
        LessonStore.playlists = null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static PlaylistActivity open(String creator) {
        // The same seed serves both owner tests (u1) and visitor tests (u2); only p1's creator
        // changes.
        FirebaseFirestore.loadJsonString(String.format(DATA, creator));
        PlaylistActivity activity = Robolectric.buildActivity(PlaylistActivity.class,
                new Intent().putExtra("id", "p1")).setup().get();
        idle();
        return activity;
    }

    /**
     * Measures and lays out the list at 480 by 4000 pixels so that the header and both lesson rows
     * are attached before getChildAt is called. Position 0 is always the header.
     */
    private static View row(PlaylistActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.playlist_detail_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.getChildAt(position);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void showsThePlaylistAndOpensItsLessons() {
        PlaylistActivity activity = open("u2");
        assertEquals("Backend", activity.getTitle().toString());
        View header = row(activity, 0);
        assertEquals("Backend", text(header, R.id.playlist_detail_name));
        assertEquals("APIs and queues", text(header, R.id.playlist_detail_description));
        // The question card wraps the question text in quotation marks.
        assertEquals("\"REST or gRPC?\"", text(row(activity, 1), R.id.thread_item_text));
        assertEquals("Queues", text(row(activity, 2), R.id.video_card_title));

        // A video lesson opens LessonActivity and a q&a lesson opens QandAThreadActivity. Both
        // receive the Lesson as a parcelable under "lesson".
        row(activity, 2).performClick();
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(LessonActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("l1", video.getParcelableExtra("lesson", Lesson.class).getFirebaseId());

        row(activity, 1).performClick();
        Intent question = shadowOf(activity).getNextStartedActivity();
        assertEquals(QandAThreadActivity.class.getName(), question.getComponent().getClassName());
        assertEquals("l2", question.getParcelableExtra("lesson", Lesson.class).getFirebaseId());
    }

    @Test
    public void someoneElsesPlaylistCanBeSavedButNotEditedOrDeleted() {
        PlaylistActivity activity = open("u2");
        View header = row(activity, 0);
        assertEquals(View.GONE, header.findViewById(R.id.edit_playlist_button).getVisibility());
        // onCreateOptionsMenu is called on a RoboMenu so the delete item's visibility can be read
        // directly. A visitor must not see it.
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        assertFalse(menu.findItem(R.id.delete_playlist).isVisible());

        header.findViewById(R.id.save_playlist_copy_button).performClick();
        idle();
        assertEquals(View.VISIBLE, header.findViewById(R.id.playlist_copy_saved).getVisibility());
        assertEquals(activity.getString(R.string.playlist_saved), ShadowToast.getTextOfLatestToast());
        Playlist copy = null;
        // After the save the collection holds the original and one copy, so the copy is whichever
        // playlist is not p1.
        for (Playlist playlist : PlaylistFormTest.storedPlaylists()) {
            if (!playlist.getId().equals("p1")) copy = playlist;
        }
        // The copy belongs to the viewer, points back to p1 through originatingPlaylistId, and
        // keeps the name and lesson order.
        assertEquals("u1", copy.getCreatorUserId());
        assertEquals("p1", copy.getOriginatingPlaylistId());
        assertEquals("Backend", copy.getName());
        assertEquals(List.of("l2", "l1"), copy.getLessonIds());
    }

    @Test
    public void theCreatorEditsThePlaylist() {
        PlaylistActivity activity = open("u1");
        // The edit button in the header is only usable here because u1 created the playlist.
        row(activity, 0).findViewById(R.id.edit_playlist_button).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditPlaylistActivity.class.getName(), started.getComponent().getClassName());

        EditPlaylistActivity edit = Robolectric.buildActivity(EditPlaylistActivity.class, started).setup().get();
        edit.binding.playlistNameInput.setText("Backend basics");
        edit.binding.saveButton.performClick();
        idle();
        // Hands the edit screen's result code and intent to the playlist screen, as the system
        // would after that screen finishes. The new name is checked only after this delivery.
        shadowOf(activity).receiveResult(started, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        idle();

        assertEquals("Backend basics", activity.getTitle().toString());
        assertEquals("Backend basics", text(row(activity, 0), R.id.playlist_detail_name));
    }

    @Test
    public void theCreatorDeletesThePlaylistAfterConfirming() {
        PlaylistActivity activity = open("u1");
        // clickMenuItem returns true when the activity handled the item. The screen only deletes
        // after the positive button of the confirm dialog is pressed.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.delete_playlist));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        // Reading the collection back empty shows that the p1 document was removed, not just
        // hidden.
        assertTrue(PlaylistFormTest.storedPlaylists().isEmpty());
        assertEquals(activity.getString(R.string.playlist_deleted), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancellingTheConfirmKeepsThePlaylist() {
        PlaylistActivity activity = open("u1");
        shadowOf(activity).clickMenuItem(R.id.delete_playlist);
        // The negative button must leave both the document and the screen in place.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(1, PlaylistFormTest.storedPlaylists().size());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aFailedDeleteShowsAToast() {
        PlaylistActivity activity = open("u1");
        // The failure is set after the screen has loaded, so only the delete request fails.
        FirebaseFirestore.setFailure("playlists", new FirebaseFirestoreException("denied",
                FirebaseFirestoreException.Code.PERMISSION_DENIED));
        shadowOf(activity).clickMenuItem(R.id.delete_playlist);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(activity.getString(R.string.something_went_wrong), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aMissingPlaylistClosesTheScreen() {
        // Nothing is seeded and setUp cleared Firestore, so no document has the id "gone".
        PlaylistActivity activity = Robolectric.buildActivity(PlaylistActivity.class,
                new Intent().putExtra("id", "gone")).setup().get();
        idle();
        assertEquals(activity.getString(R.string.playlist_not_found), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aFailedLoadShowsAToast() {
        // The failure is set before the screen is built, so its very first read of the playlist
        // fails.
        FirebaseFirestore.setFailure("playlists", new FirebaseFirestoreException("offline",
                FirebaseFirestoreException.Code.UNAVAILABLE));
        PlaylistActivity activity = Robolectric.buildActivity(PlaylistActivity.class,
                new Intent().putExtra("id", "p1")).setup().get();
        idle();
        assertEquals(activity.getString(R.string.something_went_wrong), ShadowToast.getTextOfLatestToast());
    }
}
