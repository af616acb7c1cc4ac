/*
 * Shows the current user's referral link and lets them copy or share it. onCreate inflates the
 * layout and checks each required child view in turn. It builds the binding only when all are
 * present and otherwise throws with the name of the first missing one. It then reads the referral
 * code from the user preferences and gives the resulting link to the text view and both button
 * listeners. finish adds a closing animation, and the home button goes through finish.
 */
package com.bellevik.techcareergrowth.referrals;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBindings;

import app.course.download.UserPrefs;
import app.events.ui.ShareOrCopyListener;
import app.referrals.ui.ReferralShareListener;

import com.bellevik.techcareergrowth.R;
import com.bellevik.techcareergrowth.databinding.ReferralsBinding;

public final class ReferralsActivity extends AppCompatActivity {
  public ReferralsBinding binding;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    View view = getLayoutInflater().inflate(2131558613, null, false);
    // missingId always holds the id currently being checked, so a failed lookup falls through to
    // the exception with that view's id.
    int missingId = 2131361967;
    TextView copyButton = ViewBindings.findChildViewById(view, 2131361967);
    if (copyButton != null) {
      missingId = 2131362261;
      // Some checked views are only tested for presence; just the copy button, link text and share
      // button go into the binding.
      if (ViewBindings.findChildViewById(view, 2131362261) != null) {
        missingId = 2131362415;
        TextView referralLinkText = ViewBindings.findChildViewById(view, 2131362415);
        if (referralLinkText != null) {
          missingId = 2131362416;
          if (ViewBindings.findChildViewById(view, 2131362416) != null) {
            missingId = 2131362417;
            if (ViewBindings.findChildViewById(view, 2131362417) != null) {
              missingId = 2131362474;
              TextView shareButton = ViewBindings.findChildViewById(view, 2131362474);
              if (shareButton != null) {
                missingId = 2131362641;
                if (ViewBindings.findChildViewById(view, 2131362641) != null) {
                  // The inflated root is the ScrollView that becomes the content view.
                  ScrollView rootView = (ScrollView) view;
                  binding = new ReferralsBinding(rootView, copyButton, referralLinkText, shareButton);
                  setContentView(rootView);
                  ActionBar actionBar = getSupportActionBar();
                  // Enables the up arrow, whose press reaches onOptionsItemSelected as
                  // android.R.id.home.
                  actionBar.setDisplayHomeAsUpEnabled(true);
                  UserPrefs userSession = UserPrefs.Companion.getInstance(this);
                  // A missing code yields an empty string, so the link becomes the bare prefix.
                  String referralCode = userSession.prefs.getString("KEY_USER_REFERRAL_CODE", "");
                  String referralLink = "https://www.mentoring.example/r/".concat(referralCode);
                  binding.referralLink.setText(referralLink);
                  // The shown text and both listeners get the same string, so what is copied or
                  // shared always matches the display.
                  binding.copyButton.setOnClickListener(new ShareOrCopyListener(1, this, referralLink));
                  binding.shareButton.setOnClickListener(new ReferralShareListener(this, referralLink));
                  return;
                }
              }
            }
          }
        }
      }
    }

    // getResourceName turns the numeric id into its resource name for a readable message.
    String resourceName = view.getResources().getResourceName(missingId);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  @Override
  public final void finish() {
    super.finish();
    // Runs after super.finish so the closing animations replace the default exit transition.
    overridePendingTransition(R.anim.close_enter, R.anim.close_exit);
  }

  @Override
  public final boolean onOptionsItemSelected(MenuItem item) {
    boolean handled;
    // Only the home item is handled here; every other item goes to the default handling.
    if (item.getItemId() == android.R.id.home) {
      finish();
      handled = true;
    } else {
      handled = super.onOptionsItemSelected(item);
    }
    return handled;
  }
}
