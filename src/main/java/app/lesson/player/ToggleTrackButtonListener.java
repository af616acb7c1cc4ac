package app.lesson.player;

import android.view.View;

public final class ToggleTrackButtonListener implements View.OnClickListener {
   public final LessonVideoPresenter2 controller;
   public ToggleTrackButtonListener(LessonVideoPresenter2 controller) {
      this.controller = controller;
   }

   /**
    * Holds no state; every click flips the presenter's track selection through
    * toggleTrackSelection.
    */
   @Override
   public final void onClick(View view) {
      LessonVideoPresenter2 presenter = this.controller;
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(presenter, "this$0");
      presenter.toggleTrackSelection();
   }
}
