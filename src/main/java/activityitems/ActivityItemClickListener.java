/*
 * Forwards clicks on one activity feed row to the listener set on the adapter.
 */
package activityitems;

import android.view.View;

import com.bellevik.techcareergrowth.activityfeed.ActivityFeedAdapter;

/**
 * Reports a click on an activity row with the item the row holds at click time.
 */
public final class ActivityItemClickListener implements View.OnClickListener {
    public final ActivityFeedAdapter adapter;
    public final ActivityFeedAdapter.ActivityViewHolder holder;

    public ActivityItemClickListener(ActivityFeedAdapter adapter, ActivityFeedAdapter.ActivityViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // The listener and the item are both read when the click happens, so a listener set later,
        // or a row bound to another item, is still followed.
        adapter.listener.onItemClicked(holder.item);
    }
}
