/*
 * Drives sign-in for a screen through a view interface. submitEmail starts the link request, and
 * its Retrofit result returns through onSuccess or onError; handleAuthTask takes the finished
 * Firebase task. authMethod picks between the email lookup and the uid read, and later steps
 * report back through callback objects that hold this manager. The stored preferences carry the
 * email and uid from one step to the next.
 */
package com.bellevik.techcareergrowth.onboarding;

import android.app.Activity;

import app.course.download.UserPrefs;
import app.json2.GsonConverterFactory;
import app.onboarding.listeners.AuthFailureListener;
import app.onboarding.listeners.EmailLookupFailureListener;
import app.onboarding.listeners.CallbackSuccessListener;
import app.onboarding.listeners.ChipSelectionHandler;
import app.onboarding.listeners.LessonSyncAction;
import app.onboarding.listeners.SendLoginLinkApi;
import app.onboarding.listeners.SuccessDelegate;

import com.bellevik.techcareergrowth.R;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Source;
import com.google.gson.Gson;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import retrofit2.Retrofit;

/**
 * Carries the sign-in flow for OnboardingActivity: the email link request, Google and email
 * sign in, then the user's document. A known user's profile is copied into preferences and the
 * view hears onSignInComplete; a new user's document is written and the view hears
 * onPersonalizationNeeded. Failures reach the view as error toasts.
 */
public final class OnboardingManager implements AuthRequest.ResultListener {
	public interface OnboardingView {
		void onSignInComplete();

		void onPersonalizationNeeded();

		void showEmailSentDialog();

		void showProgress(int messageResId);

		void showErrorToast(int errorMessageResId);
	}

	public enum AuthMethod {
		EMAIL,
		GOOGLE
	}

	/**
	 * handleAuthTask reads this to pick the lookup. submitEmail sets EMAIL, so the value must be
	 * set before the sign-in task finishes.
	 */
	public AuthMethod authMethod = AuthMethod.EMAIL;
	public final OnboardingView view;
	/** Cleared by the activity when it is destroyed. */
	public Activity activity;
	public final UserPrefs preferences;
	/** The same object as preferences; callers use both names. */
	public final UserPrefs prefs;
	public final FirebaseAuth auth;
	/** The users collection, addressed by uid. */
	public final CollectionReference usersCollection;
	/** The users collection, queried by email. */
	public final CollectionReference userLookup;
	public final GoogleSignInClient signInClient;
	public final AuthRequest authRequest;

	public OnboardingManager(Activity activity, OnboardingView view) {
		this.activity = activity;
		this.view = view;
		preferences = UserPrefs.Companion.getInstance(activity);
		prefs = preferences;
		auth = FirebaseAuth.getInstance();
		usersCollection = FirebaseFirestore.getInstance().collection("users");
		userLookup = usersCollection;

		// Requesting an ID token with the web client id is what lets the Google account be
		// exchanged for a Firebase credential.
		GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
				.requestIdToken(activity.getString(R.string.default_web_client_id))
				.requestEmail()
				.build();
		signInClient = GoogleSignIn.getClient(activity, options);

		// The backend's base URL comes from the backend.url setting.
		Retrofit retrofit = new Retrofit.Builder()
				.baseUrl(System.getProperty("backend.url", "https://www.backend.example/"))
				.addConverterFactory(new GsonConverterFactory(new Gson()))
				.build();
		authRequest = new AuthRequest();
		authRequest.service = retrofit.create(SendLoginLinkApi.class);
		// The request reports to this manager, which turns the result into a dialog or a toast.
		authRequest.listener = this;
	}

	/**
	 * Asks the backend to email a sign-in link. The email is stored first: the link, opened later
	 * on this device, signs in with the stored email.
	 */
	public final void submitEmail(String email) {
		authMethod = AuthMethod.EMAIL;
		preferences.setEmail(email);
		view.showProgress(R.string.sending_login_link);
		// The call is kept on the request until onSuccess or onError clears it.
		authRequest.call = authRequest.service.sendLoginLink(new OnboardingRequestBody(email));
		// enqueue sends the call asynchronously, so this method returns before the backend
		// answers.
		authRequest.call.enqueue(new RequestCallback(authRequest));
	}

	@Override  // AuthRequest.ResultListener
	public final void onSuccess() {
		authRequest.call = null;
		view.showEmailSentDialog();
	}

	@Override  // AuthRequest.ResultListener
	public final void onError() {
		authRequest.call = null;
		view.showErrorToast(R.string.login_link_error);
	}

	/**
	 * A finished Firebase sign in. Email users are looked up by their email; Google users by
	 * their uid, falling back to the email lookup when that read fails.
	 */
	public final void handleAuthTask(Task task) {
		// Both the task and the current user are checked, so a successful task with no user still
		// counts as a sign-in error.
		FirebaseUser user = auth.getCurrentUser();
		if (!task.isSuccessful() || user == null) {
			onSignInError();
			return;
		}
		// The uid is stored before any lookup, so it is in preferences whichever path follows.
		preferences.setUserId(user.getUid());
		// Only a non-blank email replaces the stored one, so an email-link user keeps the address
		// that submitEmail stored.
		if (user.getEmail() != null && !kotlin.text.StringsKt.isBlank(user.getEmail())) {
			preferences.setEmail(user.getEmail());
		}
		if (authMethod == AuthMethod.EMAIL) {
			// This uses the stored email, which holds either the address just set or the one from
			// submitEmail.
			signInWithEmail(preferences.getEmail());
			return;
		}
		// A document at users/{uid} means a known user. No document means a new user, and the
		// stored email is passed on to onUserNotFound.
		Function1<DocumentSnapshot, Unit> userDocumentHandler = snapshot -> {
			if (snapshot.exists()) {
				new UserProfileHandler(this).invoke(snapshot);
			} else {
				onUserNotFound(preferences.getEmail());
			}
			return Unit.INSTANCE;
		};
		usersCollection.document(user.getUid()).get()
				.addOnSuccessListener(new SuccessDelegate(0, userDocumentHandler))
				.addOnFailureListener(new ChipSelectionHandler(this));
	}

	/** Looks the signed-in user up by email: a match is a known user, none a new one. */
	public final void signInWithEmail(String email) {
		// Source.DEFAULT asks the server and falls back to the cache when offline.
		userLookup.whereEqualTo("email", email).get(Source.DEFAULT)
				.addOnSuccessListener(new CallbackSuccessListener(new UserQueryHandler(this)))
				.addOnFailureListener(new EmailLookupFailureListener(this));
	}

	/**
	 * A new user: the lessons this device completed are gathered, then users/{uid} is written
	 * and personalization follows.
	 */
	public final void onUserNotFound(String email) {
		// Reads the whole lessons collection. LessonSyncAction receives the result, and a failure
		// goes to AuthFailureListener.
		FirebaseFirestore.getInstance().collection("lessons").get()
				.addOnSuccessListener(new SuccessDelegate(0, new LessonSyncAction(this)))
				.addOnFailureListener(new AuthFailureListener(this));
	}

	/** The sign in itself failed, or the user's document could not be read as a user. */
	public final void onSignInError() {
		view.showErrorToast(R.string.sign_in_error);
	}

	/** A lookup or write after sign in failed. */
	public final void onAuthFailure() {
		view.showErrorToast(R.string.something_went_wrong);
	}
}
