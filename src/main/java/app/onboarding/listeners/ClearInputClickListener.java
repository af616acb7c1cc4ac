/*
 * Empties the onboarding screen's email address field on each click by writing an empty string
 * through the activity's view binding.
 */
package app.onboarding.listeners;

import android.view.View;

import com.bellevik.techcareergrowth.onboarding.OnboardingActivity;

public final class ClearInputClickListener implements View.OnClickListener {
    public final OnboardingActivity activity;

    public ClearInputClickListener(OnboardingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.binding.emailAddressInput.setText("");
    }
}
