/*
 * Click handler that opens WebActivity with the support page's address and a localized title, both
 * passed as string extras.
 */
package deletion;

import android.content.Intent;
import android.view.View;

import com.bellevik.techcareergrowth.R;
import com.bellevik.techcareergrowth.profile.deleteaccount.DeleteAccountActivity;
import com.bellevik.techcareergrowth.web.WebActivity;

/**
 * A premium member's button: there is no in-app delete for a paid membership, so it opens the
 * support page, where the membership is cancelled and the account deleted.
 */
public final class PremiumDeleteClickListener implements View.OnClickListener {
    public static final String SUPPORT_URL = "https://www.careerapp.example/support/";
    public final DeleteAccountActivity activity;

    public PremiumDeleteClickListener(DeleteAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.activity, WebActivity.class);
        // ProfileFragment.openWebPage opens WebActivity with the same "title" and "url" keys, so
        // both callers must change together.
        intent.putExtra("title", this.activity.getString(R.string.contact_support));
        intent.putExtra("url", SUPPORT_URL);
        // Started with no transition override, unlike the profile rows opened through
        // ProfileFragment.open.
        this.activity.startActivity(intent);
    }
}
