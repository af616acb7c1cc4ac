/*
 * Forwards a click on a course row to the adapter's listener as onCourseClicked, passing the
 * Course bound when this listener was built.
 */
package app.course.click;

import android.view.View;

import com.bellevik.techcareergrowth.models.Course;


public final class CourseClickListener implements android.view.View.OnClickListener {

    public CourseClickListener(CourseFeedAdapter adapter, Course course) {
        super();
        this.adapter = adapter;
        this.course = course;
    }

    @Override
    public final void onClick(View view) {
        adapter.listener.onCourseClicked(course);
    }

    public final CourseFeedAdapter adapter;
    public final Course course;
}
