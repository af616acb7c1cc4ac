/*
 * Click listener bound to one detail row. A tap swaps the row's save button for its saved button,
 * then tells the adapter's listener that save was clicked.
 */
package app.playlists;

import android.view.View;

import com.bellevik.techcareergrowth.playlists.PlaylistDetailAdapter;


/**
 * Handles the save tap on a detail row.
 */
public final class SavePlaylistClickListener implements View.OnClickListener {
    public final PlaylistDetailAdapter.DetailViewHolder viewHolder;
    public final PlaylistDetailAdapter adapter;

    public SavePlaylistClickListener(PlaylistDetailAdapter.DetailViewHolder viewHolder, PlaylistDetailAdapter adapter) {
        this.viewHolder = viewHolder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // Delegates to a static helper with the captured holder and adapter, so every click acts
        // on the same row and adapter.
        detailViewHolderClicked(viewHolder, adapter);
    }

    private static void detailViewHolderClicked(PlaylistDetailAdapter.DetailViewHolder viewHolder, PlaylistDetailAdapter adapter) {
        // Throws NullPointerException when built without a view holder or an adapter.
        // The buttons swap before the listener runs, so "saved" shows at once whatever the
        // outcome. A GONE save button cannot be tapped twice.
        viewHolder.saveButton.setVisibility(View.GONE);
        viewHolder.savedButton.setVisibility(View.VISIBLE);
        // adapter.listener must be set, or this throws NullPointerException after the buttons have
        // already swapped.
        adapter.listener.onSaveClicked();
    }
}
