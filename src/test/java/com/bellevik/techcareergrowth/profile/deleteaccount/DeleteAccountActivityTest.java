/*
 * Tests deleting an account from the delete-account screen. The request goes to a local
 * BackendServer, whose address reaches the app through the "backend.url" system property. setUp
 * seeds the u1 user document, signs u1 in with a test account and stores "u1" in the preferences.
 * The tests then drive the confirm dialog and wait for the resulting toast. After that they check
 * the user document, whether the account can still sign in, and what happens five seconds later.
 * Free users get the in-app delete; premium users are sent to the support page instead, and no
 * deleter is created for them.
 */
package com.bellevik.techcareergrowth.profile.deleteaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import app.course.download.UserPrefs;

import backend.BackendServer;

import com.bellevik.techcareergrowth.R;
import com.bellevik.techcareergrowth.events.RetrofitOnMainThread;
import com.bellevik.techcareergrowth.web.WebActivity;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Deleting the account from the profile tab's "Delete account" row, through the backend. */
@RunWith(RobolectricTestRunner.class)
public class DeleteAccountActivityTest {

  private final Context context = RuntimeEnvironment.getApplication();
  private UserPrefs prefs;
  private BackendServer backend;

  @Before
  public void setUp() throws Exception {
    FirebaseFirestore.clearAll();
    FirebaseFirestore.loadJsonString("{\"users\": {\"u1\": {\"userId\": \"u1\", \"email\": \"ada@example.org\"}}}");
    prefs = UserPrefs.Companion.getInstance(context);
    prefs.prefs.edit().clear().commit();
    prefs.setUserId("u1");
    // Signing out first clears any user left from an earlier test. The sign-in only completes once
    // the main looper is idled below.
    FirebaseAuth auth = FirebaseAuth.getInstance();
    auth.signOut();
    auth.addTestAccount("u1", "ada@example.org", "secret1");
    auth.signInWithEmailAndPassword("ada@example.org", "secret1");
    idle();
    // Installed before any screen is built, and paired with idleUntil, which runs the main looper
    // until the given condition holds.
    RetrofitOnMainThread.install();
    backend = new BackendServer();
    // Each test gets its own server. tearDown clears the property and stops the server so that the
    // next test starts with a fresh one.
    System.setProperty("backend.url", backend.rootUrl());
  }

  @After
  public void tearDown() {
    System.clearProperty("backend.url");
    backend.stop();
  }

  private static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static DeleteAccountActivity start() {
    DeleteAccountActivity activity = Robolectric.buildActivity(DeleteAccountActivity.class).setup().get();
    idle();
    return activity;
  }

  private static void confirm(DeleteAccountActivity activity) {
    // For a free user this button opens the confirm dialog. The helper checks that the dialog is
    // showing and has the delete title before pressing its positive button.
    activity.binding.intercomOnFree.performClick();
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    assertTrue(dialog.isShowing());
    assertEquals(activity.getString(R.string.delete_account_title), shadowOf(dialog).getTitle().toString());
    dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
    // The dialog hands the click to its listener through the main looper.
    idle();
  }

  /**
   * get() completes only after the main looper runs; exists() then tells whether the user document
   * is still stored.
   */
  private static boolean userDocumentExists() {
    Task<DocumentSnapshot> read = FirebaseFirestore.getInstance().collection("users").document("u1").get();
    idle();
    return read.getResult().exists();
  }

