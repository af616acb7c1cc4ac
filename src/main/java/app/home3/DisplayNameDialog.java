/*
 * Builds an AlertDialog for editing a display name from an inflated layout that holds one
 * EditText. The Save button's SaveNameClickListener trims nameInput's text and hands it to
 * listener.onDisplayNameSaved. Cancel does nothing beyond the default dismissal, and
 * ShowKeyboardTask uses alertDialog and nameInput to raise the keyboard. The constructor only
 * creates the dialog; showing it is up to the caller.
 */
package app.home3;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.bellevik.techcareergrowth.R;

public final class DisplayNameDialog {
    public final AlertDialog alertDialog;
    public final DisplayNameListener listener;
    public final EditText nameInput;

    public interface DisplayNameListener {
        void onDisplayNameSaved(String name);
    }

    public DisplayNameDialog(Context context, DisplayNameListener displayNameListener) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(displayNameListener, "listener");
        this.listener = displayNameListener;
        // Inflated with a null parent because the dialog supplies the container through setView.
        View dialogView = LayoutInflater.from(context).inflate(R.layout.display_name_dialog, null);
        View nameInputView = dialogView.findViewById(R.id.display_name_input);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(nameInputView, "dialogView.findViewById(R.id.display_name_input)");
        this.nameInput = (EditText) nameInputView;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Title set on the builder
        builder.setTitle(R.string.display_name_editor_title);
        AlertDialog dialog = builder.setView(dialogView).setPositiveButton(R.string.save, new SaveNameClickListener(this)).setNegativeButton(android.R.string.cancel, new CancelClickListener()).create();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(dialog, "Builder(context)\n       …> }\n            .create()");
        this.alertDialog = dialog;
    }
}
