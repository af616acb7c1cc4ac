package app.home3;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

/**
 * Row tap for view type 4: flips the switch by hand and reports the flipped state to
 * onNotificationsToggled.
 */
public final class SettingsToggleTapListener implements View.OnClickListener {
    public final HomeFeedAdapter.AccountToggleViewHolder viewHolder;
    public final HomeFeedAdapter adapter;

    public SettingsToggleTapListener(HomeFeedAdapter.AccountToggleViewHolder accountToggleViewHolder, HomeFeedAdapter homeFeedAdapter) {
        this.viewHolder = accountToggleViewHolder;
        this.adapter = homeFeedAdapter;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        HomeFeedAdapter.AccountToggleViewHolder accountToggleViewHolder = this.viewHolder;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(accountToggleViewHolder, "this$0");
        HomeFeedAdapter homeFeedAdapter = this.adapter;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(homeFeedAdapter, "this$1");
        SwitchCompat switchCompat = accountToggleViewHolder.toggle;
        // Read before the flip, so !isChecked is the state after the tap.
        boolean isChecked = switchCompat.isChecked();
        switchCompat.setChecked(!isChecked);
        homeFeedAdapter.listener.onNotificationsToggled(!isChecked);
    }
}
