/*
 * Receives the email-and-password sign-in task from the branch of SignInAction that handles an
 * existing account. The task is handed to OnboardingManager.handleAuthTask whether it succeeded or
 * failed.
 */
package app.onboarding.listeners;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.bellevik.techcareergrowth.onboarding.OnboardingManager;

public final class SignInCompleteListener implements OnCompleteListener {
    public final OnboardingManager onboardingManager;

    public SignInCompleteListener(OnboardingManager onboardingManager) {
        this.onboardingManager = onboardingManager;
    }

    @Override
    public final void onComplete(Task task) {
        onboardingManager.handleAuthTask(task);
    }
}
