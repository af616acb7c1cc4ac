/*
 * Resizes the dialog's window each time it is shown, without touching its content.
 */
package curriculum;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Opens the course options sheet fully once its dialog shows: full width, tall enough for all of
 * its rows.
 */
public final class BottomSheetShowListener implements DialogInterface.OnShowListener {
    @Override
    public final void onShow(DialogInterface dialogInterface) {
        Window window = ((Dialog) dialogInterface).getWindow();
        // A dialog can have no window, and then nothing is resized.
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
