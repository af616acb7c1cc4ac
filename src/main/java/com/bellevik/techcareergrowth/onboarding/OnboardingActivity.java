/*
 * Runs the sign-in screen. onCreate binds the layout and starts a Firestore read of a feature flag
 * that can reveal the password field. It also wires the Google and email listeners, makes the
 * terms text clickable, and, when launched from an email sign-in link, signs in with that link and
 * the email saved earlier. An OnboardingManager does the sign-in work and calls back through the
 * OnboardingView methods to show progress, errors or the sent-email dialog, or to move on to
 * personalization or the main screen. onDestroy cancels a pending login-link request and detaches
 * the manager.
 */
package com.bellevik.techcareergrowth.onboarding;

import com.bellevik.techcareergrowth.databinding.OnboardingBinding;

import kotlin.Unit;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.EmailAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.joanzapata.iconify.widget.IconTextView;
import com.bellevik.techcareergrowth.R;
import com.bellevik.techcareergrowth.home.MainActivity;
import com.bellevik.techcareergrowth.onboarding.personalization.PersonalizationActivity;
import com.bellevik.techcareergrowth.web.WebActivity;

import app.course.download.UserPrefs;

import app.onboarding.listeners.AuthResultListener;
import app.onboarding.listeners.AuthTaskListener;
import app.onboarding.listeners.CancelRequestRunnable;
import app.onboarding.listeners.ClearInputClickListener;
import app.onboarding.listeners.EmailSentDialog;
import app.onboarding.listeners.EmailSubmitListener;
import app.onboarding.listeners.GoogleSignInClickListener;
import app.onboarding.listeners.PasswordVisibilityToggleListener;
import app.onboarding.listeners.PrivacyPolicySpan;
import app.onboarding.listeners.SuccessDelegate;
import app.onboarding.listeners.TermsOfServiceSpan;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import dialogs.LoadingDialog;

import java.util.ArrayList;
import java.util.Objects;

public final class OnboardingActivity extends AppCompatActivity implements OnboardingManager.OnboardingView {
	public boolean passwordVisible;
	/**
	 * Starts false and becomes true only when the Firestore flag document says so; bindListeners
	 * reads it to decide whether the password field is shown.
	 */
	public boolean emailLoginEnabled;
	/**
	 * Shared UserPrefs instance; its saved email is what the email-link sign-in in onCreate pairs
	 * with the link.
	 */
	public UserPrefs preferencesManager;
	public OnboardingManager onboardingManager;
	/**
	 * Created late in onCreate; the view callbacks reuse this one dialog for progress and dismiss
	 * it before navigating or showing errors.
	 */
	public LoadingDialog progressDialog;
	public OnboardingBinding binding;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflated without a parent, so the root itself becomes the ScrollView wrapped by the
		// binding and set as content.
		View root = getLayoutInflater().inflate(R.layout.activity_onboarding, null, false);

