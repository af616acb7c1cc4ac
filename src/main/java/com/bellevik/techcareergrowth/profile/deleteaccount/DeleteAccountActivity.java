/*
 * Screen where the user deletes their account. onCreate binds the layout, builds the confirmation
 * dialog, and shows either the premium or the free controls depending on the membership stored in
 * UserPrefs. On the free path it requests a fresh Firebase ID token, and
 * DeleteAccountResultHandler turns that token into an AccountDeleter stored in deleter.
 * onConfirmDelete, the dialog listener callback, enqueues the delete request, and DeleteCallback
 * reports back through onDeleteSucceeded or onDeleteFailed. finish() detaches the dialog and
 * cancels any call still pending.
 */
package com.bellevik.techcareergrowth.profile.deleteaccount;

import app.content.OnSuccessAdapter;

import com.bellevik.techcareergrowth.databinding.DeleteAccountBinding;

import deletion.ConfirmDeleteClickListener;
import deletion.DeleteFinishRunnable;
import deletion.CancelDeleteCallRunnable;
import deletion.FreeDeleteClickListener;
import deletion.PremiumDeleteClickListener;

import dialogs.LoadingDialog;

import handlers.TokenFailureListener;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import app.home3.CancelClickListener;

import app.course.download.UserPrefs;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.viewbinding.ViewBindings;

import com.bellevik.techcareergrowth.R;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import kotlin.jvm.internal.Intrinsics;

public final class DeleteAccountActivity extends AppCompatActivity implements DeleteAccountDialog.DeleteAccountDialogListener, AccountDeleter.AccountDeleterListener {
  public DeleteAccountBinding binding;
  public DeleteAccountDialog deleteDialog;
  public LoadingDialog progressDialog;
  public UserPrefs preferencesManager;
  /**
   * Stays null until DeleteAccountResultHandler assigns it after a token arrives; while it is
   * null, onConfirmDelete shows a toast and starts nothing.
   */
  public AccountDeleter deleter;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Inflated without a parent; setContentView attaches it below once all the lookups succeed.
    View rootView = this.getLayoutInflater().inflate(2131558451, null, false);
    // id always holds the view currently being looked up, so the exception at the end can name
    // whichever view was missing.
    int id = 2131362001;
    TextView jobsUrl = (TextView) ViewBindings.findChildViewById(rootView, id);
    if (jobsUrl != null) {
      id = 2131362003;
      TextView pityUrl = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (pityUrl != null) {
        id = 2131362154;
        TextView termsUrl = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (termsUrl != null) {
          id = 2131362385;
          TextView warning = (TextView) ViewBindings.findChildViewById(rootView, id);
          if (warning != null) {
            // Reached only when all four lookups found their views; the layout's root must be a
            // LinearLayout for this cast to hold.
            LinearLayout linearLayout = (LinearLayout) rootView;
            this.binding = new DeleteAccountBinding(linearLayout, jobsUrl, pityUrl, termsUrl, warning);
            this.setContentView(linearLayout);
            ActionBar actionBar = this.getSupportActionBar();
            // Throws if the theme provides no action bar.
            Intrinsics.checkNotNull(actionBar);
            // The Up arrow sends android.R.id.home, which onOptionsItemSelected handles by
            // finishing.
            actionBar.setDisplayHomeAsUpEnabled(true);
            DeleteAccountDialog dialog = new DeleteAccountDialog();
            dialog.listener = this;
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // The dialog texts are set on the builder
            builder.setTitle(R.string.delete_account_title);
            builder.setMessage(R.string.delete_account_message);
            // The wrapper holds the built AlertDialog, with this activity as its listener;
            // finish() clears both references.
            dialog.dialog = builder.setPositiveButton(2131952277, new ConfirmDeleteClickListener(dialog))
                    .setNegativeButton(2131952062, new CancelClickListener()).create();
            this.deleteDialog = dialog;
            this.progressDialog = new LoadingDialog(this);
            this.preferencesManager = UserPrefs.Companion.getInstance(this);
            UserPrefs preferences = this.preferencesManager;
            if (preferences == null) {
              // Kotlin's lateinit guard; it cannot fire here because the field was just assigned.
              Intrinsics.throwUninitializedPropertyAccessException("preferencesManager");
            }

            View deleteButton;
            // Only the exact string "premium" takes this branch; any other value, including null,
            // gets the free controls.
            if (Intrinsics.areEqual(preferences.getMembership(), "premium")) {
              DeleteAccountBinding premiumBinding = this.binding;
              if (premiumBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
              }

              premiumBinding.deletePremium.setVisibility(View.VISIBLE);
              premiumBinding = this.binding;
              if (premiumBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
              }

              premiumBinding.intercomOnPremium.setVisibility(View.VISIBLE);
              premiumBinding = this.binding;
              if (premiumBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
              }

              deleteButton = premiumBinding.intercomOnPremium;
              View.OnClickListener premiumListener = new PremiumDeleteClickListener(this);
              deleteButton.setOnClickListener(premiumListener);
            } else {
              // Free members fetch an auth token first; the deleter is created once it arrives
              FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
              FirebaseUser user = firebaseAuth.getCurrentUser();
              // With no signed-in user, no token is requested and deleter stays null, but the free
              // controls are still shown below.
              if (user == null) {
                Toast.makeText(this, 2131951881, Toast.LENGTH_LONG).show();
              } else {
                // Passing true forces Firebase to fetch a fresh token instead of returning a
                // cached one.
                Task authTokenTask = user.getIdToken(true);
                DeleteAccountResultHandler resultHandler = new DeleteAccountResultHandler(this);
                // addOnSuccessListener returns the same Task, so the failure listener is attached
                // to the token request itself.
                Task chainedTask = authTokenTask.addOnSuccessListener(new OnSuccessAdapter(resultHandler));
                chainedTask.addOnFailureListener(new TokenFailureListener(this));
              }

              DeleteAccountBinding freeBinding = this.binding;
              if (freeBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
              }

              freeBinding.deleteFree.setVisibility(View.VISIBLE);
              freeBinding = this.binding;
              if (freeBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
              }

              freeBinding.intercomOnFree.setVisibility(View.VISIBLE);
              freeBinding = this.binding;
              if (freeBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
              }

              deleteButton = freeBinding.intercomOnFree;
              View.OnClickListener freeListener = new FreeDeleteClickListener(this);
              deleteButton.setOnClickListener(freeListener);
            }
            // The normal exit; falling out of the nested checks means one lookup returned null.
            return;
          }
        }
      }
    }

