/*
 * Sends every completion of a Play services task, successful or not, to
 * OnboardingManager.handleAuthTask. It holds no state beyond the manager passed in at
 * construction.
 */
package app.onboarding.listeners;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.bellevik.techcareergrowth.onboarding.OnboardingManager;

public final class AuthTaskListener implements OnCompleteListener {
    public final OnboardingManager onboardingManager;

    public AuthTaskListener(OnboardingManager onboardingManager) {
        this.onboardingManager = onboardingManager;
    }

    @Override
    public final void onComplete(Task task) {
        onboardingManager.handleAuthTask(task);
    }
}
