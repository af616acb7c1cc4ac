/*
 * Inflates the comment layout, optionally adds it to a parent, and binds seventeen views below the
 * root through the shared required lookup. The constructor is private, so bind is the only way to
 * get an instance, and it fills every field in declaration order.
 */
package com.bellevik.techcareergrowth.databinding;

import static com.bellevik.techcareergrowth.databinding.RequiredViews.required;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bellevik.techcareergrowth.R;
import com.google.android.exoplayer2.ui.StyledPlayerView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * View binding of layout/comment: the Q&A thread and replies screens, with the thread list, the
 * comment composer under it and the fullscreen video overlay.
 */
public final class CommentBinding implements ViewBinding {
  public final FrameLayout rootView;
  public final LinearLayout parent;
  public final Toolbar toolbar;
  public final RecyclerView recyclerView;
  public final LinearLayout container;
  /**
   * Declared as a plain View, so a view of any class with this id fits.
   */
  public final View focusTarget;
  public final TextView defaultHint;
  public final LinearLayout commentBox;
  public final CircleImageView userPhoto;
  public final TextView userName;
  public final TextView userTagline;
  public final EditText commentInput;
  public final Button submitCommentButton;
  public final Button softLoginButton;
  public final FrameLayout videoContainer;
  public final StyledPlayerView videoPlayerView;
  public final LinearLayout playerControls;
  public final ImageButton retryButton;

  /**
   * Seventeen views after the root, many of them sharing a type. A swapped pair of TextViews or
   * Buttons would still compile, so the order of arguments matters.
   */
  private CommentBinding(FrameLayout rootView, LinearLayout parent, Toolbar toolbar,
      RecyclerView recyclerView, LinearLayout container, View focusTarget, TextView defaultHint,
      LinearLayout commentBox, CircleImageView userPhoto, TextView userName, TextView userTagline,
      EditText commentInput, Button submitCommentButton, Button softLoginButton,
      FrameLayout videoContainer, StyledPlayerView videoPlayerView, LinearLayout playerControls,
      ImageButton retryButton) {
    this.rootView = rootView;
    this.parent = parent;
    this.toolbar = toolbar;
    this.recyclerView = recyclerView;
    this.container = container;
    this.focusTarget = focusTarget;
    this.defaultHint = defaultHint;
    this.commentBox = commentBox;
    this.userPhoto = userPhoto;
    this.userName = userName;
    this.userTagline = userTagline;
    this.commentInput = commentInput;
    this.submitCommentButton = submitCommentButton;
    this.softLoginButton = softLoginButton;
    this.videoContainer = videoContainer;
    this.videoPlayerView = videoPlayerView;
    this.playerControls = playerControls;
    this.retryButton = retryButton;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static CommentBinding inflate(LayoutInflater inflater) {
    // No parent and no attach, so the caller places the root itself.
    return inflate(inflater, null, false);
  }

  public static CommentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added by hand, so bind always receives the comment root rather than
    // the parent.
    View root = inflater.inflate(R.layout.comment, parent, false);
    // In this static method, parent is the argument, not the field of the same name. It must be
    // non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CommentBinding bind(View rootView) {
    // Java evaluates arguments left to right, so the cast runs first: a root that is not a
    // FrameLayout throws ClassCastException before any lookup. The lookups then run in the listed
    // order, starting with R.id.parent.
    return new CommentBinding((FrameLayout) rootView,
        required(rootView, R.id.parent),
        required(rootView, R.id.toolbar),
        required(rootView, R.id.recycler_view),
        required(rootView, R.id.container),
        required(rootView, R.id.focus_target),
        required(rootView, R.id.default_hint),
        required(rootView, R.id.comment_box),
        required(rootView, R.id.user_photo),
        required(rootView, R.id.user_name),
        required(rootView, R.id.user_tagline),
        required(rootView, R.id.comment_input),
        required(rootView, R.id.submit_comment_button),
        required(rootView, R.id.soft_login_button),
        required(rootView, R.id.video_container),
        required(rootView, R.id.video_player_view),
        required(rootView, R.id.player_controls),
        required(rootView, R.id.retry_button));
  }
}
