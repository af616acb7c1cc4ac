/*
 * Holds the sign-in screen's ScrollView root and its eight views as final fields, all set once by
 * the constructor. getRoot returns the same ScrollView that rootView exposes.
 */
package com.bellevik.techcareergrowth.databinding;

import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.joanzapata.iconify.widget.IconTextView;

import androidx.viewbinding.ViewBinding;

/**
 * View binding of layout/activity_onboarding: the sign-in screen (email, password when enabled, Google button, terms).
 */
public final class OnboardingBinding implements ViewBinding {
  /**
   * Public here, so callers can read the root directly as well as through getRoot.
   */
  public final ScrollView rootView;
  public final IconTextView clearEmail;
  public final TextView termsText;
  public final EditText emailAddressInput;
  public final TextView emailSubmitButton;
  public final LinearLayout googleSignInButton;
  /**
   * The password field and its toggle sit inside this container, so the screen can show or hide
   * the whole password row through one view.
   */
  public final FrameLayout passwordContainer;
  public final EditText passwordInput;
  public final IconTextView passwordToggle;

  /**
   * Arguments are positional; the two EditTexts and the two IconTextViews share types, so swapping
   * emailAddressInput with passwordInput or clearEmail with passwordToggle still compiles. None is
   * checked for null.
   */
  public OnboardingBinding(ScrollView rootView, IconTextView clearEmail, TextView termsText, EditText emailAddressInput, TextView emailSubmitButton, LinearLayout googleSignInButton, FrameLayout passwordContainer, EditText passwordInput, IconTextView passwordToggle) {
    this.rootView = rootView;
    this.clearEmail = clearEmail;
    this.termsText = termsText;
    this.emailAddressInput = emailAddressInput;
    this.emailSubmitButton = emailSubmitButton;
    this.googleSignInButton = googleSignInButton;
    this.passwordContainer = passwordContainer;
    this.passwordInput = passwordInput;
    this.passwordToggle = passwordToggle;
  }

  @Override
  public ScrollView getRoot() {
    return rootView;
  }
}
