/*
 * Robolectric tests for the in-app browser. start() launches it with a title and a URL as intent
 * extras and runs it through setup. Each test then checks one outcome: the WebView loads that URL
 * with JavaScript on, the title comes from the extra, the copy and share items pass the URL on,
 * and the home item finishes the activity. Menu items are fired by calling onOptionsItemSelected
 * directly with a RoboMenuItem, so no menu has to be inflated.
 */
package com.bellevik.techcareergrowth.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.webkit.WebView;

import com.bellevik.techcareergrowth.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

/** The in-app browser, opened as the profile tab opens the terms page. */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

  private static final String URL = "https://www.careerapp.example/terms/";
  private final Context context = RuntimeEnvironment.getApplication();

  private WebActivity start() {
    Intent intent = new Intent(context, WebActivity.class).putExtra("title", "Terms of Service").putExtra("url", URL);
    ActivityController<WebActivity> controller = Robolectric.buildActivity(WebActivity.class, intent).setup();
    return controller.get();
  }

  @Test
  public void loadsThePageWithItsTitle() {
    WebActivity activity = start();
    WebView webView = activity.findViewById(R.id.web_view);
    assertEquals(URL, shadowOf(webView).getLastLoadedUrl());
    assertTrue(webView.getSettings().getJavaScriptEnabled());
    assertEquals("Terms of Service", activity.getTitle().toString());
  }

  @Test
  public void copyLinkPutsTheUrlOnTheClipboardAndSaysSo() {
    WebActivity activity = start();
    // The true return shows the activity handled the copy item itself instead of passing it on.
    assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(R.id.copy_link)));
    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    assertEquals(URL, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    assertEquals(activity.getString(R.string.link_copied), ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void shareLinkSendsTheUrlAsText() {
    // An app on the phone that takes shared text.
    ResolveInfo chat = new ResolveInfo();
    chat.activityInfo = new ActivityInfo();
    chat.activityInfo.packageName = "com.example.chat";
    chat.activityInfo.name = "com.example.chat.ShareActivity";
    // The resolve info is registered before start(), so a handler for plain-text send intents is
    // already known to the package manager when the activity is created.
    shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), chat);
    WebActivity activity = start();
    activity.onOptionsItemSelected(new RoboMenuItem(R.id.share_link));
    // Unlike the referral screen, the started intent here is the send intent itself, not a chooser
    // wrapping it.
    Intent share = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_SEND, share.getAction());
    assertEquals("text/plain", share.getType());
    assertEquals(URL, share.getStringExtra(Intent.EXTRA_TEXT));
  }

  @Test
  public void closeFinishesTheScreen() {
    WebActivity activity = start();
    activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
    assertTrue(activity.isFinishing());
  }
}
