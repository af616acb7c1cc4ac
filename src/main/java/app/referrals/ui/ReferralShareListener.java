/*
 * Click listener that builds an ACTION_SEND intent carrying the referral link and shows it through
 * a chooser.
 */
package app.referrals.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.bellevik.techcareergrowth.R;

/**
 * Opens the share sheet with the user's referral link as plain text.
 */
public final class ReferralShareListener implements View.OnClickListener {
  public final Activity activity;
  public final String referralLink;

  public ReferralShareListener(Activity activity, String referralLink) {
    this.activity = activity;
    this.referralLink = referralLink;
  }

  @Override
  public final void onClick(View view) {
    Intent share = new Intent(Intent.ACTION_SEND);
    // The text/plain type lets any text-sharing app take the intent; the subject is the referral
    // title string and the body is the link alone.
    share.setType("text/plain");
    share.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.referral_title));
    share.putExtra(Intent.EXTRA_TEXT, referralLink);
    // Wrapping the intent in createChooser shows the app picker on every tap, titled with the
    // invite string, instead of reusing a default app.
    activity.startActivity(Intent.createChooser(share, activity.getString(R.string.invite_friends)));
  }
}
