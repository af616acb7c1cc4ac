/*
 * Binds a ListAdapter of playlists to rows through a DiffUtil callback. The callback matches rows
 * by id and rebinds a row only when its name or description changed. The view holder finds both
 * text views once, when the row is inflated, and each bind sets them and a click handler for that
 * row.
 */
package com.bellevik.techcareergrowth.playlists;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.views.LayoutInflateKt;

import com.bellevik.techcareergrowth.R;
import com.bellevik.techcareergrowth.models.Playlist;

import kotlin.jvm.internal.Intrinsics;

/**
 * The user's playlists on the "my playlists" screen: one row a playlist with its name and
 * description. A row tap goes to clickListener.
 */
public final class PlaylistAdapter extends ListAdapter<Playlist, PlaylistAdapter.PlaylistViewHolder> {

    public interface PlaylistClickListener {
        void onPlaylistClicked(Playlist playlist);
    }

    /**
     * The tap lambda reads this field when the tap happens, not when the row is bound, so a
     * listener set after binding still receives taps.
     */
    public PlaylistClickListener clickListener;

    public PlaylistAdapter(DiffUtil.ItemCallback<Playlist> diffCallback) {
        super(diffCallback);
    }

    public static final class PlaylistDiffCallback extends DiffUtil.ItemCallback<Playlist> {
        @Override
        public boolean areItemsTheSame(Playlist oldPlaylist, Playlist newPlaylist) {
            // Same id means the same row, so a renamed playlist updates in place instead of being
            // removed and inserted.
            return Intrinsics.areEqual(oldPlaylist.getId(), newPlaylist.getId());
        }

        @Override
        public boolean areContentsTheSame(Playlist oldPlaylist, Playlist newPlaylist) {
            // Only the two fields the row shows are compared, so a change to anything else, such
            // as the lessons, does not rebind the row.
            return Intrinsics.areEqual(oldPlaylist.getName(), newPlaylist.getName())
                && Intrinsics.areEqual(oldPlaylist.getDescription(), newPlaylist.getDescription());
        }
    }

    @Override
    public PlaylistViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View itemView = LayoutInflateKt.inflate(parent, R.layout.list_item_playlist, parent, false,
            "from(parent.context).inflate(R.layout.list_item_playlist, parent, false)");
        return new PlaylistViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(PlaylistViewHolder holder, int position) {
        Playlist playlist = getItem(position);
        holder.nameText.setText(playlist.getName());
        holder.descriptionText.setText(playlist.getDescription());
        // The lambda captures the playlist bound at this position, so a tap reports the item shown
        // even if the list has shifted since.
        holder.itemView.setOnClickListener(view -> clickListener.onPlaylistClicked(playlist));
    }

    public static final class PlaylistViewHolder extends RecyclerView.ViewHolder {
        public static final int VIEW_TYPE = 0;

        public final TextView nameText;
        public final TextView descriptionText;

        public PlaylistViewHolder(View itemView) {
            super(itemView);
            this.nameText = itemView.findViewById(R.id.my_playlist_name);
            this.descriptionText = itemView.findViewById(R.id.my_playlist_description);
        }
    }
}
