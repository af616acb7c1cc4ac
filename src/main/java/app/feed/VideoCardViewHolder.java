/*
 * Holds the three views of a video card and fills them from a Lesson. The name and length are set
 * as text directly, and the thumbnail comes through an asynchronous Coil request. bind also sets
 * the card's click listener, which keeps the difference between the caller's position and the
 * adapter's, so the reported position follows the row if it moves.
 */
package app.feed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import coil.Coil;
import coil.request.ImageRequest;

import com.bellevik.techcareergrowth.R;
import com.bellevik.techcareergrowth.models.Lesson;

import kotlin.jvm.internal.Intrinsics;

/**
 * Card for one video lesson (layout list_item_video_card): thumbnail, name and length. A tap on
 * the card goes to the listener with the row's position at the time of the tap, in the numbering
 * the adapter bound it with (a header row before it may shift that numbering).
 */
public final class VideoCardViewHolder extends RecyclerView.ViewHolder {

    /**
     * Receives the adjusted position and the lesson captured at the last bind.
     */
    public interface FeedCardListener {
        void onItemClick(int position, Lesson lesson);
    }

    public final ImageView thumbnail;
    public final TextView title;
    public final TextView duration;

    /**
     * Looks up each view once; a layout missing any of the three ids throws here at creation
     * instead of at bind.
     */
    public VideoCardViewHolder(View view) {
        super(view);
        View thumbnailView = view.findViewById(R.id.video_card_thumbnail);
        Intrinsics.checkNotNullExpressionValue(thumbnailView, "itemView.findViewById(R.id.video_card_thumbnail)");
        thumbnail = (ImageView) thumbnailView;
        View titleView = view.findViewById(R.id.video_card_title);
        Intrinsics.checkNotNullExpressionValue(titleView, "itemView.findViewById(R.id.video_card_title)");
        title = (TextView) titleView;
        View durationView = view.findViewById(R.id.video_card_duration);
        Intrinsics.checkNotNullExpressionValue(durationView, "itemView.findViewById(R.id.video_card_duration)");
        duration = (TextView) durationView;
    }

    public final void bind(int position, FeedCardListener listener, Lesson lesson) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        Intrinsics.checkNotNullParameter(lesson, "lesson");
        title.setText(lesson.getName());
        duration.setText(lesson.getVideoLengthText());
        ImageRequest request = new ImageRequest.Builder(thumbnail.getContext())
                .data(lesson.getThumbnailUrl())
                .target(thumbnail)
                .build();
        Coil.imageLoader(thumbnail.getContext()).enqueue(request);
        // Rows that only move after a list update are not bound again, so the position is read
        // when the card is tapped.
        int offset = position - getBindingAdapterPosition();
        // offset is fixed at bind time. Example: a row bound with position 2 while the adapter
        // puts it at 3 (a header first) gets offset -1. If the row later moves to 5 without a
        // rebind, a tap reports 5 + -1 = 4.
        itemView.setOnClickListener(v -> listener.onItemClick(getBindingAdapterPosition() + offset, lesson));
    }
}
