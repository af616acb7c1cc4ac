/*
 * Copies the name and description captured at construction onto the activity's playlist. It then
 * hands that playlist back to the calling screen as the "playlist" intent extra and finishes the
 * edit screen. It is a one-argument Kotlin function that ignores its Void argument and returns
 * Unit.
 */
package app.playlists;

import android.content.Intent;

import com.bellevik.techcareergrowth.models.Playlist;
import com.bellevik.techcareergrowth.playlists.EditPlaylistActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class EditPlaylistSaveCallback extends Lambda<Unit> implements Function1<Void, Unit> {
    public final EditPlaylistActivity activity;
    public final String playlistName;
    public final String playlistDescription;

    public EditPlaylistSaveCallback(EditPlaylistActivity activity, String playlistName, String playlistDescription) {
        super(1);

        this.activity = activity;
        this.playlistName = playlistName;
        this.playlistDescription = playlistDescription;
    }

    @Override
    public Unit invoke(Void result) {
        Playlist playlist = activity.playlist;
        if (playlist == null) {
            // playlist is late-initialised on the activity; if it is unset this throws before any
            // field is changed.
            Intrinsics.throwUninitializedPropertyAccessException("playlist");
        }
        // The activity's own Playlist object is changed before it goes into the intent, so the
        // returned extra carries the new name and description.
        playlist.setName(playlistName);

        playlist.setDescription(playlistDescription);

        Intent resultIntent = new Intent().putExtra("playlist", playlist);
        // The result has to be set before finish(), or the calling screen would not receive it.
        activity.setResult(420, resultIntent);
        activity.finish();
        return Unit.INSTANCE;
    }
}
