/*
 * Click handler that turns a dialog button press into the system request for the notification
 * permission; the grant or denial arrives at the callback registered with the launcher.
 */
package app.home;

import android.Manifest;
import android.content.DialogInterface;

import androidx.activity.result.ActivityResultLauncher;

import kotlin.jvm.internal.Intrinsics;

/**
 * Dismisses the dialog first, then passes the POST_NOTIFICATIONS permission name to
 * requestPermissionLauncher.launch. The button index is ignored.
 */
public final class NotificationPermissionDialogListener implements DialogInterface.OnClickListener {
    public final ActivityResultLauncher<String> requestPermissionLauncher;

    public NotificationPermissionDialogListener(ActivityResultLauncher<String> requestPermissionLauncher) {
        this.requestPermissionLauncher = requestPermissionLauncher;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        // Dismissing first closes the dialog before the system permission prompt is shown.
        dialog.dismiss();
        this.requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
    }
}
