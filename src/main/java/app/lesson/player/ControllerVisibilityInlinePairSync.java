/*
 * Makes the inline fullscreen button and the inline track button follow the player controller. It
 * looks up the binding through the presenter on every event, so it works against the presenter's
 * current binding rather than the one present at registration.
 */
package app.lesson.player;

import android.view.View;

import com.bellevik.techcareergrowth.databinding.LessonVideoBinding;

import com.google.android.exoplayer2.ui.StyledPlayerView;

/**
 * Keeps the presenter rather than its binding, so it sees a later change to the presenter's
 * binding field.
 */
public final class ControllerVisibilityInlinePairSync implements StyledPlayerView.ControllerVisibilityListener {
   public final LessonVideoFragmentPresenter controller;
   public ControllerVisibilityInlinePairSync(LessonVideoFragmentPresenter controller) {
      this.controller = controller;
   }

   /**
    * Shows or hides the inline fullscreen button and the inline track button together from one
    * computed value, so they cannot differ. Any visibility other than 0 becomes GONE.
    */
   @Override
   public final void onVisibilityChanged(int controllerVisibility) {
      LessonVideoBinding controlsBinding = this.controller.binding;
      if (controlsBinding != null) {
         View button = controlsBinding.inlineFullscreenButton;

         int visibility = (controllerVisibility == View.VISIBLE ? View.VISIBLE : View.GONE);

         button.setVisibility(visibility);

         controlsBinding.inlineVideoTrackButton.setVisibility(visibility);
      }
   }
}
