/*
 * Forwards a checkbox change on one picker row to the adapter's selectionListener. The playlist
 * sent is the one bound to that row when this listener was created, and the button that fired is
 * ignored.
 */
package app.playlists;

import android.widget.CompoundButton;

import com.bellevik.techcareergrowth.models.Playlist;


public final class PlaylistCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final PlaylistAdapter adapter;
    public final Playlist playlist;

    public PlaylistCheckedChangeListener(PlaylistAdapter adapter, Playlist playlist) {
        this.adapter = adapter;
        this.playlist = playlist;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        adapterCheckedChanged(adapter, playlist, isChecked);
    }

    private static void adapterCheckedChanged(PlaylistAdapter adapter, Playlist playlist, boolean isChecked) {
        // The adapter is held only to reach its listener, which for the picker dialog is the
        // dialog itself.
        adapter.selectionListener.onPlaylistChecked(playlist, isChecked);
    }
}
