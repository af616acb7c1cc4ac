/*
 * Closes the playlist picker's dialog when its done button is tapped, using the dialog held by the
 * picker the listener was built with.
 */
package app.playlists;

import android.view.View;


public final class DismissDialogClickListener implements View.OnClickListener {
    public final PlaylistPickerDialog picker;

    public DismissDialogClickListener(PlaylistPickerDialog picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(View v) {
        pickerClicked(picker);
    }

    private static void pickerClicked(PlaylistPickerDialog picker) {
        picker.dialog.dismiss();
    }
}
