/*
 * Runnable that raises the soft keyboard for the display-name dialog's text field, looking up
 * InputMethodManager through the dialog's own context. It fails at once through checkNotNull if
 * that service is missing, and showSoftInput with flags 0 asks for the keyboard without forcing
 * it.
 */
package app.home3;

import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;

public final class ShowKeyboardTask implements Runnable {
    public final DisplayNameDialog dialog;

    public ShowKeyboardTask(DisplayNameDialog displayNameDialog) {
        this.dialog = displayNameDialog;
    }

    @Override // java.lang.Runnable
    public final void run() {
        DisplayNameDialog displayNameDialog = this.dialog;
        InputMethodManager inputMethodManager = ContextCompat.getSystemService(displayNameDialog.alertDialog.getContext(), InputMethodManager.class);
        kotlin.jvm.internal.Intrinsics.checkNotNull(inputMethodManager);
        inputMethodManager.showSoftInput(displayNameDialog.nameInput, 0);
    }
}
