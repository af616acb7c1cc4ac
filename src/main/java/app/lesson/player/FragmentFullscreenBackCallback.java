/*
 * Turns a back press into the presenter's exitFullscreen. Because exitFullscreen ends by calling
 * remove() on this callback, only the first back press after it is added is intercepted.
 */
package app.lesson.player;

import androidx.activity.OnBackPressedCallback;

public final class FragmentFullscreenBackCallback extends OnBackPressedCallback {
   public final LessonVideoFragmentPresenter controller;
   public FragmentFullscreenBackCallback(LessonVideoFragmentPresenter controller) {
      super(true);
      this.controller = controller;
   }

   /**
    * Runs the same exitFullscreen path as the fullscreen toggle button.
    */
   @Override
   public final void handleOnBackPressed() {
      controller.exitFullscreen();
   }
}
