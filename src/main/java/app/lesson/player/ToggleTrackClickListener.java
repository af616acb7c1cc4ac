/*
 * Forwards each click to the presenter's toggleTrackSelection, just as ToggleTrackButtonListener
 * does, and ignores the view argument.
 */
package app.lesson.player;

import android.view.View;

public final class ToggleTrackClickListener implements View.OnClickListener {
   public final LessonVideoFragmentPresenter controller;
   public ToggleTrackClickListener(LessonVideoFragmentPresenter controller) {
      this.controller = controller;
   }

   @Override
   public final void onClick(View view) {
      this.controller.toggleTrackSelection();
   }
}
