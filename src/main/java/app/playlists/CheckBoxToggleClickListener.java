/*
 * Makes a tap anywhere on a playlist picker row flip that row's checkbox, so the box's own change
 * listener fires just as if the box itself had been tapped.
 */
package app.playlists;

import android.view.View;
import android.widget.CompoundButton;


public final class CheckBoxToggleClickListener implements View.OnClickListener {
    public final PlaylistAdapter.PlaylistViewHolder holder;

    public CheckBoxToggleClickListener(PlaylistAdapter.PlaylistViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holderClicked(holder);
    }

    private static void holderClicked(PlaylistAdapter.PlaylistViewHolder holder) {
        CompoundButton checkBox = holder.checkBox;
        // XOR with true negates the current state: a checked box becomes unchecked and the
        // reverse.
        checkBox.setChecked(checkBox.isChecked() ^ true);
    }
}
