package app.course.click;

import android.view.View;

import app.player.LessonPlayer;

import com.bellevik.techcareergrowth.courses.CourseLessonActivity;

import kotlin.jvm.internal.Intrinsics;

public final class NextLessonClickListener implements android.view.View.OnClickListener {
    public NextLessonClickListener(CourseLessonActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int lessonIndexDefault = CourseLessonActivity.DEFAULT_LESSON_INDEX;
        CourseLessonActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        LessonPlayer player = activity.player;
        if (player == null) {
            Intrinsics.throwUninitializedPropertyAccessException("player");
            throw null;
        }

        // The player advances first. The index is then incremented so that loadCurrentLesson reads
        // the new lesson.
        player.playNext();
        ++activity.courseLessonIndex;
        activity.loadCurrentLesson();
    }

    public final CourseLessonActivity activity;

}
