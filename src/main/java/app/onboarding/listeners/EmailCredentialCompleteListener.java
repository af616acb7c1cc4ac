/*
 * SignInAction attaches this listener to the account-creation task it starts when no user matches
 * the email. The finished task is passed on to OnboardingManager.handleAuthTask, whether it
 * succeeded or failed.
 */
package app.onboarding.listeners;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.bellevik.techcareergrowth.onboarding.OnboardingManager;

public final class EmailCredentialCompleteListener implements OnCompleteListener {
    public final OnboardingManager onboardingManager;

    public EmailCredentialCompleteListener(OnboardingManager onboardingManager) {
        this.onboardingManager = onboardingManager;
    }

    @Override
    public final void onComplete(Task task) {
        onboardingManager.handleAuthTask(task);
    }
}
