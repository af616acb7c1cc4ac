/*
 * Lists playlists in the picker dialog, one row per playlist with its name and a checkbox that is
 * ticked when the playlist's lesson ids contain contentId. Lists arrive through
 * ListAdapter.submitList and are diffed by PlaylistDiffCallback: the same id means the same row,
 * while name, description and lesson ids decide whether the row is rebound. A tick, or a tap on
 * the row (which toggles the box), goes through PlaylistCheckedChangeListener to selectionListener
 * with that row's playlist and the new state.
 */
package app.playlists;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.bellevik.techcareergrowth.R;
import com.bellevik.techcareergrowth.models.Playlist;

import app.views.LayoutInflateKt;
import kotlin.jvm.internal.Intrinsics;

public final class PlaylistAdapter extends ListAdapter {
    /**
     * Receives every checkbox change made after a row is bound.
     */
    public final PlaylistSelectionListener selectionListener;
    /**
     * Id of the lesson whose membership the checkboxes show; it is fixed for the adapter's
     * lifetime.
     */
    public final String contentId;

    public PlaylistAdapter(PlaylistSelectionListener listener, String contentId) {
        super(new PlaylistDiffCallback());
        this.selectionListener = listener;
        this.contentId = contentId;
    }

    public static final class PlaylistDiffCallback extends DiffUtil.ItemCallback<Playlist> {
        @Override
        public boolean areItemsTheSame(Playlist oldPlaylist, Playlist newPlaylist) {
            // Row identity is the playlist id alone, so a renamed playlist keeps its row and is
            // rebound, not removed and re-added.
            return Intrinsics.areEqual(oldPlaylist.getId(), newPlaylist.getId());
        }

        @Override
        public boolean areContentsTheSame(Playlist oldPlaylist, Playlist newPlaylist) {
            // Name, description and lesson ids are compared, so swapping one lesson for another
            // rebinds the row and its checkbox.
            return Intrinsics.areEqual(oldPlaylist.getName(), newPlaylist.getName())
                && Intrinsics.areEqual(oldPlaylist.getDescription(), newPlaylist.getDescription())
                && Intrinsics.areEqual(oldPlaylist.getLessonIds(), newPlaylist.getLessonIds());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Inflated without attaching to parent, because RecyclerView attaches rows itself.
        View itemView = LayoutInflateKt.inflate(parent, R.layout.list_item_playlist_picker, parent, false,
            "from(parent.context).inf…      false\n            )");
        return new PlaylistViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PlaylistViewHolder viewHolder = (PlaylistViewHolder) holder;
        // ListAdapter is used raw here, so getItem returns Object and has to be cast to Playlist.
        Playlist playlist = (Playlist) getItem(position);
        viewHolder.nameText.setText(playlist.getName());
        // For example, with contentId "a", lesson ids ["a", "b"] give a ticked box and ["b"] gives
        // a cleared one.
        boolean lessonInPlaylist = playlist.getLessonIds().contains(contentId);
        CompoundButton checkBox = viewHolder.checkBox;
        // The previous row's listener is dropped first, so setting the box reports nothing.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(lessonInPlaylist);
        // Skip the check animation when a recycled row is rebound
        checkBox.jumpDrawablesToCurrentState();
        // A new listener is made on each bind and captures this row's playlist, so a recycled
        // holder reports the playlist it now shows, not the one it showed before.
        checkBox.setOnCheckedChangeListener(new PlaylistCheckedChangeListener(this, playlist));
        // Tapping anywhere on the row toggles the box, which then fires the listener set just
        // above.
        viewHolder.itemView.setOnClickListener(new CheckBoxToggleClickListener(viewHolder));
    }

    /**
     * Callback for user-made checkbox changes, given the row's playlist and its new checked state.
     */
    public interface PlaylistSelectionListener {
        void onPlaylistChecked(Playlist playlist, boolean isChecked);
    }

    /**
     * Holds the row's name text and checkbox, looked up once when the row is created rather than
     * on every bind.
     */
    public final class PlaylistViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameText;
        public final CheckBox checkBox;

        public PlaylistViewHolder(View itemView) {
            super(itemView);

            this.nameText = itemView.findViewById(R.id.playlist_name);
            this.checkBox = itemView.findViewById(R.id.in_playlist_checkbox);
        }
    }
}
