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

    public PlaylistsCallback(Context context2) {
        this.context = context2;
    }

    @Override
    public final void onEvent(QuerySnapshot value, FirebaseFirestoreException error) {
        QuerySnapshot it = value;
        Context context2 = this.context;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context2, "$context");
        if (error == null && it != null) {
            // The list is stored before notifying, so every registered listener gets the same
            // instance.
            LessonStore.pendingEvents = (ArrayList) it.toObjects(Playlist.class);
            Iterator it2 = LessonStore.playlistListeners.iterator();
            while (it2.hasNext()) {
                LessonStore.PlaylistListener next = (LessonStore.PlaylistListener) it2.next();
                ArrayList list = LessonStore.pendingEvents;
                kotlin.jvm.internal.Intrinsics.checkNotNull(list);
                next.onPlaylistsLoaded(list);
            }
            return;
        }
        // On an error or a null result, listeners are not called and only a toast is shown.
        Toast.makeText(context2, 2131952237, Toast.LENGTH_LONG).show();
    }
}
