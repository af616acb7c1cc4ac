package com.bellevik.techcareergrowth.activityfeed;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellevik.techcareergrowth.R;
import com.bellevik.techcareergrowth.models.ActivityFeedItem;

import activityitems.ActivityItemClickListener;

import java.util.ArrayList;
import java.util.List;

import app.coroutines.internal.DurationFormatKt;

/**
 * RecyclerView adapter for the activity feed. While hasMore is true, one extra loading-footer row
 * follows the last item.
 */
public final class ActivityFeedAdapter extends RecyclerView.e_2<RecyclerView.C_2> {
    public final List<ActivityFeedItem> items;
    public final ActivityFeedListener listener;
    public boolean hasMore;

    public ActivityFeedAdapter(ActivityFeedListener listener) {
        items = new ArrayList<>();
        this.listener = listener;
        hasMore = false;
    }

    @Override
    public final int d() {
        // The footer row counts only while more pages may exist. For example, 5 items with hasMore
        // gives 6 rows, and without it 5.
        return hasMore ? items.size() + 1 : items.size();
    }

    // 0 = activity item, 1 = loading footer
    @Override
    public final int f(int position) {
        return position >= items.size() ? 1 : 0;
    }

    @Override
    public final void i(RecyclerView.C_2 holder, int position) {
        if (position < items.size()) {
            ActivityViewHolder viewHolder = (ActivityViewHolder) holder;
            viewHolder.item = items.get(position);
            // This runs on every bind, so an item scrolled away and back is reported again.
            listener.onItemBound(viewHolder.item);

            String pictureSource = viewHolder.item.getPictureUrl();
            ImageView pictureView = viewHolder.pictureView;
            S0.h_2 imageLoader = S0.a_2.a(pictureView.getContext());
            b1.h_2.a_2 request = new b1.h_2.a_2(pictureView.getContext());
            request.c = pictureSource;
            request.b(pictureView);
            imageLoader.a(request.a());
            viewHolder.bindViews();

            viewHolder.a.setOnClickListener(new ActivityItemClickListener(this, viewHolder));
        } else {
            // Binding the footer is what requests the next page. It fires again each time the
            // footer is rebound, so onLoadMore can be called more than once for the same page.
            listener.onLoadMore();
        }
    }

    @Override
    public final RecyclerView.C_2 j(RecyclerView parent, int viewType) {
        RecyclerView.C_2 holder;
        if (viewType != 0) {
            if (viewType != 1) {
                // Only the two types returned by f exist.
                throw new IllegalStateException("Unsupported activity feed view type!");
            }
            holder = new LoadingViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(2131558430, parent, false));
        } else {
            holder = new ActivityViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(2131558429, parent, false));
        }
        return holder;
    }

    public final void appendItems(ArrayList<ActivityFeedItem> items, boolean hasMore) {
        // Taken before adding, so this count includes the old footer row if one was shown.
        int numPreviousItems = d();
        this.items.addAll(items);

        // The old flag must be read before it is overwritten, because it tells whether a footer
        // row existed.
        boolean shouldRefreshLastItem = this.hasMore;
        this.hasMore = hasMore;
        int numNewItems = d();

        if (shouldRefreshLastItem) {
            // The old footer position now holds the first new item, so it is rebound as a changed
            // row.
            g(numPreviousItems - 1);
        }
        // For example, 10 items plus a footer gives 11 rows. Adding 5 with hasMore gives 16 rows,
        // so 5 rows are announced starting at position 11.
        a.e(numPreviousItems, numNewItems - numPreviousItems);
    }

    public final class ActivityViewHolder extends RecyclerView.C_2 {
        /**
         * Placeholder so item is not null before i assigns the real item.
         */
        public ActivityFeedItem item = new ActivityFeedItem();
        public final ImageView pictureView;
        public final TextView titleView;
        public final TextView subtitleView;
        public final TextView timestampView;

        public ActivityViewHolder(View itemView) {
            super(itemView);
            pictureView = (ImageView) itemView.findViewById(R.id.activity_picture);
            titleView = (TextView) itemView.findViewById(R.id.activity_title);
            subtitleView = (TextView) itemView.findViewById(R.id.activity_subtitle);
            timestampView = (TextView) itemView.findViewById(R.id.activity_timestamp);
        }

        public final void bindViews() {
            // Unread items show title, subtitle and timestamp in bold, and read items in normal
            // weight.
            int textStyle = item.isRead ? Typeface.NORMAL : Typeface.BOLD;
            titleView.setTypeface(null, textStyle);
            subtitleView.setTypeface(null, textStyle);
            timestampView.setTypeface(null, textStyle);

            titleView.setText(item.getTitle());
            subtitleView.setText(item.getSubtitle());
            Context context = a.getContext();
            // The timestamp is shown as a relative time, built from the seconds since the event.
            timestampView.setText(DurationFormatKt.formatTimeAgo(context, item.getSecondsSinceOccurrence()));
        }
    }

    public final class LoadingViewHolder extends RecyclerView.C_2 {
        public LoadingViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface ActivityFeedListener {
        void onLoadMore();

        void onItemBound(ActivityFeedItem item);

        void onItemClicked(ActivityFeedItem item);
    }
}
