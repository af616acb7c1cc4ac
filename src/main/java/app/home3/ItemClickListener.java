/*
 * Click handler tied to one ProfileListItem, which passes it to the ProfileListAdapter's listener
 * on tap; that listener is read from the adapter at click time.
 */
package app.home3;

import android.view.View;

public final class ItemClickListener implements View.OnClickListener {
    public final ProfileListAdapter adapter;
    public final ProfileListItem item;

    public ItemClickListener(ProfileListAdapter listAdapter, ProfileListItem item) {
        this.adapter = listAdapter;
        this.item = item;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.adapter.listener.onItemClicked(this.item);
    }
}
