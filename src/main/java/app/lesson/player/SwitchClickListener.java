/*
 * Routes a click to one of two actions, chosen by an integer type fixed at construction, on a
 * target object stored untyped.
 */
package app.lesson.player;

import android.view.View;

import com.bellevik.techcareergrowth.playlists.PlaylistDetailAdapter;

public final class SwitchClickListener implements View.OnClickListener {

  public final int type;
  public final Object target;

  public SwitchClickListener(Object clickTarget, int clickType) {
    type = clickType;
    target = clickTarget;
  }

  @Override
  public final void onClick(View view) {
    // Type 0 toggles the presenter's quality lock; every other value treats target as a
    // PlaylistDetailAdapter, so a target of the wrong class throws ClassCastException.
    switch (type) {
      case 0:
        {
          LessonVideoPresenter presenter = (LessonVideoPresenter) target;
          presenter.toggleQualityLock();
          return;
        }
      default:
        {
          PlaylistDetailAdapter adapter = (PlaylistDetailAdapter) target;
          adapter.listener.onEditClicked();
          return;
        }
    }
  }
}
