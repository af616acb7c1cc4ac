/*
 * ProfileListAdapter attaches one of these to each notifications row's switch at bind; a click
 * hands the switch's current checked state to the adapter's listener.
 */
package app.home3;

import android.view.View;

/**
 * Set on the switch itself, which has already toggled when the click arrives; its current state
 * goes to onNotificationsToggled without inverting.
 */
public final class NotificationsSwitchClickListener implements View.OnClickListener {
    public final ProfileListAdapter adapter;
    public final ProfileListAdapter.NotificationsToggleViewHolder viewHolder;

    public NotificationsSwitchClickListener(ProfileListAdapter.NotificationsToggleViewHolder notificationsToggleViewHolder, ProfileListAdapter listAdapter) {
        this.adapter = listAdapter;
        this.viewHolder = notificationsToggleViewHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ProfileListAdapter listAdapter = this.adapter;
        ProfileListAdapter.NotificationsToggleViewHolder notificationsToggleViewHolder = this.viewHolder;
        // Example: the switch was off and is tapped. It turns itself on before this runs, so true
        // is reported.
        boolean isChecked = notificationsToggleViewHolder.toggle.isChecked();
        listAdapter.listener.onNotificationsToggled(isChecked);
    }
}