		// Bind the layout's views, failing on the first one that is missing
		int viewId;
		// Each lookup stores its id in viewId before searching, so a break leaves the id of the
		// first missing view for the exception after the block; the normal path returns from
		// inside the block.
		findViews:
		{
			viewId = 2131361937;
			IconTextView clearEmail = ViewBindings.findChildViewById(root, viewId);
			if (clearEmail == null) {
				break findViews;
			}
			viewId = 2131362017;
			TextView termsText = ViewBindings.findChildViewById(root, viewId);
			if (termsText == null) {
				break findViews;
			}
			viewId = 2131362051;
			EditText emailAddressInput = ViewBindings.findChildViewById(root, viewId);
			if (emailAddressInput == null) {
				break findViews;
			}
			viewId = 2131362053;
			TextView emailSubmitButton = ViewBindings.findChildViewById(root, viewId);
			if (emailSubmitButton == null) {
				break findViews;
			}
			viewId = 2131362165;
			LinearLayout googleSignInButton = ViewBindings.findChildViewById(root, viewId);
			if (googleSignInButton == null) {
				break findViews;
			}
			viewId = 2131362357;
			FrameLayout passwordContainer = ViewBindings.findChildViewById(root, viewId);
			if (passwordContainer == null) {
				break findViews;
			}
			viewId = 2131362358;
			EditText passwordInput = ViewBindings.findChildViewById(root, viewId);
			if (passwordInput == null) {
				break findViews;
			}
			viewId = 2131362623;
			IconTextView passwordToggle = ViewBindings.findChildViewById(root, viewId);
			if (passwordToggle == null) {
				break findViews;
			}
			// The root is cast to ScrollView, so the layout's root element must be one, and the
			// views must be passed in the binding constructor's parameter order.
			binding = new OnboardingBinding((ScrollView) root, clearEmail, termsText, emailAddressInput,
					emailSubmitButton, googleSignInButton, passwordContainer, passwordInput, passwordToggle);
			setContentView(root);

			// The flag read is asynchronous and its success listener runs after onCreate returns,
			// which is why EmailFlagListener calls bindListeners again when the flag is on.
			Task flagsTask = FirebaseFirestore.getInstance().collection("feature_flags").document("email_password_login").get();
			flagsTask.addOnSuccessListener(new SuccessDelegate(0, new EmailFlagListener()));

			// The activity is passed as both constructor arguments; later code reaches it through
			// the manager's activity and view fields.
			onboardingManager = new OnboardingManager(this, this);
			preferencesManager = UserPrefs.Companion.getInstance(this);
			binding.googleSignInButton.setOnClickListener(new GoogleSignInClickListener(this));

			// emailLoginEnabled is still false here, so this first pass wires only the email
			// field, its clear button and the submit button.
			bindListeners();

			// Make "Terms of Service" and "Privacy Policy" clickable
			String termsOfService = getString(R.string.terms_and_conditions);
			String privacyPolicy = getString(R.string.privacy_policy);
			// signup_text takes both link labels as format arguments, so both appear inside
			// fullText and their positions can be searched.
			String fullText = getString(R.string.signup_text, termsOfService, privacyPolicy);
			SpannableString renderableText = new SpannableString(fullText);

			// Case-sensitive search from index 0; the span covers exactly the label, e.g. a label
			// found at index 30 with length 16 spans 30 to 46.
			int start = kotlin.text.StringsKt.indexOf(fullText, termsOfService, 0, false);
			TermsOfServiceSpan tosSpan = new TermsOfServiceSpan(this, termsOfService);
			renderableText.setSpan(tosSpan, start, start + termsOfService.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			// Only the first occurrence of each label is made clickable.
			start = kotlin.text.StringsKt.indexOf(fullText, privacyPolicy, 0, false);
			PrivacyPolicySpan privacyPolicySpan = new PrivacyPolicySpan(this, privacyPolicy);
			renderableText.setSpan(
					privacyPolicySpan, start, start + privacyPolicy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			binding.termsText.setText(renderableText);
			// Without LinkMovementMethod the clickable spans would not respond to taps.
			binding.termsText.setMovementMethod(LinkMovementMethod.getInstance());

			progressDialog = new LoadingDialog(this);

			// Do nothing if the Intent isn't the email login link
			String emailLink = String.valueOf(getIntent().getData());
			if (FirebaseAuth.getInstance().isSignInWithEmailLink(emailLink)) {
				// Email-link sign-in needs the address saved when the link was requested; without
				// it the same_device message is shown and sign-in stops.
				if (kotlin.text.StringsKt.isBlank(preferencesManager.getEmail())) {
					Toast.makeText(this, R.string.same_device, Toast.LENGTH_LONG).show();
					return;
				}

				// Records EMAIL as the manager's current auth method before the asynchronous
				// sign-in starts.
				onboardingManager.authMethod = OnboardingManager.AuthMethod.EMAIL;
				onboardingManager.view.showProgress(R.string.signing_into_tcg);

				// Reads the same saved email through the manager's own preferences reference.
				String email = onboardingManager.preferences.getEmail();
				FirebaseAuth auth = onboardingManager.auth;
				// Repeats the check made just above, so from this branch the throw is not reached.
				if (!auth.isSignInWithEmailLink(emailLink)) {
					throw new IllegalArgumentException("Given link is not a valid email link. Please use FirebaseAuth#isSignInWithEmailLink(String) to determine this before calling this function");
				}
				// The credential pairs the saved email with the full link; AuthTaskListener
				// receives the completed task and hands it to the manager.
				auth.signInWithCredential(EmailAuthProvider.getCredentialWithLink(email, emailLink))
						.addOnCompleteListener(new AuthTaskListener(onboardingManager));
			}
			return;
		}
		// getResourceName turns the recorded id back into its resource name for the message.
		throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(viewId)));
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		OnboardingManager manager = onboardingManager;
		// Only results for request code 636 are handled; any other code is ignored after the
		// superclass call.
		if (requestCode == 636) {
			try {
				Task<GoogleSignInAccount> signInTask = GoogleSignIn.getSignedInAccountFromIntent(data);
				// getResult with ApiException.class rethrows a failed Google sign-in as
				// ApiException, which is handled below.
				GoogleSignInAccount account = signInTask.getResult(ApiException.class);
				// A null account or ID token raises NullPointerException, which the catch below
				// does not handle.
				Objects.requireNonNull(account);
				String idToken = account.getIdToken();
				Objects.requireNonNull(idToken);
				// The Google ID token becomes a Firebase credential; the access-token argument is
				// null.
				AuthCredential credential = GoogleAuthProvider.getCredential(idToken, null);
				// Shown before the Firebase call so the dialog covers the asynchronous sign-in.
				manager.view.showProgress(2131951933);
				Task authTask = manager.auth.signInWithCredential(credential);
				Activity activity = manager.activity;
				Objects.requireNonNull(activity);
				// Registering with the activity ties the listener to its lifecycle, so Firebase
				// removes it when the activity stops.
				authTask.addOnCompleteListener(activity, new AuthResultListener(manager));
			} catch (ApiException e) {
				// A sign-in the user cancelled ends quietly; any other status code goes to the
				// manager's error path.
				if (e.getStatusCode() != GoogleSignInStatusCodes.SIGN_IN_CANCELLED) {
					manager.onSignInError();
				}
			}
		}
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		// Throws if the manager's activity reference was already cleared.
		Activity activity = onboardingManager.activity;
		Objects.requireNonNull(activity);
		AuthRequest authRequest = onboardingManager.authRequest;
		// A non-null call means a login-link request is pending; cancelling it makes
		// RequestCallback.onFailure see a cancelled call and report nothing.
		if (authRequest.call != null) {
			activity.runOnUiThread(new CancelRequestRunnable(authRequest));
		}
		// Clearing the reference keeps the manager from holding on to the destroyed activity.
		onboardingManager.activity = null;
		progressDialog.dismiss();
	}

	// On successful sign in
	@Override  // OnboardingManager.OnboardingView
	public final void onSignInComplete() {
		progressDialog.dismiss();

		// Personalization is needed unless at least one followed tag is non-blank; an empty list
		// or one of only blank strings, e.g. "" and " ", leads to PersonalizationActivity.
		ArrayList<String> followedLessonTags = preferencesManager.getFollowedLessonTags();
		boolean personalizePrefs = true;
		for (String tag : followedLessonTags) {
			if (!kotlin.text.StringsKt.isBlank(tag)) {
				personalizePrefs = false;
				break;
			}
		}
		if (personalizePrefs) {
			startActivity(new Intent(this, PersonalizationActivity.class));
			// The slide-in animation is used only on the way to the personalization screen.
			overridePendingTransition(R.anim.right_in, R.anim.no_move);
			finish();
		} else {
			startActivity(new Intent(this, MainActivity.class));
			finish();
		}
	}

	@Override  // OnboardingManager.OnboardingView
	public final void onPersonalizationNeeded() {
		progressDialog.dismiss();
		startActivity(new Intent(this, PersonalizationActivity.class));
		overridePendingTransition(R.anim.right_in, R.anim.no_move);
		finish();
	}

	@Override  // OnboardingManager.OnboardingView
	public final void showEmailSentDialog() {
		progressDialog.dismiss();
		final EmailSentDialog emailSentDialog = new EmailSentDialog(this);

		// The saved email is substituted into the email_sent_payload format string for the dialog
		// text.
		final String email = preferencesManager.getEmail();
		Dialog dialog = emailSentDialog.dialog;
		// Throws if EmailSentDialog did not build its dialog.
		Objects.requireNonNull(dialog);
		String payload = dialog.getContext().getString(R.string.email_sent_payload, email);
		emailSentDialog.explainerText.setText(payload);

		dialog.show();
	}

	@Override  // OnboardingManager.OnboardingView
	public final void showProgress(int messageResId) {
		// One dialog is reused: each call replaces its message and shows it again.
		progressDialog.messageText.setText(messageResId);
		progressDialog.dialog.show();
	}

	@Override  // OnboardingManager.OnboardingView
	public final void showErrorToast(int errorMessageResId) {
		// Dismissing first keeps an open progress dialog from covering the error.
		progressDialog.dismiss();
		Toast.makeText(this, errorMessageResId, Toast.LENGTH_LONG).show();
	}

	/**
	 * Wires the email field and submit button, and shows the password field with its toggle only
	 * when emailLoginEnabled is set; it runs from onCreate and again from EmailFlagListener once
	 * the flag is on.
	 */
	public final void bindListeners() {
		// EMAIL
		TextView editText = binding.emailAddressInput;
		editText.addTextChangedListener(new TextWatcher() {
			@Override  // android.text.TextWatcher
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override  // android.text.TextWatcher
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override  // android.text.TextWatcher
			public void afterTextChanged(Editable e) {
				// Checked after every edit, so the clear button is visible exactly while the email
				// field holds text.
				if (binding.emailAddressInput.length() == 0) {
					binding.clearEmail.setVisibility(View.GONE);
					return;
				}

				binding.clearEmail.setVisibility(View.VISIBLE);
			}
		});

		View.OnClickListener clearInputListener = new ClearInputClickListener(this);
		binding.clearEmail.setOnClickListener(clearInputListener);

		// This branch only ever shows the password container, never hides it.
		if (emailLoginEnabled) {
			binding.passwordContainer.setVisibility(View.VISIBLE);
			View.OnClickListener passwordToggleListener = new PasswordVisibilityToggleListener(this);
			binding.passwordToggle.setOnClickListener(passwordToggleListener);
		}

		binding.emailSubmitButton.setOnClickListener(new EmailSubmitListener(this));
	}

	// Shows the email and password login when the remote flag enables it
	private final class EmailFlagListener extends Lambda implements Function1 {
		public EmailFlagListener() {
			super(1);
		}

		@Override
		public Object invoke(Object result) {
			DocumentSnapshot snapshot = (DocumentSnapshot) result;
			// A null snapshot or a missing flag document leaves emailLoginEnabled false, so the
			// password field stays hidden.
			if ((snapshot != null)
					&& snapshot.exists()) {
				// Maps the document onto EmailPasswordLogin and copies its enabled field.
				EmailPasswordLogin emailFlag = snapshot.toObject(EmailPasswordLogin.class);
				if (emailFlag != null) {
					emailLoginEnabled = emailFlag.enabled;
					if (emailLoginEnabled) {
						bindListeners();
					}
				}
			}

			// Returns Unit because this listener is a Kotlin Function1 wrapped by SuccessDelegate.
			return Unit.INSTANCE;
		}
	}

	/**
	 * Static helper that takes the activity explicitly; WebActivity receives the title and url
	 * extras, and the new screen slides upward while the current one stays still.
	 */
	public static final void openWebPage(OnboardingActivity activity, String title, String url) {
		Intent intent = new Intent(activity, WebActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("url", url);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.upwards_slide_in, R.anim.no_move);
	}
}
