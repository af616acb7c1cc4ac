/*
 * Holds the question screen's LinearLayout root and six views as public final fields, set once by
 * the constructor, so one object carries the question text, its number, its option group, the
 * progress indicator and the next button.
 */
package com.bellevik.techcareergrowth.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;
import com.bellevik.techcareergrowth.views.BetterRadioGroup;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import androidx.viewbinding.ViewBinding;

/**
 * View binding of layout/fragment_question: one personalization question with its options, progress and Next.
 */
public final class QuestionBinding implements ViewBinding {
  public final LinearLayout rootView;
  public final LinearLayout problemParent;
  public final TextView questionNumber;
  public final BetterRadioGroup questionOptions;
  public final TextView questionText;
  public final LinearProgressIndicator progressIndicator;
  public final TextView nextButton;

  /**
   * Arguments are positional and questionNumber, questionText and nextButton are all TextViews, so
   * swapping any two still compiles and sends text to the wrong view; no argument is checked for
   * null.
   */
  public QuestionBinding(LinearLayout rootView, LinearLayout problemParent, TextView questionNumber, BetterRadioGroup questionOptions, TextView questionText, LinearProgressIndicator progressIndicator, TextView nextButton) {
    this.rootView = rootView;
    this.problemParent = problemParent;
    this.questionNumber = questionNumber;
    this.questionOptions = questionOptions;
    this.questionText = questionText;
    this.progressIndicator = progressIndicator;
    this.nextButton = nextButton;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
