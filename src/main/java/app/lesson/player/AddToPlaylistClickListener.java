/*
 * Shows the fragment's add-to-playlist dialog on click, reusing the dialog object the fragment
 * already holds instead of building a new one.
 */
package app.lesson.player;

import android.view.View;

public final class AddToPlaylistClickListener implements View.OnClickListener {

  public final LessonVideoFragment fragment;

  public AddToPlaylistClickListener(LessonVideoFragment lessonVideoFragment) {
    fragment = lessonVideoFragment;
  }

  @Override
  public final void onClick(View view) {
    fragment.addToPlaylistDialog.dialog.show();
  }
}
