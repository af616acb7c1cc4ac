/*
 * Fills the lesson screen's summary section from the lesson's markdown, choosing between a locked
 * free excerpt and the full text. bindSummary does nothing when the markdown is blank, so the
 * section's visibility is left as it was. For a premium lesson viewed without premium access, it
 * shows the excerpt view with a locked overlay and an unlock button, and hides the full view.
 * Otherwise it hides the overlay and the excerpt and renders the markdown into the full view. The
 * binder is passed to the click listeners, which read its upsell helper and lesson.
 */
package app.lesson.player;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.content.UpsellDialog;
import com.bellevik.techcareergrowth.databinding.LessonVideoBinding;
import app.deeplink.MarkdownRenderer;

import com.bellevik.techcareergrowth.models.Lesson;

import curriculum.ActionClickListener;

public final class LessonSummaryBinder {
   public final LessonVideoBinding binding;
   public final Lesson lesson;
   public final UpsellDialog premiumHelper;
   public LessonSummaryBinder(LessonVideoBinding binding, Lesson lesson, UpsellDialog premiumHelper) {
      this.binding = binding;
      this.lesson = lesson;
      this.premiumHelper = premiumHelper;
   }

   public final void bindSummary(boolean hasPremium, MarkdownRenderer.OnLinkClickListener delegate) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(delegate, "delegate");
      Lesson currentLesson = this.lesson;
      if (!kotlin.text.StringsKt.isBlank(currentLesson.getSummaryMarkdown())) {
         LessonVideoBinding currentBinding = this.binding;
         kotlin.jvm.internal.Intrinsics.checkNotNull(currentBinding);
         View container = currentBinding.summaryContainer;
         Context context = container.getContext();
         boolean isPremium = currentLesson.isPremium;
         View freeContainer = currentBinding.summaryFreeContainer;
         View fullContainer = currentBinding.summaryFullContainer;
         View lockedOverlay = currentBinding.summaryLockedOverlay;
         TextView summaryView;
         // Only this combination locks the summary; a free lesson, or any lesson when hasPremium
         // is true, takes the else branch. For example, isPremium=true with hasPremium=false
         // locks, while isPremium=true with hasPremium=true shows the full text.
         if (isPremium && !hasPremium) {
            // Premium lesson without access: show the free excerpt and the upsell
            lockedOverlay.setOnClickListener(new UpgradeClickListener(this));
            currentBinding.unlockButton.setOnClickListener(new ActionClickListener(this, 1));
            lockedOverlay.setVisibility(View.VISIBLE);
            fullContainer.setVisibility(View.GONE);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "context");
            summaryView = currentBinding.summaryTextFree;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(summaryView, "binding!!.summaryTextFree");
            MarkdownRenderer.render(context, delegate, summaryView, currentLesson.getSummaryMarkdown());
            freeContainer.setVisibility(View.VISIBLE);
         } else {
            lockedOverlay.setVisibility(View.GONE);
            freeContainer.setVisibility(View.GONE);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "context");
            summaryView = currentBinding.summaryText;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(summaryView, "binding!!.summaryText");
            MarkdownRenderer.render(context, delegate, summaryView, currentLesson.getSummaryMarkdown());
            fullContainer.setVisibility(View.VISIBLE);
         }

         // The outer container is shown last, after exactly one of the free or full views has been
         // filled and made visible.
         container.setVisibility(View.VISIBLE);
      }
   }
}