    // getResourceName turns the id of the missing view into its resource name for the message.
    String message = "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(message);
  }

  @Override
  public final boolean onOptionsItemSelected(final MenuItem item) {
    Intrinsics.checkNotNullParameter(item, "item");
    boolean handled;
    // android.R.id.home is the Up arrow enabled in onCreate.
    if (item.getItemId() == android.R.id.home) {
      this.finish();
      handled = true;

    } else {
      handled = super.onOptionsItemSelected(item);
    }
    return handled;
  }

  @Override
  public final void finish() {
    // Also runs for Up, back and any other finish call; it requires onCreate to have completed, or
    // the lateinit guard throws.
    DeleteAccountDialog dialog = this.deleteDialog;
    if (dialog == null) {
      Intrinsics.throwUninitializedPropertyAccessException("deleteDialog");
    }

    // Dropping both references means the dialog can no longer call back into the finishing
    // activity.
    dialog.dialog = null;
    dialog.listener = null;
    AccountDeleter activeDeleter = this.deleter;
    if (activeDeleter != null) {
      // Cancels only while a call is held. DeleteCallback ignores failures of cancelled calls, so
      // cancelling here shows no failure toast.
      if (activeDeleter.pendingCall != null) {
        this.runOnUiThread(new CancelDeleteCallRunnable(activeDeleter));
      }
    }

    super.finish();
    // Applied after super.finish() so the closing transition replaces the default one.
    this.overridePendingTransition(R.anim.close_enter, R.anim.close_exit);
  }

  @Override
  public final void onConfirmDelete() {
    // deleter is null while the token fetch is unfinished, after it failed, or when there was no
    // signed-in user.
    if (this.deleter == null) {
      Toast.makeText(this, 2131952254, Toast.LENGTH_LONG).show();
      return;
    }

    LoadingDialog loadingDialog = this.progressDialog;
    if (loadingDialog == null) {
      Intrinsics.throwUninitializedPropertyAccessException("progressDialog");
    }

    // The message is set before show() so the dialog never appears with stale text.
    loadingDialog.messageText.setText(2131951761);
    loadingDialog.dialog.show();
    AccountDeleter activeDeleter = this.deleter;
    Intrinsics.checkNotNull(activeDeleter);
    UserPrefs preferences = this.preferencesManager;
    if (preferences == null) {
      Intrinsics.throwUninitializedPropertyAccessException("preferencesManager");
    }

    String userId = preferences.getUserId();
    // The user id comes from preferences, and the service attaches the bearer token to the
    // request.
    retrofit2.Call<Void> call = activeDeleter.service.deleteAccount(userId);
    // Stored before enqueueing so finish() can cancel the request while it is in flight.
    activeDeleter.pendingCall = call;
    Intrinsics.checkNotNull(call);
    // Runs asynchronously; on Android, Retrofit delivers the callback on the main thread by
    // default, so the listener may touch views.
    call.enqueue(new DeleteCallback(activeDeleter));
  }

  @Override
  public final void onDeleteSucceeded() {
    LoadingDialog loadingDialog = this.progressDialog;
    if (loadingDialog == null) {
      Intrinsics.throwUninitializedPropertyAccessException("progressDialog");
    }

    loadingDialog.dismiss();
    // After the toast, DeleteFinishRunnable is posted to the main looper to run 5000 ms later.
    Toast.makeText(this, 2131951757, Toast.LENGTH_LONG).show();
    (new Handler(Looper.getMainLooper())).postDelayed(new DeleteFinishRunnable(this), 5000L);
  }

  @Override
  public final void onDeleteFailed() {
    LoadingDialog loadingDialog = this.progressDialog;
    if (loadingDialog == null) {
      Intrinsics.throwUninitializedPropertyAccessException("progressDialog");
    }

    // deleter is kept, so the user can confirm again after a failure.
    loadingDialog.dismiss();
    Toast.makeText(this, 2131951755, Toast.LENGTH_LONG).show();
  }
}
