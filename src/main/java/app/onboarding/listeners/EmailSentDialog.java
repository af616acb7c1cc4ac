/*
 * Inflates the email_sent_dialog layout into an AlertDialog and wires up its open-email and
 * dismiss buttons. create() builds the dialog without showing it, so the caller has to call show
 * on dialog.
 */
package app.onboarding.listeners;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bellevik.techcareergrowth.R;

public final class EmailSentDialog {
    public final AlertDialog dialog;
    public final TextView explainerText;

    public EmailSentDialog(Activity activity) {
        // A null parent is passed because the AlertDialog attaches the view itself through
        // setView.
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.email_sent_dialog, null);
        dialog = new AlertDialog.Builder(activity)
            .setView(dialogView)
            .create();

        explainerText = dialogView.findViewById(R.id.email_sent_explainer_text);
        // The listener gets both the activity and this dialog, so the open-email action can use
        // either one.
        dialogView.findViewById(R.id.open_email_client).setOnClickListener(
            new ClickActionListener(ClickActionListener.OPEN_EMAIL_APP, activity, this)
        );
        // Action code 0 makes the dismiss button close this dialog.
        dialogView.findViewById(R.id.dismiss).setOnClickListener(
            new DismissOrSettingsClickListener(this, 0)
        );
    }
}
