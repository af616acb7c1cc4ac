/*
 * Sets up the comment composer for a lesson's Q&A thread. Non-premium users get no composer. Users
 * whose profile lacks a photo, name or tagline get the soft login button instead. Everyone else
 * gets an author card and a wired submit button. The QandAUser made in the constructor is the
 * shared state: bind fills its picture, title and subtitle from the session preferences or, for
 * the lesson's asker, later through UserInfoLoader from the earliest thread item. The click
 * listeners receive this binder.
 */
package com.bellevik.techcareergrowth.qanda;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;

import app.course.download.UserPrefs;
import com.bellevik.techcareergrowth.databinding.CommentBinding;
import app.firestore.FirestoreProvider;
import app.onboarding.listeners.ClickActionListener;
import app.onboarding.listeners.DismissOrSettingsClickListener;
import app.onboarding.listeners.SuccessDelegate;
import app.qanda.ui.BindingFailureListener;
import app.qanda.ui.PostCommentClickListener;

import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FieldPath;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.Source;
import com.bellevik.techcareergrowth.models.Lesson;
import com.bellevik.techcareergrowth.models.QandAThreadItem;
import com.bellevik.techcareergrowth.models.QandAUser;

import coil.Coil;
import coil.ImageLoader;
import coil.request.ImageRequest;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Objects;

public final class QandAQuestionBinder {

  /**
   * Receives the root thread item; the binder only stores it in delegate for code that holds this
   * binder.
   */
  public interface ThreadItemListener {
    void onThreadItemReady(QandAThreadItem rootThreadItem);
  }

  public final UserPrefs userSession;
  /**
   * Empty for a top-level comment, otherwise the id of the thread item being replied to.
   */
  public final String parentThreadItemId;
  public final ThreadItemListener delegate;
  /**
   * Author card profile, created fresh for each binder with only its id set until bind fills the
   * rest.
   */
  public final QandAUser user;
  public final Lesson lesson;

  // The thread screen's composer: top-level comments, with no parent thread item.
  public QandAQuestionBinder(UserPrefs userSession, ThreadItemListener delegate, Lesson lesson) {
    // Mask 8 makes the constructor discard the given id and use an empty one.
    this(userSession, delegate, lesson, "", 8);
  }

  // Bit 8 of defaultsMask means parentThreadItemId falls back to an empty id.
  public QandAQuestionBinder(
      UserPrefs userSession,
      ThreadItemListener delegate,
      Lesson lesson,
      String parentThreadItemId,
      int defaultsMask) {
    if ((defaultsMask & 8) != 0) {
      parentThreadItemId = "";
    }
    QandAUser newUser = new QandAUser();
    this.userSession = userSession;
    this.delegate = delegate;
    this.lesson = lesson;
    this.parentThreadItemId = parentThreadItemId;
    this.user = newUser;
    // The id is read from the session once, at construction, not again in bind.
    this.user.setId(userSession.getUserId());
  }

  public final void bind(Activity activity, CommentBinding binding) {
    View container = binding.container;
    // Returning early leaves the inner views and their listeners untouched.
    if (!userSession.isPremium()) {
      container.setVisibility(View.GONE);
      return;
    }

    container.setVisibility(View.VISIBLE);

    View commentBox = binding.commentBox;
    commentBox.setOnClickListener(new ClickActionListener(1, activity, binding));

    View defaultHint = binding.defaultHint;
    View softLoginButton = binding.softLoginButton;
    // Posting needs a photo, a display name and a tagline on the profile.
    if (!kotlin.text.StringsKt.isBlank(userSession.getPhotoUrl()) && !kotlin.text.StringsKt.isBlank(userSession.getDisplayName())) {
      // The tagline is read straight from the shared preferences, and a missing or null value
      // counts as blank.
      SharedPreferences prefs = userSession.prefs;
      String tagline = prefs.getString("KEY_USER_TAGLINE", "");
      if (!kotlin.text.StringsKt.isBlank(tagline == null ? "" : tagline)) {
        // Profile complete: hide the login button and show the editable box and hint.
        softLoginButton.setVisibility(View.GONE);
        commentBox.setVisibility(View.VISIBLE);
        defaultHint.setVisibility(View.VISIBLE);
        if (Objects.equals(lesson.getAskerId(), userSession.getUserId())) {
          // The asker's card shows the user info stored on the first thread item.
          Task task = FirestoreProvider.getFirestore().collection("qanda_thread_items")
              .whereEqualTo("questionId", lesson.getFirebaseId())
              .orderBy(FieldPath.of("createdAt"), Query.Direction.ASCENDING)
              .limit(1L)
              .get(Source.DEFAULT);
          // UserInfoLoader writes into this binder's user and the same binding once the query
          // succeeds; on failure the binding goes to BindingFailureListener. Until either runs,
          // the card keeps what it showed before.
          UserInfoLoader userInfoLoader = new UserInfoLoader(binding, this);
          task.addOnSuccessListener(new SuccessDelegate(1, userInfoLoader))
              .addOnFailureListener(new BindingFailureListener(binding));
        } else {
          // Any other user sees their own session profile on the card, set at once without a
          // query.
          user.setPictureUrl(userSession.getPhotoUrl());
          user.setTitle(userSession.getDisplayName());
          String subtitle = prefs.getString("KEY_USER_TAGLINE", "");
          user.setSubtitle(subtitle != null ? subtitle : "");
          CircleImageView userPhoto = binding.userPhoto;
          String pictureUrl = user.getPictureUrl();
          // Coil loads the photo asynchronously into the circular view.
          ImageLoader imageLoader = Coil.imageLoader(userPhoto.getContext());
          ImageRequest.Builder requestBuilder = new ImageRequest.Builder(userPhoto.getContext());
          requestBuilder.data(pictureUrl);
          requestBuilder.target(userPhoto);
          imageLoader.enqueue(requestBuilder.build());
          binding.userName.setText(user.getTitle());
          binding.userTagline.setText(user.getSubtitle());
        }

        // Submit is wired in both the asker and non-asker branches, and the listener receives the
        // binding and this binder.
        binding.submitCommentButton.setOnClickListener(
            new PostCommentClickListener(binding, this));
        // Returning here skips the fallback below, which only runs when the photo, name or tagline
        // is blank.
        return;
      }
    }

    // Incomplete profile: hide the box and hint, and let the soft login button handle the click.
    commentBox.setVisibility(View.GONE);
    defaultHint.setVisibility(View.GONE);
    softLoginButton.setVisibility(View.VISIBLE);
    softLoginButton.setOnClickListener(new DismissOrSettingsClickListener(activity, 1));
  }
}
