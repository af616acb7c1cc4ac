/*
 * An underlined clickable span that opens the privacy policy page. A click passes the activity,
 * this span's label and the page address to OnboardingActivity.openWebPage.
 */
package app.onboarding.listeners;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.bellevik.techcareergrowth.onboarding.OnboardingActivity;

public final class PrivacyPolicySpan extends ClickableSpan {
    public final OnboardingActivity activity;
    public final String label;

    public PrivacyPolicySpan(OnboardingActivity activity, String label) {
        super();
        this.activity = activity;
        this.label = label;
    }

    @Override
    public final void onClick(View widget) {
        OnboardingActivity.openWebPage(activity, label, "https://www.careerapp.example/privacy/");
    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        // ClickableSpan's default drawing applies the link colour first. The underline is then set
        // explicitly, so it stays on.
        super.updateDrawState(ds);
        ds.setUnderlineText(true);
    }
}
