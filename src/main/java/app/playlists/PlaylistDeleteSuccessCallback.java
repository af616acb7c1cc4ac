/*
 * Runs after the playlist document has been deleted: it shows a short playlist_deleted toast, then
 * finishes the playlist screen. It ignores its Void argument and returns Unit as a one-argument
 * Kotlin function.
 */
package app.playlists;

import android.widget.Toast;

import com.bellevik.techcareergrowth.R;
import com.bellevik.techcareergrowth.playlists.PlaylistActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PlaylistDeleteSuccessCallback extends Lambda<Unit> implements Function1<Void, Unit> {
    public final PlaylistActivity activity;

    public PlaylistDeleteSuccessCallback(PlaylistActivity activity) {
        super(1);

        this.activity = activity;
    }

    @Override
    public Unit invoke(Void result) {
        // The toast is shown before finish(), and a toast is not tied to the activity's window, so
        // the message remains on screen after the screen closes.
        Toast.makeText(activity, R.string.playlist_deleted, Toast.LENGTH_SHORT).show();
        activity.finish();
        return Unit.INSTANCE;
    }
}
