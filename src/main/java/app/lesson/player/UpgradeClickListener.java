/*
 * On click, reads the upsell helper and lesson from the LessonSummaryBinder it was built with and
 * calls UpsellDialog.show with the string "video"; a null helper throws.
 */
package app.lesson.player;

import android.view.View;

import app.content.UpsellDialog;

public final class UpgradeClickListener implements View.OnClickListener {
   public final LessonSummaryBinder binder;
   public UpgradeClickListener(LessonSummaryBinder binder) {
      this.binder = binder;
   }

   @Override
   public final void onClick(View view) {
      UpsellDialog helper = this.binder.premiumHelper;
      kotlin.jvm.internal.Intrinsics.checkNotNull(helper);
      UpsellDialog.show(helper, 2131952139, "video", null, null, this.binder.lesson, null, 44);
   }
}
