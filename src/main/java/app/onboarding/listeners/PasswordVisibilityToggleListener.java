/*
 * Flips the activity's passwordVisible flag on each click, then applies the matching input type to
 * the password field and the matching label to the toggle, so the flag, the field and the label
 * always agree.
 */
package app.onboarding.listeners;

import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.bellevik.techcareergrowth.R;
import com.bellevik.techcareergrowth.onboarding.OnboardingActivity;

public final class PasswordVisibilityToggleListener implements View.OnClickListener {
    public final OnboardingActivity activity;

    public PasswordVisibilityToggleListener(OnboardingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // True shows the password as plain text with the hide label.
        activity.passwordVisible = !activity.passwordVisible;
        if (activity.passwordVisible) {
            // VISIBLE_PASSWORD shows the characters and keeps the text input class.
            activity.binding.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            activity.binding.passwordToggle.setText(R.string.hide);
        } else {
            activity.binding.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            activity.binding.passwordToggle.setText(R.string.show);
        }

        EditText passwordInput = activity.binding.passwordInput;
        // Puts the cursor after the last character, so typing continues at the end once the input
        // type has changed.
        passwordInput.setSelection(passwordInput.getText().length());
    }
}
