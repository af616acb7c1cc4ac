/*
 * Fills the lesson summary area of the course lesson screen. bindSummary hides the area when the
 * summary is blank. Otherwise it renders the Markdown into one of two text views, and one of them
 * is paired with a premium upsell whose taps open the upsell dialog for this course lesson.
 */
package app.lesson.player;

import android.content.Context;
import android.view.View;

import app.content.UpsellDialog;
import com.bellevik.techcareergrowth.databinding.CourseLessonBinding;
import app.deeplink.MarkdownRenderer;
import com.bellevik.techcareergrowth.models.CourseLesson;
import com.bellevik.techcareergrowth.models.Lesson;

public final class CourseLessonSummaryBinder {

  public final CourseLessonBinding binding;
  public final CourseLesson courseLesson;
  public final UpsellDialog premiumDialog;

  public CourseLessonSummaryBinder(CourseLessonBinding courseLessonBinding, CourseLesson courseLesson, UpsellDialog upsellDialog) {
    binding = courseLessonBinding;
    this.courseLesson = courseLesson;
    this.premiumDialog = upsellDialog;
  }

  public final void bindSummary(boolean hasPremium, MarkdownRenderer.OnLinkClickListener onLinkClickListener) {
    Lesson lesson = courseLesson.getLesson();
    // Blank means empty or whitespace only, so a summary of "  " hides the whole container.
    boolean summaryBlank = kotlin.text.StringsKt.isBlank(lesson.getSummaryMarkdown());
    CourseLessonBinding binding = this.binding;
    if (summaryBlank) {
      binding.summaryContainer.setVisibility(View.GONE);
      return;
    }
    View summaryContainer = binding.summaryContainer;
    Context context = summaryContainer.getContext();
    // The lesson flag and the caller's hasPremium together pick the branch; a premium user, or any
    // lesson that is not premium, gets the full summary layout.
    if (lesson.isPremium && !hasPremium) {
      // Premium lesson for a free user: show the free summary with the upsell
      CoursePremiumClickListener coursePremiumClickListener = new CoursePremiumClickListener(this);
      // One listener instance serves both the upsell layout and the unlock button.
      binding.premiumUpsellLayout.setOnClickListener(coursePremiumClickListener);
      binding.unlockButton.setOnClickListener(coursePremiumClickListener);
      binding.premiumUpsellLayout.setVisibility(View.VISIBLE);
      binding.summaryTextLayout.setVisibility(View.GONE);
      MarkdownRenderer.render(context, onLinkClickListener, binding.summaryTextFree, lesson.getSummaryMarkdown());
      binding.summaryTextFreeLayout.setVisibility(View.VISIBLE);
    } else {
      binding.premiumUpsellLayout.setVisibility(View.GONE);
      binding.summaryTextFreeLayout.setVisibility(View.GONE);
      MarkdownRenderer.render(context, onLinkClickListener, binding.summaryText, lesson.getSummaryMarkdown());
      binding.summaryTextLayout.setVisibility(View.VISIBLE);
    }
    // The container is shown only after exactly one of the two summary layouts has been made
    // visible.
    summaryContainer.setVisibility(View.VISIBLE);
  }
}
