package app.playlists;

import android.view.View;

import com.bellevik.techcareergrowth.playlists.PlaylistDetailAdapter;


/**
 * Handles the save tap on a detail row.
 */
public final class ShowLoadingClickListener implements View.OnClickListener {
    public final PlaylistDetailAdapter.DetailViewHolder viewHolder;
    public final PlaylistDetailAdapter picker;

    public ShowLoadingClickListener(PlaylistDetailAdapter.DetailViewHolder viewHolder, PlaylistDetailAdapter picker) {
        this.viewHolder = viewHolder;
        this.picker = picker;
    }

    @Override
    public void onClick(View v) {
        detailViewHolderClicked(viewHolder, picker);
    }

    private static void detailViewHolderClicked(PlaylistDetailAdapter.DetailViewHolder viewHolder, PlaylistDetailAdapter picker) {
        // Throws NullPointerException when built without a view holder or an adapter.
        // The buttons swap before the listener runs, so "saved" shows at once whatever the
        // outcome. A GONE save button cannot be tapped twice.
        viewHolder.saveButton.setVisibility(View.GONE);
        viewHolder.savedButton.setVisibility(View.VISIBLE);
        picker.listener.onSaveClicked();
    }
}
