/*
 * ProfileListAdapter builds one of these for each notifications row at bind and sets it on the row
 * view. A click reads the holder's switch, sets it to the opposite state and hands that new state
 * to the adapter's listener.
 */
package app.home3;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

/**
 * Row tap for view type 4: flips the switch by hand and reports the flipped state to
 * onNotificationsToggled.
 */
public final class NotificationsRowClickListener implements View.OnClickListener {
    public final ProfileListAdapter.NotificationsToggleViewHolder viewHolder;
    public final ProfileListAdapter adapter;

    public NotificationsRowClickListener(ProfileListAdapter.NotificationsToggleViewHolder notificationsToggleViewHolder, ProfileListAdapter listAdapter) {
        this.viewHolder = notificationsToggleViewHolder;
        this.adapter = listAdapter;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ProfileListAdapter.NotificationsToggleViewHolder notificationsToggleViewHolder = this.viewHolder;
        ProfileListAdapter listAdapter = this.adapter;
        SwitchCompat switchCompat = notificationsToggleViewHolder.toggle;
        // Read before the flip, so !isChecked is the state after the tap.
        boolean isChecked = switchCompat.isChecked();
        // setChecked does not call the switch's OnClickListener, so
        // NotificationsSwitchClickListener stays silent and onNotificationsToggled runs once per
        // tap.
        switchCompat.setChecked(!isChecked);
        listAdapter.listener.onNotificationsToggled(!isChecked);
    }
}
