package app.lesson.player;

import androidx.activity.OnBackPressedCallback;

public final class FullscreenBackCallback2 extends OnBackPressedCallback {
   public final LessonVideoPresenter2 controller;
   public FullscreenBackCallback2(LessonVideoPresenter2 controller) {
      super(true);
      this.controller = controller;
   }

   /**
    * Runs the same enterFullscreen path as the fullscreen toggle button.
    */
   @Override
   public final void handleOnBackPressed() {
      controller.enterFullscreen();
   }
}
