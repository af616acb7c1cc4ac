/*
 * ProfileListAdapter builds one of these for each auto-advance row at bind and sets it on the
 * row's switch. A click forwards the switch's checked state to the adapter's listener as it is.
 */
package app.home3;

import android.view.View;

/**
 * Set on the switch itself, which has already toggled when the click arrives, so its current state
 * goes unchanged to onAutoAdvanceToggled.
 */
public final class AutoAdvanceSwitchClickListener implements View.OnClickListener {
    public final ProfileListAdapter adapter;
    public final ProfileListAdapter.AutoAdvanceToggleViewHolder viewHolder;

    public AutoAdvanceSwitchClickListener(ProfileListAdapter.AutoAdvanceToggleViewHolder autoAdvanceToggleViewHolder, ProfileListAdapter listAdapter) {
        this.adapter = listAdapter;
        this.viewHolder = autoAdvanceToggleViewHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ProfileListAdapter listAdapter = this.adapter;
        ProfileListAdapter.AutoAdvanceToggleViewHolder autoAdvanceToggleViewHolder = this.viewHolder;
        // Example: the switch was off and is tapped. It turns itself on before this runs, so true
        // is reported.
        boolean isChecked = autoAdvanceToggleViewHolder.toggle.isChecked();
        listAdapter.listener.onAutoAdvanceToggled(isChecked);
    }
}
