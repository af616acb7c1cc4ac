/*
 * Robolectric tests for the referral screen. setUp stores a referral code in the user's
 * preferences before the activity is built, so the screen shows a link ending in that code. One
 * test taps copy and checks the clipboard and the toast. The other taps share and unwraps the
 * chooser intent to reach the plain-text send intent inside it.
 */
package com.bellevik.techcareergrowth.referrals;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import app.course.download.UserPrefs;

import com.bellevik.techcareergrowth.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The referral screen: the link made from the user's referral code, copied or shared. */
@RunWith(RobolectricTestRunner.class)
public class ReferralsActivityTest {

  private final Context context = RuntimeEnvironment.getApplication();
  private ReferralsActivity activity;

  @Before
  public void setUp() {
    UserPrefs prefs = UserPrefs.Companion.getInstance(context);
    // Clearing first drops anything an earlier test left behind. commit writes synchronously,
    // unlike apply, so the code is stored before the activity is created in setup and the link is
    // checked with no refresh.
    prefs.prefs.edit().clear().putString("KEY_USER_REFERRAL_CODE", "ADA42").commit();
    activity = Robolectric.buildActivity(ReferralsActivity.class).setup().get();
  }

  @Test
  public void copyPutsTheLinkOnTheClipboardAndSaysSo() {
    assertEquals(activity.getString(R.string.invite_friends), activity.getActionBar().getTitle().toString());
    assertEquals("https://www.mentoring.example/r/ADA42", activity.binding.referralLink.getText().toString());

    activity.binding.copyButton.performClick();

    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    assertEquals("https://www.mentoring.example/r/ADA42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    assertEquals(activity.getString(R.string.link_copied), ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void shareOpensTheShareSheetWithTheLink() {
    activity.binding.shareButton.performClick();

    // The share button starts a chooser, so the send intent carrying the link sits in the
    // chooser's EXTRA_INTENT extra rather than being the started intent itself.
    Intent chooser = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
    assertEquals(Intent.ACTION_SEND, share.getAction());
    assertEquals("text/plain", share.getType());
    assertEquals("https://www.mentoring.example/r/ADA42", share.getStringExtra(Intent.EXTRA_TEXT));
  }
}
