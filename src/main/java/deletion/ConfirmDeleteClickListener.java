/*
 * Positive-button handler that reads dialog.listener on each click and calls onConfirmDelete on
 * it.
 */
package deletion;

import android.content.DialogInterface;

import com.bellevik.techcareergrowth.profile.deleteaccount.DeleteAccountDialog;

/**
 * The confirm dialog's positive button: tells the dialog's listener, if the screen is still there.
 */
public final class ConfirmDeleteClickListener implements DialogInterface.OnClickListener {
    public final DeleteAccountDialog dialog;

    public ConfirmDeleteClickListener(DeleteAccountDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Read at click time, not at construction. A listener set to null after the dialog was
        // built makes the tap do nothing.
        DeleteAccountDialog.DeleteAccountDialogListener listener = this.dialog.listener;
        if (listener != null) {
            listener.onConfirmDelete();
        }
    }
}
