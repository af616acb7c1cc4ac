package app.course.click;

import android.view.View;

import com.bellevik.techcareergrowth.models.Course;

import kotlin.jvm.internal.Intrinsics;

/**
 * Forwards a click on a course item to the adapter's listener with the bound course.
 */
public final class CourseClickListener implements android.view.View.OnClickListener {

    public CourseClickListener(CourseFeedAdapter adapter, Course course) {
        super();
        this.adapter = adapter;
        this.course = course;
    }

    @Override
    public final void onClick(View view) {
        CourseFeedAdapter adapter = this.adapter;
        // Both captured values are checked at click time and throw NullPointerException if null.
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Course course = this.course;
        Intrinsics.checkNotNullParameter(course, "$course");
        adapter.listener.onCourseClicked(course);
    }

    public final CourseFeedAdapter adapter;
    public final Course course;
}
