/*
 * Click handler on a CourseLessonActivity. It releases the player, subtracts steps from
 * courseLessonIndex and calls loadCurrentLesson.
 */
package listeners;

import android.view.View;

import com.bellevik.techcareergrowth.courses.CourseLessonActivity;

/**
 * Steps back through the course's lessons: releases the current player, moves the lesson index
 * back by steps (1 for the previous button) and loads that lesson.
 */
public final class NavigationClickListener implements View.OnClickListener {
    public final CourseLessonActivity activity;
    public final int steps;

    public NavigationClickListener(CourseLessonActivity activity, int steps) {
        this.activity = activity;
        this.steps = steps;
    }

    @Override
    public final void onClick(View view) {
        // The button is disabled at the first lesson, so the index stays in range.
        activity.player.release();
        // steps is subtracted as given. With courseLessonIndex 3 and steps 1 the index becomes 2,
        // and a negative steps would move forward.
        activity.courseLessonIndex -= this.steps;
        activity.loadCurrentLesson();
    }
}
