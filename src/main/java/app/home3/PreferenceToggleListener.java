package app.home3;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

/**
 * Row tap for view type 3: flips the switch by hand and reports the flipped state to
 * onEmailToggled.
 */
public final class PreferenceToggleListener implements View.OnClickListener {
    public final HomeFeedAdapter.PreferenceToggleViewHolder viewHolder;
    public final HomeFeedAdapter adapter;

    public PreferenceToggleListener(HomeFeedAdapter.PreferenceToggleViewHolder preferenceToggleViewHolder, HomeFeedAdapter homeFeedAdapter) {
        this.viewHolder = preferenceToggleViewHolder;
        this.adapter = homeFeedAdapter;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        HomeFeedAdapter.PreferenceToggleViewHolder preferenceToggleViewHolder = this.viewHolder;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(preferenceToggleViewHolder, "this$0");
        HomeFeedAdapter homeFeedAdapter = this.adapter;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(homeFeedAdapter, "this$1");
        SwitchCompat switchCompat = preferenceToggleViewHolder.toggle;
        // Read before the flip, so !isChecked is the state after the tap.
        boolean isChecked = switchCompat.isChecked();
        switchCompat.setChecked(!isChecked);
        homeFeedAdapter.listener.onEmailToggled(!isChecked);
    }
}
