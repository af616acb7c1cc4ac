/*
 * Click handler that only calls show on activity.deleteDialog.dialog. deleteDialog must therefore
 * be built before this button can be tapped.
 */
package deletion;

import android.view.View;

import com.bellevik.techcareergrowth.profile.deleteaccount.DeleteAccountActivity;

/**
 * A free member's delete button: asks for confirmation first.
 */
public final class FreeDeleteClickListener implements View.OnClickListener {
    public final DeleteAccountActivity activity;

    public FreeDeleteClickListener(DeleteAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.deleteDialog.dialog.show();
    }
}
