/*
 * Handles clicks for two different screens, choosing the behaviour from the action code fixed at
 * construction. The type the target must have follows from the action: an EmailSentDialog for 0
 * and an Activity for any other code, because each branch casts the target to that type.
 */
package app.onboarding.listeners;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

public final class DismissOrSettingsClickListener implements View.OnClickListener {
    // 0 dismisses the email-sent dialog, anything else opens the account settings page
    public final int action;
    public final Object target;

    public DismissOrSettingsClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                EmailSentDialog emailSentDialog = (EmailSentDialog) target;
                emailSentDialog.dialog.dismiss();
                return;
            }
            default: {
                Activity activity = (Activity) target;
                // ACTION_VIEW with an https URI lets the system pick whichever installed app
                // handles web links.
                Intent openSettings = new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://www.careerapp.example/settings/")
                );
                activity.startActivity(openSettings);
                return;
            }
        }
    }
}
