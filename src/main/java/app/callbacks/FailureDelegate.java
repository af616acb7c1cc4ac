/*
 * Serves as the Play services failure listener for every sign-in step, all of which lead to one
 * manager callback.
 */
package app.callbacks;

import com.google.android.gms.tasks.OnFailureListener;
import com.bellevik.techcareergrowth.onboarding.OnboardingManager;

/**
 * A failed step of the sign-in flow (kind says which step; every kind ends the same way): the
 * exception is dropped and the manager reports the failure.
 */
public final class FailureDelegate implements OnFailureListener {
    public final OnboardingManager manager;

    /**
     * kind is taken but not stored, so one class serves every step.
     */
    public FailureDelegate(OnboardingManager manager, int kind) {
        this.manager = manager;
    }

    @Override
    public final void onFailure(Exception e) {
        manager.onAuthFailure();
    }
}
