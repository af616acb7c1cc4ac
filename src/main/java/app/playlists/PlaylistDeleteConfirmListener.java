/*
 * Handles the confirm button of the delete-playlist dialog for PlaylistActivity. It compares the
 * stored user id with the creator id of the current playlist and, only when they match, deletes
 * that playlist's document, found by the activity's playlistId in the playlists collection. On
 * success PlaylistDeleteSuccessCallback runs through PlaylistSuccessListener; on failure
 * ActivityFailureListener gets the error. When the ids differ, the click does nothing further.
 */
package app.playlists;

import android.content.DialogInterface;

import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.bellevik.techcareergrowth.models.Playlist;
import com.bellevik.techcareergrowth.playlists.PlaylistActivity;

import app.course.download.UserPrefs;
import app.firestore.FirestoreProvider;
import app.learning.PlaylistSuccessListener;
import app.tasks.ActivityFailureListener;
import kotlin.jvm.internal.Intrinsics;

public final class PlaylistDeleteConfirmListener implements DialogInterface.OnClickListener {
    public final PlaylistActivity activity;

    public PlaylistDeleteConfirmListener(PlaylistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which argument is not checked, so this listener acts the same for any button it is
        // attached to.
        playlistActivityInteraction(activity);
    }

    private static void playlistActivityInteraction(PlaylistActivity activity) {

        UserPrefs preferencesManager = activity.preferencesManager;
        if (preferencesManager == null) {
            // preferencesManager is late-initialised on the activity; if it is unset this throws
            // before anything is read or deleted.
            Intrinsics.throwUninitializedPropertyAccessException("preferencesManager");
        }
        String userId = preferencesManager.getUserId();
        Playlist playlist = activity.currentPlaylist;
        // Only the creator of the playlist may delete it
        if (Intrinsics.areEqual(userId, playlist != null ? playlist.getCreatorUserId() : null)) {
            CollectionReference playlists = FirestoreProvider.getFirestore()
                .collection("playlists");
            String playlistId = activity.playlistId;
            if (playlistId == null) {
                // playlistId is late-initialised; if it is unset this throws before any request is
                // sent.
                Intrinsics.throwUninitializedPropertyAccessException("playlistId");
            }
            DocumentReference playlistReference = playlists.document(playlistId);
            // Deletes the playlist document
            playlistReference.delete()
                .addOnSuccessListener(new PlaylistSuccessListener(new PlaylistDeleteSuccessCallback(activity), 1))
                .addOnFailureListener(new ActivityFailureListener(activity));
        }
    }
}
