/*
 * Shows the premium upsell dialog for one locked course lesson when clicked, passing the lesson
 * and the string course_lesson to UpsellDialog.show.
 */
package app.course.click;

import android.view.View;

import app.content.UpsellDialog;

import com.bellevik.techcareergrowth.models.CourseLesson;

import kotlin.jvm.internal.Intrinsics;

public final class PremiumLessonClickListener implements View.OnClickListener {
    public final UpsellDialog premiumDialog;
    public final CourseLesson courseLesson;

    public PremiumLessonClickListener(UpsellDialog premiumDialog, CourseLesson courseLesson) {
        super();
        this.premiumDialog = premiumDialog;
        this.courseLesson = courseLesson;
    }

    @Override
    public final void onClick(View view) {
        UpsellDialog dialog = this.premiumDialog;
        // Both captured values are checked for null only at click time, so a null passed to the
        // constructor fails here and not earlier.
        Intrinsics.checkNotNullParameter(dialog, "$premiumDialog");
        CourseLesson lesson = this.courseLesson;
        Intrinsics.checkNotNullParameter(lesson, "$courseLesson");
        UpsellDialog.show(dialog, 2131952137, "course_lesson", null, lesson, null, null, 52);
    }
}
