package app.home3;

import android.view.View;

/**
 * Set on the switch itself, which has already toggled when the click arrives; its current state
 * goes to onNotificationsToggled without inverting.
 */
public final class SettingsToggleTextListener implements View.OnClickListener {
    public final HomeFeedAdapter adapter;
    public final HomeFeedAdapter.AccountToggleViewHolder viewHolder;

    public SettingsToggleTextListener(HomeFeedAdapter.AccountToggleViewHolder accountToggleViewHolder, HomeFeedAdapter homeFeedAdapter) {
        this.adapter = homeFeedAdapter;
        this.viewHolder = accountToggleViewHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        HomeFeedAdapter homeFeedAdapter = this.adapter;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(homeFeedAdapter, "this$0");
        HomeFeedAdapter.AccountToggleViewHolder accountToggleViewHolder = this.viewHolder;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(accountToggleViewHolder, "this$1");
        boolean isChecked = accountToggleViewHolder.toggle.isChecked();
        homeFeedAdapter.listener.onNotificationsToggled(isChecked);
    }
}