  @Test
  public void aFreeUserConfirmsTheAccountIsDeletedThenTheAppStartsAgainSignedOut() throws Exception {
    DeleteAccountActivity activity = start();
    assertEquals(activity.getString(R.string.delete_account), activity.getActionBar().getTitle().toString());
    // A free user sees the free delete section and its button, while the premium section is
    // hidden.
    assertEquals(View.VISIBLE, activity.binding.deleteFree.getVisibility());
    assertEquals(View.VISIBLE, activity.binding.intercomOnFree.getVisibility());
    assertEquals(View.GONE, activity.binding.deletePremium.getVisibility());

    confirm(activity);
    // The loading dialog is the last one shown, with the deleting message.
    assertEquals(activity.progressDialog.dialog, ShadowDialog.getLatestDialog());
    assertEquals(activity.getString(R.string.deleting_account), activity.progressDialog.messageText.getText().toString());
    String succeeded = activity.getString(R.string.delete_account_succeeded);
    // The backend call completes asynchronously, so the looper is run until the success toast
    // appears rather than for a fixed number of steps.
    RetrofitOnMainThread.idleUntil(() -> succeeded.equals(ShadowToast.getTextOfLatestToast()));

    assertFalse(activity.progressDialog.dialog.isShowing());
    // The document is gone, and signing in with the same credentials now fails, so the auth
    // account was removed as well.
    assertFalse(userDocumentExists());
    Task<AuthResult> signIn = FirebaseAuth.getInstance().signInWithEmailAndPassword("ada@example.org", "secret1");
    idle();
    assertFalse(signIn.isSuccessful());

    // Five seconds later: signed out, and the app starts again from its launcher screen.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    assertNull(FirebaseAuth.getInstance().getCurrentUser());
    // The stored user id is cleared to an empty string, not removed.
    assertEquals("", prefs.getUserId());
    Intent restart = shadowOf(activity).getNextStartedActivity();
    assertEquals("com.bellevik.techcareergrowth.init.SplashActivity", restart.getComponent().getClassName());
    // CLEAR_TASK means the restarted launcher screen replaces everything on the task, so no screen
    // of the old session remains.
    assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    assertTrue(activity.isFinishing());
  }

  @Test
  public void aFailedDeleteSaysSoAndKeepsTheAccount() throws Exception {
    DeleteAccountActivity activity = start();
    // Set after start, so the screen opens normally and only the delete fails.
    FirebaseFirestore.setFailure("users", new FirebaseFirestoreException("unavailable", FirebaseFirestoreException.Code.UNAVAILABLE));

    confirm(activity);
    String failed = activity.getString(R.string.delete_account_failed);
    RetrofitOnMainThread.idleUntil(() -> failed.equals(ShadowToast.getTextOfLatestToast()));

    assertFalse(activity.progressDialog.dialog.isShowing());
    // Lifting the failure lets the document be read back. It and the signed-in user must both
    // remain.
    FirebaseFirestore.setFailure("users", null);
    assertTrue(userDocumentExists());
    assertNotNull(FirebaseAuth.getInstance().getCurrentUser());
    // Even after the five seconds that lead to a restart on success, no activity is started.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    assertNull(shadowOf(activity).getNextStartedActivity());
  }

  @Test
  public void withNoSignedInUserNothingIsSent() {
    // With no signed-in user, opening the screen shows the no-user toast. Confirming then shows
    // the not-ready toast and sends nothing, so the document stays.
    FirebaseAuth.getInstance().signOut();
    DeleteAccountActivity activity = start();
    assertEquals(activity.getString(R.string.delete_account_no_user), ShadowToast.getTextOfLatestToast());

    confirm(activity);
    idle();
    assertEquals(activity.getString(R.string.delete_account_not_ready), ShadowToast.getTextOfLatestToast());
    assertFalse(activity.progressDialog.dialog.isShowing());
    assertTrue(userDocumentExists());
  }

  @Test
  public void aPremiumMemberIsSentToSupport() {
    // Writes the membership straight into the preferences key that the screen reads to choose the
    // premium layout.
    prefs.prefs.edit().putString("KEY_USER_MEMBERSHIP", "premium").commit();
    DeleteAccountActivity activity = start();
    assertEquals(View.VISIBLE, activity.binding.deletePremium.getVisibility());
    assertEquals(View.GONE, activity.binding.intercomOnFree.getVisibility());
    // No deleter is created for a premium member, so no delete can start from this screen.
    assertNull(activity.deleter);

    activity.binding.intercomOnPremium.performClick();
    Intent support = shadowOf(activity).getNextStartedActivity();
    assertEquals(WebActivity.class.getName(), support.getComponent().getClassName());
    // The support page address is passed under the "url" extra to WebActivity, and the user
    // document is left untouched.
    assertEquals("https://www.careerapp.example/support/", support.getStringExtra("url"));
    assertTrue(userDocumentExists());
  }
}
