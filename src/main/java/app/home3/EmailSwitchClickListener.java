/*
 * ProfileListAdapter attaches one of these to each email row's switch at bind; a click sends the
 * switch's checked state to the adapter's listener.
 */
package app.home3;

import android.view.View;

/**
 * Set on the switch itself, which has already toggled when the click arrives; its current state
 * goes to onEmailToggled without inverting.
 */
public final class EmailSwitchClickListener implements View.OnClickListener {
    public final ProfileListAdapter adapter;
    public final ProfileListAdapter.EmailToggleViewHolder viewHolder;

    public EmailSwitchClickListener(ProfileListAdapter.EmailToggleViewHolder emailToggleViewHolder, ProfileListAdapter listAdapter) {
        this.adapter = listAdapter;
        this.viewHolder = emailToggleViewHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ProfileListAdapter listAdapter = this.adapter;
        ProfileListAdapter.EmailToggleViewHolder emailToggleViewHolder = this.viewHolder;
        // Example: a checked switch is tapped and unchecks itself first, so false is reported.
        boolean isChecked = emailToggleViewHolder.toggle.isChecked();
        listAdapter.listener.onEmailToggled(isChecked);
    }
}
