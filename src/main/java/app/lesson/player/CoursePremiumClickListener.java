/*
 * Opens the premium upsell dialog when a course lesson's upsell is tapped, passing the binder's
 * course lesson and the source name course_lesson.
 */
package app.lesson.player;

import android.view.View;

import app.content.UpsellDialog;

public final class CoursePremiumClickListener implements View.OnClickListener {
  public final CourseLessonSummaryBinder binder;

  public CoursePremiumClickListener(CourseLessonSummaryBinder courseLessonSummaryBinder) {
    binder = courseLessonSummaryBinder;
  }

  @Override
  public final void onClick(View view) {
    UpsellDialog premiumDialog = binder.premiumDialog;
    // The mask 52 leaves the unset optional arguments at their defaults
    UpsellDialog.show(premiumDialog, 2131952137, "course_lesson", null, binder.courseLesson, null, null, 52);
  }
}
