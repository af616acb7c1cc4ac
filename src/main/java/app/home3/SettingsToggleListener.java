package app.home3;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

/**
 * Row tap for view type 2: flips the switch by hand and reports the flipped state to
 * onAutoSaveToggled.
 */
public final class SettingsToggleListener implements View.OnClickListener {
    public final HomeFeedAdapter.ToggleViewHolder viewHolder;
    public final HomeFeedAdapter adapter;

    public SettingsToggleListener(HomeFeedAdapter.ToggleViewHolder toggleViewHolder, HomeFeedAdapter homeFeedAdapter) {
        this.viewHolder = toggleViewHolder;
        this.adapter = homeFeedAdapter;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        HomeFeedAdapter.ToggleViewHolder toggleViewHolder = this.viewHolder;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(toggleViewHolder, "this$0");
        HomeFeedAdapter homeFeedAdapter = this.adapter;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(homeFeedAdapter, "this$1");
        SwitchCompat switchCompat = toggleViewHolder.toggle;
        // Read before the flip, so !isChecked is the state after the tap.
        boolean isChecked = switchCompat.isChecked();
        switchCompat.setChecked(!isChecked);
        homeFeedAdapter.listener.onAutoSaveToggled(!isChecked);
    }
}
