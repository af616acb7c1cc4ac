package app.lesson.player;

import android.view.View;

import app.content.UpsellDialog;

public final class UpgradeClickListener implements View.OnClickListener {
   public final LessonSummaryBinder binder;
   public UpgradeClickListener(LessonSummaryBinder binder) {
      this.binder = binder;
   }

   /**
    * Opens the upsell dialog with source "video" and this lesson. premiumHelper must be non-null
    * by the time of the click.
    */
   @Override
   public final void onClick(View view) {
      LessonSummaryBinder summaryBinder = this.binder;
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(summaryBinder, "this$0");
      UpsellDialog helper = summaryBinder.premiumHelper;
      kotlin.jvm.internal.Intrinsics.checkNotNull(helper);
      UpsellDialog.show(helper, 2131952139, "video", null, null, summaryBinder.lesson, null, 44);
   }
}
