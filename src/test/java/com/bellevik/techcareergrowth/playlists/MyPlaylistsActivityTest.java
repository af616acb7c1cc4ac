/*
 * Tests the "my playlists" screen under Robolectric. Each test seeds the Firestore used here
 * through loadJsonString, then registers the same user-filtered, newest-first snapshot query with
 * a PlaylistsCallback. After that it builds the activity and checks the rows, the empty view and
 * the intents the screen starts. The query is always registered before the screen is built, in the
 * order the main screen would do it. setUp resets Firestore, the shared preferences and the static
 * LessonStore playlist state, because those statics outlive a single test and would otherwise
 * carry rows or listeners into the next one.
 */
package com.bellevik.techcareergrowth.playlists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.course.download.UserPrefs;
import app.learning.LessonStore;
import app.learning.PlaylistsCallback;
import com.bellevik.techcareergrowth.R;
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
import org.robolectric.android.controller.ActivityController;

// The "my playlists" screen, fed by the same playlists listener the main screen registers.
@RunWith(RobolectricTestRunner.class)
public class MyPlaylistsActivityTest {

    @Before
    public void setUp() {
        FirebaseFirestore.clearAll();
        UserPrefs prefs = UserPrefs.Companion.getInstance(RuntimeEnvironment.getApplication());
        // commit writes synchronously, so the cleared preferences are in place before setUserId
        // stores the new id.
        prefs.prefs.edit().clear().commit();
        // "u1" is the creatorUserId that listenToUserPlaylists filters on and that the seeded
        // documents use for the current user.
        prefs.setUserId("u1");
        // Clearing the static playlist cache and listener set keeps a screen from showing, or a
        // test from counting, state left behind by an earlier test.
        LessonStore.playlists = null;
        LessonStore.playlistListeners.clear();
    }

    private static void idle() {
        // Runs every task queued on the main looper. The tests call it after each step that posts
        // work there, so that the assertions that follow see the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // What MainActivity does once the user is known.
    private static void listenToUserPlaylists() {
        // Keeps only u1's documents and sorts them by createdAt, largest first. With the first
        // test's seed (p1 at 100, p2 at 200, p3 owned by u2 at 300), this yields p2 then p1.
        FirebaseFirestore.getInstance().collection("playlists").whereEqualTo("creatorUserId", "u1")
                .orderBy("createdAt", Query.Direction.DESCENDING)
                .addSnapshotListener(new PlaylistsCallback(RuntimeEnvironment.getApplication()));
        idle();
    }

    private static List<String> rowNames(MyPlaylistsActivity activity) {
        // A ListView only creates child rows once it is measured and laid out, so getChildCount
        // would be 0 without this. A height of 2000 pixels leaves room for every seeded row.
        activity.binding.listView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        activity.binding.listView.layout(0, 0, 480, 2000);
        List<String> names = new ArrayList<>();
        // Reads only the attached children, in their on-screen order, so the list of names also
        // checks the sort order.
        for (int i = 0; i < activity.binding.listView.getChildCount(); i++) {
            names.add(((TextView) activity.binding.listView.getChildAt(i).findViewById(R.id.my_playlist_name))
                    .getText().toString());
        }
        return names;
    }

    @Test
    public void showsTheUsersPlaylistsNewestFirstAndOpensOne() {
        // p3 has the largest createdAt, so it would head the list if the creator filter were not
        // applied.
        FirebaseFirestore.loadJsonString("{\"playlists\":{"
                + "\"p1\":{\"id\":\"p1\",\"creatorUserId\":\"u1\",\"name\":\"Older\",\"description\":\"a\",\"createdAt\":100},"
                + "\"p2\":{\"id\":\"p2\",\"creatorUserId\":\"u1\",\"name\":\"Newer\",\"description\":\"b\",\"createdAt\":200},"
                + "\"p3\":{\"id\":\"p3\",\"creatorUserId\":\"u2\",\"name\":\"Someone else's\",\"description\":\"c\",\"createdAt\":300}}}");
        listenToUserPlaylists();
        MyPlaylistsActivity activity = Robolectric.buildActivity(MyPlaylistsActivity.class).setup().get();
        idle();

        assertEquals(View.VISIBLE, activity.binding.listView.getVisibility());
        assertEquals(View.GONE, activity.binding.emptyView.getVisibility());
        // The seeded createdAt values 200 and 100 put "Newer" first, and u2's playlist must be
        // absent.
        assertEquals(List.of("Newer", "Older"), rowNames(activity));

        // Row 1 is "Older", so the started intent must carry p1 under the "id" extra.
        activity.binding.listView.getChildAt(1).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlaylistActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("p1", started.getStringExtra("id"));
    }

    @Test
    public void noPlaylistsShowsTheEmptyView() {
        // Nothing is seeded, so the query delivers an empty result and the screen must switch to
        // its empty view.
        listenToUserPlaylists();
        MyPlaylistsActivity activity = Robolectric.buildActivity(MyPlaylistsActivity.class).setup().get();
        idle();
        assertEquals(View.VISIBLE, activity.binding.emptyView.getVisibility());
        assertEquals(View.GONE, activity.binding.listView.getVisibility());
    }

    @Test
    public void aScreenRecreatedOnRotationIsTheOnlyOneTold() {
        listenToUserPlaylists();
        ActivityController<MyPlaylistsActivity> controller = Robolectric.buildActivity(MyPlaylistsActivity.class).setup();
        // recreate destroys the first instance and builds a new one. The set must then hold only
        // the new activity, which means the destroyed one has left it.
        controller.recreate();
        assertEquals(List.of(controller.get()), new ArrayList<>(LessonStore.playlistListeners));
    }

    @Test
    public void aPlaylistCreatedFromTheButtonAppearsAtTheTop() {
        FirebaseFirestore.loadJsonString("{\"playlists\":{"
                + "\"p1\":{\"id\":\"p1\",\"creatorUserId\":\"u1\",\"name\":\"Older\",\"description\":\"a\",\"createdAt\":100}}}");
        listenToUserPlaylists();
        MyPlaylistsActivity activity = Robolectric.buildActivity(MyPlaylistsActivity.class).setup().get();
        idle();
        // The title is read from the action bar, not from the activity title.
        assertEquals(activity.getString(R.string.my_playlists), activity.getActionBar().getTitle().toString());

        activity.binding.createPlaylistFab.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(CreatePlaylistActivity.class.getName(), started.getComponent().getClassName());
        // The create screen is built from the exact intent the button started, so it receives
        // whatever extras the list screen put there.
        CreatePlaylistActivity create = Robolectric.buildActivity(CreatePlaylistActivity.class, started).setup().get();
        assertEquals(activity.getString(R.string.create_playlist), create.getActionBar().getTitle().toString());
        create.binding.playlistNameInput.setText("Fresh");
        create.binding.playlistDescriptionInput.setText("Just made");
        create.binding.saveButton.performClick();
        // Lets the save complete and the still-registered snapshot listener push the new list to
        // the list screen, which is still alive.
        idle();

        // The new playlist gets its createdAt at save time, which is later than the seed's 100, so
        // it sorts above "Older".
        assertEquals(List.of("Fresh", "Older"), rowNames(activity));
    }
}
