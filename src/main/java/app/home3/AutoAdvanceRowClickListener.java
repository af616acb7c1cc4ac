/*
 * ProfileListAdapter builds one of these for each auto-advance row at bind and sets it on the row
 * view. A click reads the holder's switch, sets it to the opposite state and passes that new state
 * to the adapter's listener.
 */
package app.home3;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

/**
 * Row tap for view type 2: flips the switch by hand and reports the flipped state to
 * onAutoAdvanceToggled.
 */
public final class AutoAdvanceRowClickListener implements View.OnClickListener {
    public final ProfileListAdapter.AutoAdvanceToggleViewHolder viewHolder;
    public final ProfileListAdapter adapter;

    public AutoAdvanceRowClickListener(ProfileListAdapter.AutoAdvanceToggleViewHolder autoAdvanceToggleViewHolder, ProfileListAdapter listAdapter) {
        this.viewHolder = autoAdvanceToggleViewHolder;
        this.adapter = listAdapter;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ProfileListAdapter.AutoAdvanceToggleViewHolder autoAdvanceToggleViewHolder = this.viewHolder;
        ProfileListAdapter listAdapter = this.adapter;
        SwitchCompat switchCompat = autoAdvanceToggleViewHolder.toggle;
        // Read before the flip, so !isChecked is the state after the tap.
        boolean isChecked = switchCompat.isChecked();
        // setChecked does not call the switch's OnClickListener, so AutoAdvanceSwitchClickListener
        // stays silent and the callback runs once per tap.
        switchCompat.setChecked(!isChecked);
        listAdapter.listener.onAutoAdvanceToggled(!isChecked);
    }
}
