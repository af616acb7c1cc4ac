package app.lesson.player;

import app.activitycompat.q_2;

public final class FullscreenBackCallback2 extends q_2 {
   public final LessonVideoPresenter2 controller;
   public FullscreenBackCallback2(LessonVideoPresenter2 controller) {
      super(true);
      this.controller = controller;
   }

   /**
    * Runs the same enterFullscreen path as the fullscreen toggle button.
    */
   @Override
   public final void a() {
      controller.enterFullscreen();
   }
}
