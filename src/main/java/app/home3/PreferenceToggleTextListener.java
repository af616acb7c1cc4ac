package app.home3;

import android.view.View;

/**
 * Set on the switch itself, which has already toggled when the click arrives; its current state
 * goes to onEmailToggled without inverting.
 */
public final class PreferenceToggleTextListener implements View.OnClickListener {
    public final HomeFeedAdapter adapter;
    public final HomeFeedAdapter.PreferenceToggleViewHolder viewHolder;

    public PreferenceToggleTextListener(HomeFeedAdapter.PreferenceToggleViewHolder preferenceToggleViewHolder, HomeFeedAdapter homeFeedAdapter) {
        this.adapter = homeFeedAdapter;
        this.viewHolder = preferenceToggleViewHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        HomeFeedAdapter homeFeedAdapter = this.adapter;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(homeFeedAdapter, "this$0");
        HomeFeedAdapter.PreferenceToggleViewHolder preferenceToggleViewHolder = this.viewHolder;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(preferenceToggleViewHolder, "this$1");
        boolean isChecked = preferenceToggleViewHolder.toggle.isChecked();
        homeFeedAdapter.listener.onEmailToggled(isChecked);
    }
}
