/*
 * Each test loads the user's playlists into Firestore and attaches the app's own query and
 * PlaylistsCallback, so LessonStore.playlists fills from snapshots. It then opens a question
 * thread for lesson q1 and shows the picker from the activity's menu. The picker's RecyclerView is
 * measured and laid out by hand so its rows exist, and this must be redone after data changes to
 * bind the new state. Writes are checked by reading playlist documents back, and by a
 * PlaylistListener added to the store's static set.
 */
package app.playlists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import app.course.download.UserPrefs;
import app.learning.LessonStore;
import app.learning.PlaylistsCallback;
import com.bellevik.techcareergrowth.R;
import com.bellevik.techcareergrowth.models.Lesson;
import com.bellevik.techcareergrowth.models.Playlist;
import com.bellevik.techcareergrowth.playlists.CreatePlaylistActivity;
import com.bellevik.techcareergrowth.qanda.QandAThreadActivity;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

// The add-to-playlist picker, opened from a question's menu.
@RunWith(RobolectricTestRunner.class)
public class PlaylistPickerDialogTest {

    @Before
    public void setUp() {
        // LessonStore keeps the playlists and listeners in static fields, so they are reset
        // together with Firestore and the preferences; u1 is the creator that the query matches.
        FirebaseFirestore.clearAll();
        UserPrefs prefs = UserPrefs.Companion.getInstance(RuntimeEnvironment.getApplication());
        prefs.prefs.edit().clear().commit();
        prefs.setUserId("u1");
        LessonStore.playlists = null;
        LessonStore.playlistListeners.clear();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static QandAThreadActivity openQuestionWithPlaylists(String playlists) {
        FirebaseFirestore.loadJsonString("{\"playlists\":{" + playlists + "}}");
        // This user's playlists, newest first. The snapshot listener keeps delivering later
        // changes, which the second test relies on.
        FirebaseFirestore.getInstance().collection("playlists").whereEqualTo("creatorUserId", "u1")
                .orderBy("createdAt", Query.Direction.DESCENDING)
                .addSnapshotListener(new PlaylistsCallback(RuntimeEnvironment.getApplication()));
        idle();
        Lesson question = new Lesson();
        // q1 is the id that each box looks for in a playlist's lessonIds.
        question.setFirebaseId("q1");
        question.setType("q&a");
        question.setQuestionText("How do I prepare?");
        QandAThreadActivity activity = Robolectric.buildActivity(QandAThreadActivity.class,
                new Intent().putExtra("lesson", question)).setup().get();
        idle();
        return activity;
    }

    private static Dialog showPicker(QandAThreadActivity activity) {
        // clickMenuItem returns false when the menu has no such item, which fails the test here.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.add_to_playlist));
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static List<View> rows(Dialog dialog) {
        RecyclerView list = dialog.findViewById(R.id.playlist_options);
        // Measuring and laying out by hand makes the list create a row per playlist; 480 px wide
        // and at most 2000 px tall leaves room for every row used here.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, list.getMeasuredHeight());
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }

    private static List<String> storedLessonIds(String playlistId) {
        // Idling before reading lets the assertion see what the writes left in the stored
        // document.
        Task<DocumentSnapshot> task = FirebaseFirestore.getInstance().collection("playlists").document(playlistId).get();
        idle();
        return task.getResult().toObject(Playlist.class).getLessonIds();
    }

    @Test
    public void eachPlaylistHasABoxThatAddsOrRemovesTheQuestion() {
        // p1, created at 200, is newer than p2 at 100, so Later is the first row; only Later holds
        // q1.
        QandAThreadActivity activity = openQuestionWithPlaylists(
                "\"p1\":{\"id\":\"p1\",\"creatorUserId\":\"u1\",\"name\":\"Later\",\"createdAt\":200,\"lessonIds\":[\"q1\"]},"
                + "\"p2\":{\"id\":\"p2\",\"creatorUserId\":\"u1\",\"name\":\"Interviews\",\"createdAt\":100,\"lessonIds\":[\"x\"]}");
        List<Playlist> told = new ArrayList<>();
        LessonStore.playlistListeners.add(new LessonStore.PlaylistListener() {
            @Override public void onPlaylistUpdated(Playlist playlist) { told.add(playlist); }
            @Override public void onPlaylistsLoaded(List<Playlist> playlists) { }
        });
        Dialog dialog = showPicker(activity);
        assertEquals(activity.getString(R.string.add_to_playlist), shadowOf(dialog).getTitle().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.no_playlists_empty_state).getVisibility());

        List<View> rows = rows(dialog);
        assertEquals("Later", ((TextView) rows.get(0).findViewById(R.id.playlist_name)).getText().toString());
        CheckBox later = rows.get(0).findViewById(R.id.in_playlist_checkbox);
        CheckBox interviews = rows.get(1).findViewById(R.id.in_playlist_checkbox);
        assertTrue(later.isChecked());
        assertFalse(interviews.isChecked());

        rows.get(1).performClick();   // a tap on the row flips its box
        // Tapping the box itself unchecks Later.
        later.performClick();
        idle();
        assertTrue(interviews.isChecked());
        assertFalse(later.isChecked());
        // Adding appends q1 after x; removing leaves p1 with no lessons.
        assertEquals(List.of("x", "q1"), storedLessonIds("p2"));
        assertEquals(List.of(), storedLessonIds("p1"));
        // Each change is reported once, in tap order, p2 first.
        assertEquals(2, told.size());
        assertEquals("p2", told.get(0).getId());

        dialog.findViewById(R.id.done_button).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aQuestionTakenOutOfAPlaylistElsewhereIsOnlyUnchecked() {
        QandAThreadActivity activity = openQuestionWithPlaylists(
                "\"p1\":{\"id\":\"p1\",\"creatorUserId\":\"u1\",\"name\":\"Later\",\"createdAt\":200,\"lessonIds\":[\"q1\"]}");
        Dialog dialog = showPicker(activity);
        CheckBox later = rows(dialog).get(0).findViewById(R.id.in_playlist_checkbox);
        List<Playlist> told = new ArrayList<>();
        // Added after the picker shows, so only updates from here on are counted.
        LessonStore.playlistListeners.add(new LessonStore.PlaylistListener() {
            @Override public void onPlaylistUpdated(Playlist playlist) { told.add(playlist); }
            @Override public void onPlaylistsLoaded(List<Playlist> playlists) { }
        });

        // q1 is removed in Firestore directly, not through the picker.
        FirebaseFirestore.getInstance().collection("playlists").document("p1").update("lessonIds", List.of());
        idle();
        // Laying out again binds the rows to the new snapshot.
        rows(dialog);
        assertFalse(later.isChecked());
        // The box changed because the data changed, not because of a tap, so no update is
        // reported.
        assertEquals(List.of(), told);
    }

    @Test
    public void noPlaylistsShowsTheEmptyStateAndCreateOpensTheForm() {
        // An empty body gives a playlists collection with no documents.
        QandAThreadActivity activity = openQuestionWithPlaylists("");
        Dialog dialog = showPicker(activity);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.no_playlists_empty_state).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.playlist_options).getVisibility());

        // The create button starts CreatePlaylistActivity, which the test then runs from that
        // intent.
        dialog.findViewById(R.id.create_playlist_button).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CreatePlaylistActivity.class.getName(), started.getComponent().getClassName());
        CreatePlaylistActivity create = Robolectric.buildActivity(CreatePlaylistActivity.class, started).setup().get();
        create.binding.playlistNameInput.setText("Questions");
        create.binding.playlistDescriptionInput.setText("To read");
        // After idling, the snapshot listener brings the saved playlist into the picker, which is
        // still open.
        create.binding.saveButton.performClick();
        idle();

        // Once a playlist exists, the list replaces the empty state.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.playlist_options).getVisibility());
        List<View> rows = rows(dialog);
        assertEquals(1, rows.size());
        assertEquals("Questions", ((TextView) rows.get(0).findViewById(R.id.playlist_name)).getText().toString());
        // The new playlist does not hold the question yet.
        assertFalse(((CheckBox) rows.get(0).findViewById(R.id.in_playlist_checkbox)).isChecked());
    }
}
