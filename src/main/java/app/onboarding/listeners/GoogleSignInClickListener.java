/*
 * Starts Google sign-in when clicked. It records GOOGLE as the manager's auth method, then
 * launches the sign-in client's intent from the manager's own activity, so the result comes back
 * to that activity under request code 636.
 */
package app.onboarding.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.bellevik.techcareergrowth.onboarding.OnboardingActivity;
import com.bellevik.techcareergrowth.onboarding.OnboardingManager;
import com.bellevik.techcareergrowth.onboarding.OnboardingManager.AuthMethod;

public final class GoogleSignInClickListener implements View.OnClickListener {
    public final OnboardingActivity activity;

    public GoogleSignInClickListener(OnboardingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        OnboardingManager onboardingManager = activity.onboardingManager;
        // The method is stored before the intent starts, so it is already set when the result
        // returns.
        onboardingManager.authMethod = AuthMethod.GOOGLE;

        GoogleSignInClient signInClient = onboardingManager.signInClient;
        // The client builds the sign-in intent matching its available implementation
        Intent signInIntent = signInClient.getSignInIntent();
        // The manager's activity, not the one held by this listener, launches the intent and
        // therefore receives the result.
        Activity hostActivity = onboardingManager.activity;
        // 636 is the request code for the Google sign-in result
        hostActivity.startActivityForResult(signInIntent, 636);
    }
}
