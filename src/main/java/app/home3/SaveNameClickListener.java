package app.home3;

import android.content.DialogInterface;

public final class SaveNameClickListener implements DialogInterface.OnClickListener {
    public final DisplayNameDialog dialog;

    public SaveNameClickListener(DisplayNameDialog displayNameDialog) {
        this.dialog = displayNameDialog;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        DisplayNameDialog displayNameDialog = this.dialog;
        // The input text goes through StringsKt.trim before reaching the listener; empty text is passed
        // on with no check here.
        String name = kotlin.text.StringsKt.trim(displayNameDialog.nameInput.getText().toString()).toString();
        displayNameDialog.listener.onDisplayNameSaved(name);
    }
}
