/*
 * Loads one playlist document, then waits for LessonStore before filling the adapter. The steps
 * run in this order: the document read, LessonStore.loadLessons, onLessonsReady,
 * PlaylistLoader.loadPlaylistLessons, onPlaylistLessonsLoaded. currentPlaylist is null until the
 * read succeeds, so the creator check stays false and the delete item stays hidden until then.
 * Saving writes a new document that points back through its originating id, and an edit result is
 * merged into the held playlist.
 */
package com.bellevik.techcareergrowth.playlists;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.IntentCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.content.LessonLauncher;
import app.course.download.UserPrefs;
import app.learning.LessonStore;
import app.playlists.NoOpDialogClickListener;
import app.playlists.PlaylistDeleteConfirmListener;
import app.tasks.ActivityFailureListener;

import com.bellevik.techcareergrowth.R;
import com.bellevik.techcareergrowth.models.Lesson;
import com.bellevik.techcareergrowth.models.Playlist;
import com.google.firebase.firestore.DocumentReference;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * One playlist, opened with its id under the "id" extra: its name, description and lessons. The
 * creator can edit it (EditPlaylistActivity, result 420) and delete it; anyone else can save a
 * copy to their own playlists. Lessons open through LessonLauncher.
 */
public final class PlaylistActivity extends AppCompatActivity implements PlaylistDetailAdapter.DetailListener,
        PlaylistLoader.PlaylistLoaderCallback, LessonStore.LessonsReadyListener {

    /**
     * Passed as the request code, while onActivityResult tests the result code against the same
     * number.
     */
    public static final int EDIT_PLAYLIST_REQUEST = 420;

    public UserPrefs preferencesManager;
    public Playlist currentPlaylist;
    public String playlistId;
    public PlaylistDetailAdapter adapter;
    public LessonLauncher lessonOpener;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playlist);
        // requireNonNull throws if the theme gives no action bar. The up arrow enabled here is
        // handled as android.R.id.home below.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        this.preferencesManager = UserPrefs.Companion.getInstance(this);
        this.lessonOpener = new LessonLauncher(this);
        // The "id" extra is required: every caller opens this screen with a playlist id.
        String id = getIntent().getStringExtra("id");
        Intrinsics.checkNotNull(id);
        this.playlistId = id;
        this.adapter = new PlaylistDetailAdapter(this);
        RecyclerView list = findViewById(R.id.playlist_detail_list);
        list.setAdapter(this.adapter);
        PlaylistLoader.playlistsReference.document(id).get()
                .addOnSuccessListener(snapshot -> {
                    Playlist playlist = snapshot.toObject(Playlist.class);
                    // toObject returns null when the document does not exist, so a missing
                    // playlist closes the screen.
                    if (playlist == null) {
                        Toast.makeText(this, R.string.playlist_not_found, Toast.LENGTH_LONG).show();
                        finish();
                        return;
                    }
                    // Set before loadLessons, so the playlist is already there when onLessonsReady
                    // follows.
                    this.currentPlaylist = playlist;
                    setTitle(playlist.getName());
                    // Rebuilds the menu now that isCreator can be true, since it was first built
                    // with no playlist.
                    invalidateOptionsMenu();
                    // The lessons are put together from LessonStore once it has them.
                    LessonStore.loadLessons(this, false);
                })
                .addOnFailureListener(new ActivityFailureListener(this));
    }

    @Override
    public final void onLessonsReady() {
        PlaylistLoader.loadPlaylistLessons(this.currentPlaylist, this);
    }

    @Override
    public final void onPlaylistLessonsLoaded(Playlist playlist) {
        // isCreator and isSaved are read at this moment, so the adapter shows
        // LessonStore.playlists as it is now.
        this.adapter.setPlaylist(playlist, isCreator(), isSaved());
    }

    private boolean isCreator() {
        // Returns false while no playlist is loaded. Intrinsics.areEqual compares by equals and
        // accepts nulls.
        return this.currentPlaylist != null
                && Intrinsics.areEqual(this.preferencesManager.getUserId(), this.currentPlaylist.getCreatorUserId());
    }

    // Saved when one of the user's playlists is a copy of this one.
    private boolean isSaved() {
        List playlists = LessonStore.playlists;
        // A null list counts as not saved.
        if (playlists != null) {
            for (Object playlist : playlists) {
                // Example: a copy written by onSaveClicked carries this playlist's id as its
                // originating id, so once it is in LessonStore.playlists this returns true.
                if (Intrinsics.areEqual(((Playlist) playlist).getOriginatingPlaylistId(), this.currentPlaylist.getId())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final void onSaveClicked() {
        Playlist playlist = this.currentPlaylist;
        // document() with no path gives a new random id, which becomes the copy's own id before
        // anything is written.
        DocumentReference copyReference = PlaylistLoader.playlistsReference.document();
        // The creator becomes the current user and the originating id becomes this playlist's id.
        // The time is in whole seconds, so 12,345 ms gives 12. lessonIds is copied so the two
        // lists stay apart.
        Playlist copy = new Playlist(copyReference.getId(), this.preferencesManager.getUserId(), playlist.getId(),
                playlist.getName(), playlist.getDescription(), System.currentTimeMillis() / 1000,
                new ArrayList<>(playlist.getLessonIds()), new ArrayList<>());
        copyReference.set(copy)
                .addOnSuccessListener(result -> Toast.makeText(this, R.string.playlist_saved, Toast.LENGTH_SHORT).show())
                .addOnFailureListener(new ActivityFailureListener(this));
    }

    @Override
    public final void onEditClicked() {
        Intent intent = new Intent(this, EditPlaylistActivity.class);
        // The whole playlist goes as a Parcelable extra.
        intent.putExtra("playlist", this.currentPlaylist);
        startActivityForResult(intent, EDIT_PLAYLIST_REQUEST);
    }

    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // EditPlaylistActivity hands back the saved playlist with result code 420.
        if (resultCode == 420 && data != null) {
            Playlist edited = IntentCompat.getParcelableExtra(data, "playlist", Playlist.class);
            if (edited != null) {
                // The held playlist is updated rather than replaced. The title is then read again
                // and only the adapter's first item is redrawn.
                this.currentPlaylist.updateMutableFields(edited);
                setTitle(this.currentPlaylist.getName());
                this.adapter.notifyItemChanged(0);
            }
        }
    }

    @Override
    public final void onLessonClicked(Lesson lesson) {
        // No list is passed here, unlike onLessonSelected.
        this.lessonOpener.launchLesson(lesson, null);
    }

    @Override
    public final void onLessonSelected(Lesson lesson, ArrayList<Lesson> lessons) {
        this.lessonOpener.launchLesson(lesson, lessons);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.playlist, menu);
        // Only the creator sees delete. Before the playlist loads, isCreator is false, so the item
        // is hidden.
        menu.findItem(R.id.delete_playlist).setVisible(isCreator());
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Throws if item is null.
        Intrinsics.checkNotNullParameter(item, "item");
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        if (item.getItemId() == R.id.delete_playlist) {
            // Nothing is deleted until the positive button runs PlaylistDeleteConfirmListener, and
            // AlertDialog closes on either button.
            new AlertDialog.Builder(this)
                    .setTitle(R.string.delete_playlist)
                    .setMessage(R.string.delete_playlist_confirm)
                    .setPositiveButton(R.string.delete_playlist_button, new PlaylistDeleteConfirmListener(this))
                    .setNegativeButton(android.R.string.cancel, new NoOpDialogClickListener())
                    .show();
            return true;
        }
        // Other items go to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
