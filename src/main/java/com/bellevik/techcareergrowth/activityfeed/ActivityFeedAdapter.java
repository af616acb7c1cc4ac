/*
 * Shows activity items in a RecyclerView and adds one footer row after them while more pages
 * remain. Callers push each fetched page through appendItems, which grows the item list, updates
 * hasMore and sends RecyclerView the matching change notices. getItemCount and getItemViewType
 * derive the footer from hasMore and the list size. Binding an item row reports the item to the
 * listener, starts its picture load and styles its text by read state. Binding the footer row
 * calls onLoadMore, so scrolling to the end of the list is what requests the next page.
 */
package com.bellevik.techcareergrowth.activityfeed;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellevik.techcareergrowth.R;
import com.bellevik.techcareergrowth.models.ActivityFeedItem;

import activityitems.ActivityItemClickListener;

import coil.Coil;
import coil.ImageLoader;
import coil.request.ImageRequest;

import java.util.ArrayList;
import java.util.List;

import app.coroutines.internal.DurationFormatKt;

public final class ActivityFeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Rows in display order; appendItems is the only code here that changes it, and it only adds
     * to the end.
     */
    public final List<ActivityFeedItem> items;
    public final ActivityFeedListener listener;
    /**
     * When true, one footer row follows the last item; appendItems sets it from each page's
     * result.
     */
    public boolean hasMore;

    public ActivityFeedAdapter(ActivityFeedListener listener) {
        items = new ArrayList<>();
        this.listener = listener;
        hasMore = false;
    }

    @Override
    public final int getItemCount() {
        // For example, 20 items with hasMore true give 21 rows, and row 20 is the footer.
        return hasMore ? items.size() + 1 : items.size();
    }

    // 0 = activity item, 1 = loading footer
    @Override
    public final int getItemViewType(int position) {
        // Only one position can reach items.size(), and only while hasMore adds the footer row.
        return position >= items.size() ? 1 : 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Rows below items.size() got type 0, so onCreateViewHolder built an ActivityViewHolder
        // for them and the cast holds.
        if (position < items.size()) {
            ActivityViewHolder viewHolder = (ActivityViewHolder) holder;
            // The item is stored before bindViews and the click listener run, because both read it
            // from the holder.
            viewHolder.item = items.get(position);
            listener.onItemBound(viewHolder.item);

            String pictureSource = viewHolder.item.getPictureUrl();
            ImageView pictureView = viewHolder.pictureView;
            ImageLoader imageLoader = Coil.imageLoader(pictureView.getContext());
            ImageRequest.Builder request = new ImageRequest.Builder(pictureView.getContext());
            request.data(pictureSource);
            request.target(pictureView);
            // Coil loads the picture asynchronously and puts the result into pictureView when the
            // request finishes.
            imageLoader.enqueue(request.build());
            viewHolder.bindViews();

            // A new click listener is attached on each bind, built from this adapter and the
            // holder as it is bound now.
            viewHolder.itemView.setOnClickListener(new ActivityItemClickListener(this, viewHolder));
        } else {
            // Binding the footer row is the only place where the next page is requested.
            listener.onLoadMore();
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Type 1 gets the footer holder and type 0 gets the item holder; any other value throws.
        if (viewType != 0) {
            if (viewType != 1) {
                // Only the two types returned by getItemViewType exist.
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

    /**
     * Compares the row count before and after the change to choose notices. For example, 20 items
     * plus the footer give 21 rows; appending 20 items with hasMore still true gives 41 rows, so
     * row 20 changes and rows 21 to 40 are inserted.
     */
    public final void appendItems(ArrayList<ActivityFeedItem> items, boolean hasMore) {
        int numPreviousItems = getItemCount();
        this.items.addAll(items);

        // The old value must be read before it is overwritten, because it tells whether the last
        // old row was the footer.
        boolean shouldRefreshLastItem = this.hasMore;
        this.hasMore = hasMore;
        int numNewItems = getItemCount();

        // A last page with no items leaves one row fewer: the old footer row is removed.
        if (numNewItems < numPreviousItems) {
            notifyItemRemoved(numNewItems);
            return;
        }
        if (shouldRefreshLastItem) {
            // The old footer position now holds the first new item, so that row is rebound as an
            // item instead of being reported as inserted.
            notifyItemChanged(numPreviousItems - 1);
        }
        // On the first page, 0 rows grow to 21 when 20 items arrive with hasMore true, so all 21
        // rows are reported as inserted from position 0.
        notifyItemRangeInserted(numPreviousItems, numNewItems - numPreviousItems);
    }

    /**
     * Keeps the four views of an item row, looked up once when the holder is created, plus the
     * item that was last bound to it.
     */
    public final class ActivityViewHolder extends RecyclerView.ViewHolder {
        /**
         * Placeholder so item is not null before onBindViewHolder assigns the real item.
         */
        public ActivityFeedItem item = new ActivityFeedItem();
        public final ImageView pictureView;
        public final TextView titleView;
        public final TextView subtitleView;
        public final TextView timestampView;

        public ActivityViewHolder(View itemView) {
            super(itemView);
            pictureView = itemView.findViewById(R.id.activity_picture);
            titleView = itemView.findViewById(R.id.activity_title);
            subtitleView = itemView.findViewById(R.id.activity_subtitle);
            timestampView = itemView.findViewById(R.id.activity_timestamp);
        }

        public final void bindViews() {
            // Unread items are bold and read items are normal, with the same style on all three
            // text lines.
            int textStyle = item.isRead ? Typeface.NORMAL : Typeface.BOLD;
            titleView.setTypeface(null, textStyle);
            subtitleView.setTypeface(null, textStyle);
            timestampView.setTypeface(null, textStyle);

            titleView.setText(item.getTitle());
            subtitleView.setText(item.getSubtitle());
            Context context = itemView.getContext();
            // The timestamp text is built from the seconds that have passed since the item
            // occurred and the view's context.
            timestampView.setText(DurationFormatKt.formatTimeAgo(context, item.getSecondsSinceOccurrence()));
        }
    }

    public final class LoadingViewHolder extends RecyclerView.ViewHolder {
        public LoadingViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * The adapter calls onItemBound and onLoadMore from onBindViewHolder.
     */
    public interface ActivityFeedListener {
        void onLoadMore();

        void onItemBound(ActivityFeedItem item);

        void onItemClicked(ActivityFeedItem item);
    }
}
