/*
 * Builds the add-to-playlist dialog for one lesson id: a list of playlists with checkboxes, a
 * create-playlist button and a done button. It joins LessonStore.playlistListeners and, if
 * LessonStore.playlists is already loaded, draws it at once, switching between the list and an
 * empty-state view. Each checkbox change from PlaylistAdapter arrives in onPlaylistChecked, which
 * edits the playlist's local lesson ids, sends an arrayUnion or arrayRemove update on the
 * lessonIds field in Firestore, and tells every registered listener the playlist changed. The
 * constructor creates the dialog without showing it.
 */
package app.playlists;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import app.firestore.FirestoreProvider;
import app.learning.LessonStore;

import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FieldValue;
import com.bellevik.techcareergrowth.R;
import com.bellevik.techcareergrowth.models.Playlist;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class PlaylistPickerDialog implements LessonStore.PlaylistListener, PlaylistAdapter.PlaylistSelectionListener {
    /**
     * Context for inflation and for the dialog, and the activity that
     * OpenCreatePlaylistClickListener launches from; unlike the other fields it is not final.
     */
    public Activity activity;
    public final AlertDialog dialog;
    /**
     * Lesson id that ticks add to playlists and unticks remove; checked non-null on entry to the
     * constructor.
     */
    public final String contentId;
    public final RecyclerView recyclerView;
    public final View emptyView;
    public final PlaylistAdapter adapter;

    public PlaylistPickerDialog(Activity activity, String contentId) {
        Intrinsics.checkNotNullParameter(contentId, "contentId");

        this.activity = activity;
        this.contentId = contentId;

        // Inflated with a null parent because the dialog, not a view group, will hold this view.
        View dialogView = LayoutInflater.from(this.activity).inflate(R.layout.playlist_picker, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        // Dialog title
        // Builder values are read by create(), so the title must be set before it.
        builder.setTitle(R.string.add_to_playlist);
        dialog = builder
            .setView(dialogView)
            .create();

        View createPlaylistButton = dialogView.findViewById(R.id.create_playlist_button);
        // The create button opens the create-playlist screen and leaves this dialog open.
        createPlaylistButton.setOnClickListener(new OpenCreatePlaylistClickListener(this));

        View doneButton = dialogView.findViewById(R.id.done_button);
        // The done button only dismisses the dialog, because each tick has already been sent to
        // Firestore when it happened.
        doneButton.setOnClickListener(new DismissDialogClickListener(this));

        RecyclerView playlistOptions = dialogView.findViewById(R.id.playlist_options);
        Intrinsics.checkNotNullExpressionValue(playlistOptions, "dialogView.findViewById(R.id.playlist_options)");
        this.recyclerView = playlistOptions;

        View emptyState = dialogView.findViewById(R.id.no_playlists_empty_state);
        Intrinsics.checkNotNullExpressionValue(emptyState, "dialogView.findViewById(R…no_playlists_empty_state)");
        this.emptyView = emptyState;

        DividerItemDecoration divider = new DividerItemDecoration(this.activity, DividerItemDecoration.VERTICAL);
        Drawable dividerDrawable = ContextCompat.getDrawable(this.activity, R.drawable.thin_divider);
        // Throws if the thin_divider drawable cannot be loaded, and setDrawable below never
        // receives null.
        Intrinsics.checkNotNull(dividerDrawable);
        divider.setDrawable(dividerDrawable);
        recyclerView.addItemDecoration(divider);

        // The dialog passes itself as selection listener, so every checkbox change comes back to
        // onPlaylistChecked.
        adapter = new PlaylistAdapter(this, contentId);
        recyclerView.setAdapter(adapter);

        // Joins the shared static listener list so that later playlist loads in LessonStore can
        // reach onPlaylistsLoaded.
        LessonStore.playlistListeners.add(this);

        // Show playlists that were already loaded before this dialog was opened
        List<Playlist> loadedPlaylists = LessonStore.playlists;
        // Null means the playlists are not loaded yet; the views then stay as inflated until a
        // load arrives.
        if (loadedPlaylists != null) {
            onPlaylistsLoaded(loadedPlaylists);
        }
    }

    @Override
    public void onPlaylistsLoaded(List<Playlist> playlists) {
        // An empty list hides the list and shows the empty state; the adapter keeps whatever list
        // it last received.
        if (playlists.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // submitList diffs against the previous list with PlaylistDiffCallback, so only rows
            // that changed are rebound.
            adapter.submitList(playlists);
        }

    }

    /**
     * Single-playlist updates are ignored here; this dialog itself broadcasts them from
     * onPlaylistChecked.
     */
    @Override
    public void onPlaylistUpdated(Playlist playlist) {
    }

    @Override
    public void onPlaylistChecked(Playlist playlist, boolean isChecked) {
        CollectionReference playlists = FirestoreProvider.getFirestore().collection("playlists");
        DocumentReference playlistReference = playlists.document(playlist.getId());
        if (isChecked) {
            // The local list is changed as well, so the row's playlist object matches the new
            // state without waiting for Firestore.
            playlist.getLessonIds().add(this.contentId);
            Object[] arrayOfObjects = new Object[1];
            arrayOfObjects[0] = this.contentId;
            // arrayUnion adds the id only if it is absent, so ticking twice still leaves one copy
            // in the stored array.
            FieldValue arrayFieldValue = FieldValue.arrayUnion(arrayOfObjects);
            playlistReference.update("lessonIds", arrayFieldValue);
        } else {
            // List.remove(Object) drops only the first local occurrence, while arrayRemove drops
            // every matching element from the stored array.
            playlist.getLessonIds().remove(this.contentId);
            Object[] arrayOfObjects = new Object[1];
            arrayOfObjects[0] = this.contentId;
            FieldValue arrayFieldValue = FieldValue.arrayRemove(arrayOfObjects);
            playlistReference.update("lessonIds", arrayFieldValue);
        }

        // Every registered listener, including this dialog, receives onPlaylistUpdated with the
        // changed playlist; this dialog's own handler does nothing.
        for (Object listener : LessonStore.playlistListeners) {
            ((LessonStore.PlaylistListener) listener).onPlaylistUpdated(playlist);
        }
    }
}
