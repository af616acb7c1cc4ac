/*
 * Forwards every click on its view to the presenter's toggleTrackSelection and ignores which view
 * was clicked.
 */
package app.lesson.player;

import android.view.View;

public final class ToggleTrackButtonListener implements View.OnClickListener {
   public final LessonVideoFragmentPresenter controller;
   public ToggleTrackButtonListener(LessonVideoFragmentPresenter controller) {
      this.controller = controller;
   }

   @Override
   public final void onClick(View view) {
      this.controller.toggleTrackSelection();
   }
}
