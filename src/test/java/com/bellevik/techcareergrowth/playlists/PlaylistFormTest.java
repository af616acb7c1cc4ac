/*
 * Tests the create and edit playlist forms the way a user would: typing into the inputs, using the
 * clear buttons and pressing save. Saving reads both fields trimmed and refuses blank ones with a
 * toast before anything is written. A successful save writes the playlist document and finishes
 * the screen; a failed write shows a toast and keeps the screen open. The edit form takes a whole
 * Playlist under the "playlist" extra and returns the updated one in its result intent.
 * storedPlaylists reads the collection back and is package-visible so the other playlist tests can
 * reuse it.
 */
package com.bellevik.techcareergrowth.playlists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import app.course.download.UserPrefs;
import com.bellevik.techcareergrowth.R;
import com.bellevik.techcareergrowth.models.Playlist;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.QuerySnapshot;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

// The create and edit playlist screens, filled in and saved the way a user does.
@RunWith(RobolectricTestRunner.class)
public class PlaylistFormTest {

    @Before
    public void setUp() {
        FirebaseFirestore.clearAll();
        UserPrefs prefs = UserPrefs.Companion.getInstance(RuntimeEnvironment.getApplication());
        // commit is synchronous, so the cleared preferences are in place before "u1" is stored as
        // the creator for new playlists.
        prefs.prefs.edit().clear().commit();
        prefs.setUserId("u1");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * get() only completes once the main looper runs, so idle must come before getResult, which
     * fails on a task that has not finished. Every document is mapped to Playlist.
     */
    static List<Playlist> storedPlaylists() {
        Task<QuerySnapshot> task = FirebaseFirestore.getInstance().collection("playlists").get();
        idle();
        return task.getResult().toObjects(Playlist.class);
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void createSavesTheNewPlaylistAndCloses() {
        CreatePlaylistActivity activity = Robolectric.buildActivity(CreatePlaylistActivity.class).setup().get();
        // The leading and trailing spaces must be trimmed away; the stored name must be "Interview
        // prep".
        activity.binding.playlistNameInput.setText("  Interview prep ");
        activity.binding.playlistDescriptionInput.setText("System design talks");
        // Whole seconds, because createdAt is compared as seconds. A playlist saved after this
        // line must have a createdAt at or above it.
        long before = System.currentTimeMillis() / 1000;
        activity.binding.saveButton.performClick();
        idle();

        List<Playlist> stored = storedPlaylists();
        assertEquals(1, stored.size());
        Playlist playlist = stored.get(0);
        assertEquals("Interview prep", playlist.getName());
        assertEquals("System design talks", playlist.getDescription());
        assertEquals("u1", playlist.getCreatorUserId());
        // The form gives the new playlist a non-empty id of its own and starts it with no lessons.
        assertFalse(playlist.getId().isEmpty());
        assertTrue(playlist.getCreatedAt() >= before);
        assertTrue(playlist.getLessonIds().isEmpty());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void clearButtonsShowWithTextAndEmptyTheirField() {
        CreatePlaylistActivity activity = Robolectric.buildActivity(CreatePlaylistActivity.class).setup().get();
        // The clear buttons are hidden while their field is empty and appear as soon as it has
        // text. Clearing empties the field and hides the button again.
        assertEquals(View.GONE, activity.binding.clearName.getVisibility());
        activity.binding.playlistNameInput.setText("Mine");
        activity.binding.playlistDescriptionInput.setText("About");
        assertEquals(View.VISIBLE, activity.binding.clearName.getVisibility());
        assertEquals(View.VISIBLE, activity.binding.clearDescription.getVisibility());

        activity.binding.clearName.performClick();
        activity.binding.clearDescription.performClick();
        assertEquals("", activity.binding.playlistNameInput.getText().toString());
        assertEquals("", activity.binding.playlistDescriptionInput.getText().toString());
        assertEquals(View.GONE, activity.binding.clearName.getVisibility());
        assertEquals(View.GONE, activity.binding.clearDescription.getVisibility());
    }

    @Test
    public void blankNameOrDescriptionIsRefused() {
        CreatePlaylistActivity activity = Robolectric.buildActivity(CreatePlaylistActivity.class).setup().get();
        // A name made only of spaces counts as blank. The name check runs, and the name_empty
        // toast is shown, before the description is looked at.
        activity.binding.playlistNameInput.setText("   ");
        activity.binding.playlistDescriptionInput.setText("About");
        activity.binding.saveButton.performClick();
        assertEquals(text(R.string.name_empty), ShadowToast.getTextOfLatestToast());

        activity.binding.playlistNameInput.setText("Mine");
        activity.binding.playlistDescriptionInput.setText("");
        activity.binding.saveButton.performClick();
        assertEquals(text(R.string.description_empty), ShadowToast.getTextOfLatestToast());

        // Even after idling, neither refused save may have written a document or closed the
        // screen.
        idle();
        assertTrue(storedPlaylists().isEmpty());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void createFailureShowsAToastAndStays() {
        // The failure is set before the form is built, so the single write on save fails.
        FirebaseFirestore.setFailure("playlists", new FirebaseFirestoreException("offline",
                FirebaseFirestoreException.Code.UNAVAILABLE));
        CreatePlaylistActivity activity = Robolectric.buildActivity(CreatePlaylistActivity.class).setup().get();
        activity.binding.playlistNameInput.setText("Mine");
        activity.binding.playlistDescriptionInput.setText("About");
        activity.binding.saveButton.performClick();
        idle();
        assertEquals(text(R.string.something_went_wrong), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    /**
     * Reads p1 back as a Playlist so it can be passed whole under the "playlist" extra, just as a
     * stored document would be.
     */
    private static Playlist seededPlaylist() {
        FirebaseFirestore.loadJsonString("{\"playlists\":{\"p1\":{\"id\":\"p1\",\"creatorUserId\":\"u1\","
                + "\"name\":\"Old name\",\"description\":\"Old text\",\"createdAt\":100,\"lessonIds\":[\"l1\"]}}}");
        Task<DocumentSnapshot> task = FirebaseFirestore.getInstance().collection("playlists").document("p1").get();
        idle();
        return task.getResult().toObject(Playlist.class);
    }

    @Test
    public void editUpdatesThePlaylistAndHandsItBack() {
        Playlist playlist = seededPlaylist();
        EditPlaylistActivity activity = Robolectric.buildActivity(EditPlaylistActivity.class,
                new Intent().putExtra("playlist", playlist)).setup().get();
        assertEquals(activity.getString(R.string.edit_playlist), activity.getActionBar().getTitle().toString());
        assertEquals("Old name", activity.binding.playlistNameInput.getText().toString());
        assertEquals("Old text", activity.binding.playlistDescriptionInput.getText().toString());

        activity.binding.clearName.performClick();
        // The trailing space must be trimmed, and the untouched description must keep its old
        // value.
        activity.binding.playlistNameInput.setText("New name ");
        activity.binding.saveButton.performClick();
        idle();

        Playlist stored = storedPlaylists().get(0);
        assertEquals("New name", stored.getName());
        assertEquals("Old text", stored.getDescription());
        // The edit keeps the original createdAt of 100 rather than stamping the save time.
        assertEquals(100, stored.getCreatedAt());
        assertTrue(activity.isFinishing());
        // The form finishes with result code 420. PlaylistActivityTest passes this code to the
        // playlist screen together with the result intent, which carries the updated playlist with
        // its id unchanged.
        assertEquals(420, shadowOf(activity).getResultCode());
        Playlist returned = shadowOf(activity).getResultIntent().getParcelableExtra("playlist", Playlist.class);
        assertEquals("New name", returned.getName());
        assertEquals("p1", returned.getId());
    }

    @Test
    public void editRefusesBlanksAndReportsFailure() {
        Playlist playlist = seededPlaylist();
        EditPlaylistActivity activity = Robolectric.buildActivity(EditPlaylistActivity.class,
                new Intent().putExtra("playlist", playlist)).setup().get();
        // Clearing the seeded description makes the next save fail the description check, so
        // nothing is sent.
        activity.binding.clearDescription.performClick();
        activity.binding.saveButton.performClick();
        assertEquals(text(R.string.description_empty), ShadowToast.getTextOfLatestToast());

        activity.binding.playlistDescriptionInput.setText("New text");
        // The failure is set only after the blank check passes, so this save reaches Firestore and
        // fails there.
        FirebaseFirestore.setFailure("playlists", new FirebaseFirestoreException("denied",
                FirebaseFirestoreException.Code.PERMISSION_DENIED));
        activity.binding.saveButton.performClick();
        idle();
        assertEquals(text(R.string.something_went_wrong), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // Passing null lifts the failure so the collection can be read. The old description shows
        // the failed update left the document unchanged.
        FirebaseFirestore.setFailure("playlists", null);
        assertEquals("Old text", storedPlaylists().get(0).getDescription());
    }
}
