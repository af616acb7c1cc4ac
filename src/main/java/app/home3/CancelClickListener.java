/*
 * Negative-button handler that does nothing itself; the dialog closes through AlertDialog's
 * default dismissal on any button press.
 */
package app.home3;

import android.content.DialogInterface;

public final class CancelClickListener implements DialogInterface.OnClickListener {
    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
    }
}
