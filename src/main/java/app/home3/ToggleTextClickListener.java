package app.home3;

import android.view.View;

/**
 * Set on the switch itself, which has already toggled when the click arrives, so its current state
 * goes unchanged to onAutoSaveToggled.
 */
public final class ToggleTextClickListener implements View.OnClickListener {
    public final HomeFeedAdapter adapter;
    public final HomeFeedAdapter.ToggleViewHolder viewHolder;

    public ToggleTextClickListener(HomeFeedAdapter.ToggleViewHolder toggleViewHolder, HomeFeedAdapter homeFeedAdapter) {
        this.adapter = homeFeedAdapter;
        this.viewHolder = toggleViewHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        HomeFeedAdapter homeFeedAdapter = this.adapter;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(homeFeedAdapter, "this$0");
        HomeFeedAdapter.ToggleViewHolder toggleViewHolder = this.viewHolder;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(toggleViewHolder, "this$1");
        boolean isChecked = toggleViewHolder.toggle.isChecked();
        homeFeedAdapter.listener.onAutoSaveToggled(isChecked);
    }
}
