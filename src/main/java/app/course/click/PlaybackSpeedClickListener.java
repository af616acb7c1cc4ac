package app.course.click;

import android.view.View;

import app.lesson.player.LessonVideoPresenter;
import app.player.PlaybackSpeedDialog;

import com.bellevik.techcareergrowth.courses.CourseLessonActivity;

import kotlin.jvm.internal.Intrinsics;

public final class PlaybackSpeedClickListener implements View.OnClickListener {

    /**
     * listener 0 requires host to be a CourseLessonActivity; any other value requires a
     * LessonVideoPresenter.
     */
    public PlaybackSpeedClickListener(int listener, Object host) {
        super();
        this.listener = listener;
        this.Host = host;
    }

    @Override
    public final void onClick(View view) {
        switch (this.listener) {
            case 0: {
                CourseLessonActivity activity = (CourseLessonActivity) this.Host;
                int lessonIndexDefault = CourseLessonActivity.DEFAULT_LESSON_INDEX;

                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Throws UninitializedPropertyAccessException if the dialog has not been created
                // yet.
                PlaybackSpeedDialog speedDialog = activity.setPlaybackSpeedDialog;
                if (speedDialog == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("setPlaybackSpeedDialog");
                    throw null;
                }

                speedDialog.dialog.show();
                return;
            }
            default: {
                LessonVideoPresenter presenter = (LessonVideoPresenter) this.Host;
                Intrinsics.checkNotNullParameter(presenter, "this$0");
                // Any nonzero listener value enters fullscreen.
                presenter.enterFullscreen();
                return;
            }
        }
    }

    public final int listener;
    public final Object Host;
}
