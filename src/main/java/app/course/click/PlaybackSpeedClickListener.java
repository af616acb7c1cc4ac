/*
 * One click listener serves two hosts, chosen by the kind passed at construction. Kind 0 opens the
 * lesson activity's playback speed dialog; any other value puts a LessonVideoPresenter into
 * fullscreen.
 */
package app.course.click;

import android.view.View;

import app.lesson.player.LessonVideoPresenter;
import app.player.PlaybackSpeedDialog;

import com.bellevik.techcareergrowth.courses.CourseLessonActivity;

import kotlin.jvm.internal.Intrinsics;

public final class PlaybackSpeedClickListener implements View.OnClickListener {

    /**
     * kind 0 requires host to be a CourseLessonActivity; any other value requires a
     * LessonVideoPresenter.
     */
    public PlaybackSpeedClickListener(int kind, Object host) {
        super();
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                // The cast happens only on click, so a host of the wrong type fails with
                // ClassCastException at that moment rather than at construction.
                CourseLessonActivity activity = (CourseLessonActivity) this.host;

                PlaybackSpeedDialog speedDialog = activity.playbackSpeedDialog;
                // playbackSpeedDialog must be set on the activity before the first click, or
                // UninitializedPropertyAccessException is thrown here.
                if (speedDialog == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("playbackSpeedDialog");
                    throw null;
                }

                speedDialog.dialog.show();
                return;
            }
            default: {
                LessonVideoPresenter presenter = (LessonVideoPresenter) this.host;
                // Any nonzero kind value enters fullscreen.
                presenter.enterFullscreen();
                return;
            }
        }
    }

    public final int kind;
    public final Object host;
}
