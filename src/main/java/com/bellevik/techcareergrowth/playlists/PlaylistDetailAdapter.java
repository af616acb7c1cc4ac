/*
 * Builds one list for a playlist: position 0 is the header, and every later position maps to the
 * lesson at position minus one. setPlaylist stores the playlist and the two flags, then redraws
 * everything. The row count, the view types and the binds all read the lessons through lessons().
 * Video cards report taps back through onItemClick, which passes the lesson and a list built from
 * the lesson's index to the listener.
 */
package com.bellevik.techcareergrowth.playlists;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.course.click.SwitchClickListener;
import app.coroutines.internal.ListUtils;
import app.feed.VideoCardViewHolder;
import app.playlists.SavePlaylistClickListener;
import app.qanda.ui.LessonViewHolder;
import app.views.LayoutInflateKt;

import com.bellevik.techcareergrowth.R;
import com.bellevik.techcareergrowth.models.Lesson;
import com.bellevik.techcareergrowth.models.Playlist;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

/**
 * The playlist screen's list: a header with the playlist's name, description and its save or
 * edit button, then one row per lesson (Q&A lessons as question rows, the others as video cards).
 */
public final class PlaylistDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements VideoCardViewHolder.FeedCardListener {

    public interface DetailListener extends LessonViewHolder.LessonClickCallback {
        // Save a copy of someone else's playlist to the user's playlists.
        void onSaveClicked();

        // The header's edit button, shown to the playlist's creator.
        void onEditClicked();

        /**
         * Receives the tapped lesson together with the list that ListUtils.fromPosition builds
         * from its index and the playlist's lessons.
         */
        void onLessonSelected(Lesson lesson, ArrayList<Lesson> lessons);
    }

    public final DetailListener listener;
    public Playlist playlist;
    public boolean isCreator;
    public boolean isSaved;

    public PlaylistDetailAdapter(DetailListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.listener = listener;
    }

    /**
     * The flags change which header button shows, and the lessons may change too, so the whole
     * list is rebound rather than diffed.
     */
    public final void setPlaylist(Playlist playlist, boolean isCreator, boolean isSaved) {
        this.playlist = playlist;
        this.isCreator = isCreator;
        this.isSaved = isSaved;
        notifyDataSetChanged();
    }

    private List<Lesson> lessons() {
        // An empty list stands in before a playlist is set, so the counting and view-type code
        // need no null check.
        return playlist == null ? new ArrayList<>() : playlist.getLessons();
    }

    @Override
    public int getItemCount() {
        // The count is 0 with no playlist, so no bind runs while playlist is null. With 3 lessons
        // the count is 4: the header, then lessons 0 to 2 at positions 1 to 3.
        return playlist == null ? 0 : 1 + lessons().size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return DetailViewHolder.VIEW_TYPE;
        }
        // Header rows are 0, lessons whose type is exactly "q&a" are 2, and all other lessons are
        // 1. onCreateViewHolder below relies on the same numbers.
        return Intrinsics.areEqual(lessons().get(position - 1).getType(), "q&a") ? 2 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        if (viewType == DetailViewHolder.VIEW_TYPE) {
            return new DetailViewHolder(LayoutInflateKt.inflate(parent, R.layout.list_item_playlist_header, parent, false,
                    "from(parent.context).inflate(R.layout.list_item_playlist_header, parent, false)"));
        } else if (viewType == 2) {
            return new LessonViewHolder(LayoutInflateKt.inflate(parent, R.layout.question_item, parent, false,
                    "from(parent.context).inflate(R.layout.question_item, parent, false)"));
        }
        // View type 1, and any other type that is neither 0 nor 2, gets a video card.
        return new VideoCardViewHolder(LayoutInflateKt.inflate(parent, R.layout.list_item_video_card, parent, false,
                "from(parent.context).inflate(R.layout.list_item_video_card, parent, false)"));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DetailViewHolder) {
            DetailViewHolder header = (DetailViewHolder) holder;
            header.name.setText(playlist.getName());
            header.description.setText(playlist.getDescription());
            // Exactly one of the three buttons shows. The creator sees edit. Anyone else sees
            // save, or saved once isSaved is true. For example, isCreator false and isSaved true
            // shows only the saved marker.
            header.editButton.setVisibility(isCreator ? View.VISIBLE : View.GONE);
            header.saveButton.setVisibility(!isCreator && !isSaved ? View.VISIBLE : View.GONE);
            header.savedButton.setVisibility(!isCreator && isSaved ? View.VISIBLE : View.GONE);
            header.saveButton.setOnClickListener(new SavePlaylistClickListener(header, this));
            header.editButton.setOnClickListener(new SwitchClickListener(this, 1));
        } else if (holder instanceof LessonViewHolder) {
            ((LessonViewHolder) holder).bindLesson(lessons().get(position - 1), listener);
        } else {
            ((VideoCardViewHolder) holder).bind(position - 1, this, lessons().get(position - 1));
        }
    }

    @Override
    public void onItemClick(int position, Lesson lesson) {
        // The position here is already a lesson index, because bind was given position - 1, so no
        // header offset is subtracted again.
        listener.onLessonSelected(lesson, ListUtils.fromPosition(position, lessons()));
    }

    public static final class DetailViewHolder extends RecyclerView.ViewHolder {
        /**
         * Matches the value getItemViewType returns for position 0.
         */
        public static final int VIEW_TYPE = 0;

        public final TextView name;
        public final TextView description;
        public final View saveButton;
        public final View savedButton;
        public final View editButton;

        public DetailViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.playlist_detail_name);
            description = view.findViewById(R.id.playlist_detail_description);
            saveButton = view.findViewById(R.id.save_playlist_copy_button);
            savedButton = view.findViewById(R.id.playlist_copy_saved);
            editButton = view.findViewById(R.id.edit_playlist_button);
        }
    }
}
