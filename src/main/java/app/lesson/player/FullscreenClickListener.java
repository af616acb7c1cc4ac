package app.lesson.player;

import android.view.View;

public final class FullscreenClickListener implements View.OnClickListener {
   public final LessonVideoPresenter2 controller;
   public FullscreenClickListener(LessonVideoPresenter2 controller) {
      this.controller = controller;
   }

   /**
    * Every click runs enterFullscreen, which moves playback onto the inline player view in
    * portrait.
    */
   @Override
   public final void onClick(View view) {
      LessonVideoPresenter2 presenter = this.controller;
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(presenter, "this$0");
      presenter.enterFullscreen();
   }
}
