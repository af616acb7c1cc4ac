/*
 * Does nothing on click apart from requiring a non-null dialog; which button was pressed is not
 * read and no state changes.
 */
package app.home;

import android.content.DialogInterface;

import com.bellevik.techcareergrowth.home.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class MainDialogDismissListener implements DialogInterface.OnClickListener {
    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        Intrinsics.checkNotNullParameter(dialog, "<anonymous parameter 0>");
    }
}
