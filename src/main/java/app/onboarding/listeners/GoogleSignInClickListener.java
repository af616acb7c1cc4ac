package app.onboarding.listeners;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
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
        // Set before the intent launches, so the chosen method is already recorded when the result
        // comes back.
        onboardingManager.authMethod = AuthMethod.GOOGLE;

        V2.a_2 signInClient = onboardingManager.signInClient;
        Context applicationContext = signInClient.getApplicationContext();
        // b() returns a 1-based implementation code. A code of 0 is treated as invalid, and throw
        // null raises a NullPointerException.
        int implementation = signInClient.b();
        int implementationIndex = implementation - 1;
        if (implementation == 0) {
            throw null;
        }
        // Build the sign-in intent matching the client's available implementation
        Intent signInIntent;
        // Index 2 (code 3) builds the APPAUTH fallback intent. Index 3 (code 4) builds the plain
        // intent. Any other index builds the NO_IMPL intent.
        if (implementationIndex != 2) {
            if (implementationIndex != 3) {
                GoogleSignInOptions apiOptions = signInClient.getApiOptions();
                Object[] logArgs = new Object[0];
                W2.m_2.a.a("getNoImplementationSignInIntent()", logArgs);
                signInIntent = W2.m_2.a(applicationContext, apiOptions);
                signInIntent.setAction("com.google.android.gms.auth.NO_IMPL");
            } else {
                signInIntent = W2.m_2.a(applicationContext, signInClient.getApiOptions());
            }
        } else {
            GoogleSignInOptions apiOptions = signInClient.getApiOptions();
            Object[] logArgs = new Object[0];
            W2.m_2.a.a("getFallbackSignInIntent()", logArgs);
            signInIntent = W2.m_2.a(applicationContext, apiOptions);
            signInIntent.setAction("com.google.android.gms.auth.APPAUTH_SIGN_IN");
        }
        // Started from the manager's activity rather than this listener's activity, so that
        // activity receives the result.
        Activity hostActivity = onboardingManager.activity;
        // 636 is the request code for the Google sign-in result
        hostActivity.startActivityForResult(signInIntent, 636);
    }
}
