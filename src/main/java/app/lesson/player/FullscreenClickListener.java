package app.lesson.player;

import android.view.View;

public final class FullscreenClickListener implements View.OnClickListener {
   public final LessonVideoFragmentPresenter controller;
   public FullscreenClickListener(LessonVideoFragmentPresenter controller) {
      this.controller = controller;
   }

   /**
    * Every click runs exitFullscreen, which moves playback onto the inline player view in
    * portrait.
    */
   @Override
   public final void onClick(View view) {
      this.controller.exitFullscreen();
   }
}
