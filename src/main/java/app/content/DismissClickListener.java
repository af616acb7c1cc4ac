/*
 * Click handler that closes the upsell dialog it holds; the dialog field must be non-null at click
 * time, or the Kotlin null check throws.
 */
package app.content;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import kotlin.jvm.internal.Intrinsics;

public final class DismissClickListener implements View.OnClickListener {
    public final UpsellDialog upsellDialog;

    public DismissClickListener(UpsellDialog upsellDialog) {
        this.upsellDialog = upsellDialog;
    }

    @Override
    public final void onClick(View view) {
        AlertDialog confirmDialog = upsellDialog.dialog;
        Intrinsics.checkNotNull(confirmDialog);
        confirmDialog.dismiss();
    }
}
