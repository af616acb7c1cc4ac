/*
 * Turns a Play services task failure into a call to the onboarding manager's onAuthFailure. The
 * exception is dropped, so the manager gets no failure details from here.
 */
package app.onboarding.listeners;

import com.google.android.gms.tasks.OnFailureListener;
import com.bellevik.techcareergrowth.onboarding.OnboardingManager;

public final class AuthFailureListener implements OnFailureListener {
    public final OnboardingManager onboardingManager;

    public AuthFailureListener(OnboardingManager onboardingManager) {
        this.onboardingManager = onboardingManager;
    }

    @Override
    public final void onFailure(Exception e) {
        onboardingManager.onAuthFailure();
    }
}
