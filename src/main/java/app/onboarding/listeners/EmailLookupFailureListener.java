/*
 * Task failure callback that sends every failure to the onboarding manager's auth failure
 * handling.
 */
package app.onboarding.listeners;

import com.google.android.gms.tasks.OnFailureListener;
import com.bellevik.techcareergrowth.onboarding.OnboardingManager;

/**
 * Same behaviour as AuthFailureListener: the exception is discarded and onAuthFailure is called.
 */
public final class EmailLookupFailureListener implements OnFailureListener {
    public final OnboardingManager onboardingManager;

    public EmailLookupFailureListener(OnboardingManager onboardingManager) {
        this.onboardingManager = onboardingManager;
    }

    @Override
    public final void onFailure(Exception e) {
        // If onboardingManager is null, this throws NullPointerException at the moment the task
        // fails.
        onboardingManager.onAuthFailure();
    }
}
