/*
 * Opens the premium upsell dialog from the video screen with the source name video, passing the
 * fragment's lesson in the slot after the one the course click fills with a course lesson.
 */
package app.lesson.player;

import android.view.View;

import app.content.UpsellDialog;
import com.bellevik.techcareergrowth.models.Lesson;

public final class PremiumDialogClickListener implements View.OnClickListener {

  public final LessonVideoFragment fragment;

  public PremiumDialogClickListener(LessonVideoFragment lessonVideoFragment) {
    fragment = lessonVideoFragment;
  }

  @Override
  public final void onClick(View view) {
    UpsellDialog premiumDialog = fragment.premiumDialog;
    Lesson lesson = fragment.lesson;
    // The mask 44 leaves the unset optional arguments at their defaults
    UpsellDialog.show(premiumDialog, 2131952139, "video", null, null, lesson, null, 44);
  }
}
