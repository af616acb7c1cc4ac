/*
 * ProfileListAdapter builds one of these for each email row at bind and sets it on the row view. A
 * click reads the switch, sets the opposite state and sends that new state to the adapter's
 * listener.
 */
package app.home3;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

/**
 * Row tap for view type 3: flips the switch by hand and reports the flipped state to
 * onEmailToggled.
 */
public final class EmailRowClickListener implements View.OnClickListener {
    public final ProfileListAdapter.EmailToggleViewHolder viewHolder;
    public final ProfileListAdapter adapter;

    public EmailRowClickListener(ProfileListAdapter.EmailToggleViewHolder emailToggleViewHolder, ProfileListAdapter listAdapter) {
        this.viewHolder = emailToggleViewHolder;
        this.adapter = listAdapter;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ProfileListAdapter.EmailToggleViewHolder emailToggleViewHolder = this.viewHolder;
        ProfileListAdapter listAdapter = this.adapter;
        SwitchCompat switchCompat = emailToggleViewHolder.toggle;
        // Read before the flip, so !isChecked is the state after the tap.
        boolean isChecked = switchCompat.isChecked();
        // setChecked does not call the switch's OnClickListener, so EmailSwitchClickListener stays
        // silent and onEmailToggled runs once per tap.
        switchCompat.setChecked(!isChecked);
        listAdapter.listener.onEmailToggled(!isChecked);
    }
}
