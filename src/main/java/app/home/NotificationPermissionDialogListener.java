package app.home;

import android.content.DialogInterface;

import com.bellevik.techcareergrowth.home.MainActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Dismisses the dialog first, then passes the POST_NOTIFICATIONS permission name to
 * requestPermissionLauncher.r. The button index is ignored.
 */
public final class NotificationPermissionDialogListener implements DialogInterface.OnClickListener {
    public final N7.c_2 requestPermissionLauncher;

    public NotificationPermissionDialogListener(f.e_2 requestPermissionLauncher) {
        this.requestPermissionLauncher = requestPermissionLauncher;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int i) {
        N7.c_2 requestPermissionLauncher = this.requestPermissionLauncher;
        Intrinsics.checkNotNullParameter(requestPermissionLauncher, "$requestPermissionLauncher");
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        dialog.dismiss();
        requestPermissionLauncher.r("android.permission.POST_NOTIFICATIONS");
    }
}
