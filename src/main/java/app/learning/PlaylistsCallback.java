/*
 * Receives playlist query snapshots, stores them as LessonStore.playlists and hands the list to
 * every registered playlist listener. If there is an error or the snapshot is missing, it shows a
 * long toast instead.
 */
package app.learning;

import android.content.Context;
import android.widget.Toast;

import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.QuerySnapshot;
import com.bellevik.techcareergrowth.models.Playlist;

import java.util.ArrayList;
import java.util.Iterator;

public final class PlaylistsCallback implements EventListener<QuerySnapshot> {

    public final Context context;

    public PlaylistsCallback(Context context) {
        this.context = context;
    }

    @Override
    public final void onEvent(QuerySnapshot value, FirebaseFirestoreException error) {
        if (error == null && value != null) {
            // The list is stored before any listener is notified, so listeners and later readers
            // see the same list.
            LessonStore.playlists = (ArrayList) value.toObjects(Playlist.class);
            Iterator listeners = LessonStore.playlistListeners.iterator();
            while (listeners.hasNext()) {
                LessonStore.PlaylistListener next = (LessonStore.PlaylistListener) listeners.next();
                // The static field is read again for each listener, so each one gets whatever
                // LessonStore.playlists holds at that moment.
                ArrayList list = LessonStore.playlists;
                kotlin.jvm.internal.Intrinsics.checkNotNull(list);
                next.onPlaylistsLoaded(list);
            }
            return;
        }
        // Reached on an error or a null snapshot, and the stored playlists are left unchanged.
        Toast.makeText(context, 2131952237, Toast.LENGTH_LONG).show();
    }
}
