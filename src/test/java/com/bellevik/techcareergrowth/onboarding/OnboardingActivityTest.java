/*
 * Robolectric tests that drive the sign-in activity through its real views and check where each
 * path ends. Every test starts signed out, with Firestore cleared and UserPrefs wiped, and with a
 * new BackendServer whose root URL is placed in the backend.url system property before any
 * activity opens. The helpers open the activity and drain the main looper, take the next started
 * intent, and read one Firestore field after idling. Success paths finish the activity and start
 * PersonalizationActivity for a new user or MainActivity for a known user with topics. Failures
 * leave the activity open and show a toast.
 */
package com.bellevik.techcareergrowth.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.InputType;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import app.course.download.UserPrefs;
import app.learning.LessonStore;

import backend.BackendServer;

import com.bellevik.techcareergrowth.R;
import com.bellevik.techcareergrowth.events.RetrofitOnMainThread;
import com.bellevik.techcareergrowth.home.MainActivity;
import com.bellevik.techcareergrowth.onboarding.personalization.PersonalizationActivity;
import com.bellevik.techcareergrowth.web.WebActivity;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The sign-in screen, driven as a user: email link, email and password, Google, and its links. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingActivityTest {

  private final Application context = RuntimeEnvironment.getApplication();
  /**
   * Created anew in setUp and stopped in tearDown. Its lastLoginLink returns the link recorded for
   * an address, and the invalid-email test expects null when nothing was sent.
   */
  private BackendServer backend;
  /**
   * The instance from UserPrefs.Companion.getInstance. setUp wipes it and installs it as
   * LessonStore.preferencesManager, so the tests read the same preferences the activity writes.
   */
  private UserPrefs prefs;

  @Before
  public void setUp() throws Exception {
    // Everything is reset before anything opens, so no signed-in user, document, feature flag or
    // stored email carries over from an earlier test.
    FirebaseFirestore.clearAll();
    FirebaseAuth.getInstance().signOut();
    prefs = UserPrefs.Companion.getInstance(context);
    // commit() writes synchronously, so the clear is done before the activity reads preferences.
    prefs.prefs.edit().clear().commit();
    LessonStore.preferencesManager = prefs;
    RetrofitOnMainThread.install();
    backend = new BackendServer();
    // This must be set before open() builds an activity. tearDown clears it so it does not point
    // at a stopped server.
    System.setProperty("backend.url", backend.rootUrl());
  }

  @After
  public void tearDown() {
    // The property is cleared first and the server stopped after, which undoes setUp in reverse
    // order.
    System.clearProperty("backend.url");
    backend.stop();
  }

  /**
   * Runs everything queued on the main looper. Task results and the toasts that follow them only
   * show up after this, which is why field and the success paths call it.
   */
  private static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  /**
   * setup() takes the activity through create, start and resume, and idle then drains what those
   * posted. An incoming link intent has therefore been handled by the time this returns.
   */
  private OnboardingActivity open(Intent intent) {
    OnboardingActivity activity = Robolectric.buildActivity(OnboardingActivity.class, intent).setup().get();
    idle();
    return activity;
  }

  private OnboardingActivity open() {
    return open(new Intent(context, OnboardingActivity.class));
  }

  /**
   * Robolectric removes the intent it returns, so each call yields the next started activity in
   * order, or null when none is left.
   */
  private static Intent nextStarted(Activity activity) {
    return shadowOf(activity).getNextStartedActivity();
  }

  /**
   * get() returns a pending Task, and getResult on an unfinished Task throws, so the looper is
   * idled between the two.
   */
  private static Object field(String collection, String id, String field) {
    Task<DocumentSnapshot> read = FirebaseFirestore.getInstance().collection(collection).document(id).get();
    idle();
    return read.getResult().get(field);
  }

  /**
   * Must run before open(), because the password container's visibility is fixed when the screen
   * opens and the first password test checks it right away.
   */
  private void emailLoginFlagOn() {
    FirebaseFirestore.loadJsonString("{\"feature_flags\": {\"email_password_login\": {\"enabled\": true}}}");
  }

  @Test
  public void emailLink_sendsTheLinkThenOpeningItSignsANewUserInToPersonalization() throws Exception {
    OnboardingActivity activity = open();
    // Leading and trailing spaces and upper case are expected to be dropped. The dialog text,
    // prefs and the backend's record all hold the lowercased, trimmed address.
    activity.binding.emailAddressInput.setText("  Ada@Mail.example ");
    activity.binding.emailSubmitButton.performClick();

    // Sending goes through the backend, so the test waits until the dialog and its explainer view
    // both exist instead of idling once.
    RetrofitOnMainThread.idleUntil(() -> ShadowDialog.getLatestDialog() != null
        && ShadowDialog.getLatestDialog().findViewById(R.id.email_sent_explainer_text) != null);
    Dialog dialog = ShadowDialog.getLatestDialog();
    TextView explainer = dialog.findViewById(R.id.email_sent_explainer_text);
    assertTrue(explainer.getText().toString().contains("ada@mail.example"));
    assertEquals("ada@mail.example", prefs.getEmail());
    // The recorded link is opened below as an ACTION_VIEW intent, the way tapping it in a mail app
    // would open it.
    String link = backend.lastLoginLink("ada@mail.example");
    assertNotNull(link);
    dialog.findViewById(R.id.dismiss).performClick();
    assertFalse(dialog.isShowing());

    // The user opens the mailed link on this device.
    OnboardingActivity linkScreen = open(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    // A second drain, for work the link handling started after open's own idle.
    idle();
    assertTrue(linkScreen.isFinishing());
    Intent next = nextStarted(linkScreen);
    assertEquals(PersonalizationActivity.class.getName(), next.getComponent().getClassName());
    // A first sign-in from the link creates a users document under the Firebase uid with the email
    // and a free membership, and stores the same uid in prefs.
    String uid = FirebaseAuth.getInstance().getUid();
    assertEquals(uid, prefs.getUserId());
    assertEquals("ada@mail.example", field("users", uid, "email"));
    assertEquals("free", field("users", uid, "membership"));
  }

  @Test
  public void emailSentDialog_opensTheMailApp() throws Exception {
    OnboardingActivity activity = open();
    activity.binding.emailAddressInput.setText("grace@mail.example");
    activity.binding.emailSubmitButton.performClick();
    RetrofitOnMainThread.idleUntil(() -> ShadowDialog.getLatestDialog() != null
        && ShadowDialog.getLatestDialog().findViewById(R.id.open_email_client) != null);

    // The mail button starts a generic ACTION_MAIN intent with CATEGORY_APP_EMAIL rather than
    // naming a particular app.
    ShadowDialog.getLatestDialog().findViewById(R.id.open_email_client).performClick();
    Intent mail = nextStarted(activity);
    assertEquals(Intent.ACTION_MAIN, mail.getAction());
    assertTrue(mail.hasCategory(Intent.CATEGORY_APP_EMAIL));
  }

  @Test
  public void invalidEmail_showsTheInvalidEmailToast() {
    OnboardingActivity activity = open();
    activity.binding.emailAddressInput.setText("not-an-email");
    activity.binding.emailSubmitButton.performClick();

    assertEquals(context.getString(R.string.invalid_email), ShadowToast.getTextOfLatestToast());
    // Validation stops the flow before the backend, so no link is recorded for the rejected text.
    assertNull(backend.lastLoginLink("not-an-email"));
  }

  @Test
  public void emailLinkOpenedWithoutAStoredEmail_showsTheSameDeviceToast() {
    // A sign-in link arrives while prefs hold no email, because setUp cleared them. The activity
    // shows same_device, signs nobody in and stays open.
    OnboardingActivity activity = open(new Intent(Intent.ACTION_VIEW,
        Uri.parse("https://www.app.example/?mode=signIn&oobCode=abc&lang=en")));

    assertEquals(context.getString(R.string.same_device), ShadowToast.getTextOfLatestToast());
    assertNull(FirebaseAuth.getInstance().getCurrentUser());
    assertFalse(activity.isFinishing());
  }

  @Test
  public void password_knownUserWithTopicsSignsInToTheMainScreen() throws Exception {
    emailLoginFlagOn();
    // The auth account and the users document share the uid. The expected result is MainActivity,
    // with the uid, display name and followed topics copied into prefs.
    FirebaseAuth.getInstance().addTestAccount("uid-linus", "linus@mail.example", "secret-pass");
    FirebaseFirestore.loadJsonString("{\"users\": {\"uid-linus\": {\"userId\": \"uid-linus\", \"email\": \"linus@mail.example\","
        + " \"displayName\": \"Linus\", \"followedLessonTags\": [\"System Design\"]}}}");
    OnboardingActivity activity = open();
    // Visible only because the email_password_login flag was loaded before the activity opened.
    assertEquals(View.VISIBLE, activity.binding.passwordContainer.getVisibility());

    activity.binding.emailAddressInput.setText("linus@mail.example");
    activity.binding.passwordInput.setText("secret-pass");
    activity.binding.emailSubmitButton.performClick();

    idle();
    assertTrue(activity.isFinishing());
    assertEquals(MainActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    assertEquals("uid-linus", prefs.getUserId());
    assertEquals("Linus", prefs.getDisplayName());
    assertEquals(List.of("System Design"), prefs.getFollowedLessonTags());
  }

  @Test
  public void password_blankShortOrWrong_showsTheirToasts() throws Exception {
    emailLoginFlagOn();
    FirebaseAuth.getInstance().addTestAccount("uid-ken", "ken@mail.example", "right-pass");
    FirebaseFirestore.loadJsonString("{\"users\": {\"uid-ken\": {\"userId\": \"uid-ken\", \"email\": \"ken@mail.example\"}}}");
    OnboardingActivity activity = open();

    activity.binding.emailAddressInput.setText("ken@mail.example");
    // The blank check runs with no idle before the assertion, so its toast is shown synchronously,
    // before any sign-in attempt.
    activity.binding.passwordInput.setText("   ");
    activity.binding.emailSubmitButton.performClick();
    assertEquals(context.getString(R.string.password_validation_error), ShadowToast.getTextOfLatestToast());

    // An existing account with the wrong password gets sign_in_error once the auth task completes
    // on idle.
    activity.binding.passwordInput.setText("wrong-pass");
    activity.binding.emailSubmitButton.performClick();
    idle();
    assertEquals(context.getString(R.string.sign_in_error), ShadowToast.getTextOfLatestToast());

    // A new email with a password too short for an account
    ShadowToast.reset();
    // The toast reset just above means the next assertion proves this attempt toasted again and is
    // not seeing the previous sign_in_error.
    activity.binding.emailAddressInput.setText("new@mail.example");
    activity.binding.passwordInput.setText("123");
    activity.binding.emailSubmitButton.performClick();
    idle();
    assertEquals(context.getString(R.string.sign_in_error), ShadowToast.getTextOfLatestToast());
    assertFalse(activity.isFinishing());
    // None of the three attempts stored a user id.
    assertEquals("", prefs.getUserId());
  }

  @Test
  public void passwordToggle_showsAndHidesThePassword() {
    emailLoginFlagOn();
    OnboardingActivity activity = open();
    activity.binding.passwordInput.setText("secret");

    // Each click flips both the toggle's label and the input type. The password starts hidden, so
    // the first click shows it and the second hides it again.
    activity.binding.passwordToggle.performClick();
    assertEquals(context.getString(R.string.hide), activity.binding.passwordToggle.getText().toString());
    assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD,
        activity.binding.passwordInput.getInputType());

    activity.binding.passwordToggle.performClick();
    assertEquals(context.getString(R.string.show), activity.binding.passwordToggle.getText().toString());
    assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD,
        activity.binding.passwordInput.getInputType());
  }

  @Test
  public void google_newUserSignsInToPersonalization() throws Exception {
    OnboardingActivity activity = open();
    activity.binding.googleSignInButton.performClick();

    // The Google button starts the sign-in intent for a result. The test answers through
    // receiveResult with a built result intent instead of a real account picker.
    ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
    assertEquals(636, request.requestCode);
    assertEquals(GoogleSignInClient.ACTION_SIGN_IN, request.intent.getAction());
    shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK,
        GoogleSignIn.resultIntent(new GoogleSignInAccount("token-g1")));

    idle();
    assertTrue(activity.isFinishing());
    assertEquals(PersonalizationActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    // The expected uid is the account token with a google- prefix, so token-g1 becomes
    // google-token-g1. It is both the prefs id and a new users document.
    assertEquals("google-token-g1", prefs.getUserId());
    assertEquals("google-token-g1", field("users", "google-token-g1", "userId"));
  }

  @Test
  public void google_cancelIsIgnoredAndAFailureToasts() {
    OnboardingActivity activity = open();
    activity.binding.googleSignInButton.performClick();
    ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();

    // Both replies carry RESULT_CANCELED. Only the status code differs: SIGN_IN_CANCELLED is
    // ignored silently and SIGN_IN_FAILED shows sign_in_error, so the status decides the outcome.
    shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED,
        GoogleSignIn.resultIntent(GoogleSignInStatusCodes.SIGN_IN_CANCELLED));
    idle();
    assertNull(ShadowToast.getTextOfLatestToast());

    shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED,
        GoogleSignIn.resultIntent(GoogleSignInStatusCodes.SIGN_IN_FAILED));
    idle();
    assertEquals(context.getString(R.string.sign_in_error), ShadowToast.getTextOfLatestToast());
    assertFalse(activity.isFinishing());
  }

  @Test
  public void google_usersUnreachable_triesTheEmailLookupThenToasts() throws Exception {
    // Every read of the users collection fails with UNAVAILABLE, so the uid lookup and the email
    // lookup both fail. The result is something_went_wrong with the activity left open.
    FirebaseFirestore.setFailure("users", new FirebaseFirestoreException("offline", FirebaseFirestoreException.Code.UNAVAILABLE));
    OnboardingActivity activity = open();
    activity.binding.googleSignInButton.performClick();
    ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
    shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK,
        GoogleSignIn.resultIntent(new GoogleSignInAccount("token-g2")));

    idle();
    assertEquals(context.getString(R.string.something_went_wrong), ShadowToast.getTextOfLatestToast());
    assertFalse(activity.isFinishing());
  }

  @Test
  public void clearIcon_showsWithTextAndClearsTheEmail() {
    OnboardingActivity activity = open();
    // The icon tracks the text. It is gone while the input is empty, appears on typing, and a
    // click empties the input and hides it again.
    assertEquals(View.GONE, activity.binding.clearEmail.getVisibility());

    activity.binding.emailAddressInput.setText("someone@");
    assertEquals(View.VISIBLE, activity.binding.clearEmail.getVisibility());
    activity.binding.clearEmail.performClick();

    assertEquals("", activity.binding.emailAddressInput.getText().toString());
    assertEquals(View.GONE, activity.binding.clearEmail.getVisibility());
  }

  @Test
  public void termsAndPrivacyLinks_openTheWebPages() {
    OnboardingActivity activity = open();
    Spanned terms = (Spanned) activity.binding.termsText.getText();
    // Exactly two clickable spans are expected, terms first and privacy second. Each opens
    // WebActivity with a title extra and a url extra.
    ClickableSpan[] spans = terms.getSpans(0, terms.length(), ClickableSpan.class);
    assertEquals(2, spans.length);

    spans[0].onClick(activity.binding.termsText);
    Intent page = nextStarted(activity);
    assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
    assertEquals(context.getString(R.string.terms_and_conditions), page.getStringExtra("title"));
    assertEquals("https://www.careerapp.example/terms/", page.getStringExtra("url"));

    spans[1].onClick(activity.binding.termsText);
    assertEquals("https://www.careerapp.example/privacy/", nextStarted(activity).getStringExtra("url"));
  }
}
