/*
 * Forwards each completed Play services task, whether it succeeded or failed, to
 * OnboardingManager.handleAuthTask. Checking for success or failure happens there, not in this
 * listener.
 */
package app.onboarding.listeners;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.bellevik.techcareergrowth.onboarding.OnboardingManager;

public final class AuthResultListener implements OnCompleteListener {
    public final OnboardingManager onboardingManager;

    public AuthResultListener(OnboardingManager onboardingManager) {
        this.onboardingManager = onboardingManager;
    }

    @Override
    public final void onComplete(Task task) {
        onboardingManager.handleAuthTask(task);
    }
}
