/*
 * Builds one AlertDialog around an inflated loading layout and keeps its message TextView for
 * callers to fill. Back presses and outside taps can't cancel it, so it stays up until code
 * dismisses it.
 */
package dialogs;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bellevik.techcareergrowth.R;

/**
 * A spinner with a message, shown while sign in or an account request runs. Callers set
 * messageText, then show dialog; dismiss() closes it if it is showing.
 */
public final class LoadingDialog {
    public final AlertDialog dialog;
    public final TextView messageText;

    public LoadingDialog(Activity activity) {
        // Inflated with a null parent, because setView gives the dialog its own container for the
        // view.
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.loading_dialog, null);
        messageText = dialogView.findViewById(R.id.loading_message);
        dialog = new AlertDialog.Builder(activity)
            .setView(dialogView)
            .setCancelable(false)
            .create();
    }

    public final void dismiss() {
        // The isShowing check lets dismiss be called before show or more than once without side
        // effects.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
