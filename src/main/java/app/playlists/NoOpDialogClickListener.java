/*
 * A dialog button listener whose onClick does nothing, ignoring both the dialog and the button
 * index.
 */
package app.playlists;

import android.content.DialogInterface;

public final class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
