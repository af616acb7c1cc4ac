/*
 * Advances CourseLessonActivity to the next lesson: it releases the current ExoPlayer, increments
 * the activity's lesson index and asks the activity to load the lesson at that index.
 */
package app.course.click;

import android.view.View;

import com.google.android.exoplayer2.ExoPlayer;

import com.bellevik.techcareergrowth.courses.CourseLessonActivity;

import kotlin.jvm.internal.Intrinsics;

public final class NextLessonClickListener implements android.view.View.OnClickListener {
    public NextLessonClickListener(CourseLessonActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        CourseLessonActivity activity = this.activity;
        ExoPlayer player = activity.player;
        // If player is still null at click time, UninitializedPropertyAccessException is thrown
        // before anything is released or changed.
        if (player == null) {
            Intrinsics.throwUninitializedPropertyAccessException("player");
            throw null;
        }

        // The player is released first. The index is then incremented so that loadCurrentLesson reads
        // the new lesson.
        player.release();
        ++activity.courseLessonIndex;
        activity.loadCurrentLesson();
    }

    public final CourseLessonActivity activity;

}
