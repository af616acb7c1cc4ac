package app.home3;

import android.view.View;

import com.bellevik.techcareergrowth.models.Course;
import com.bellevik.techcareergrowth.profile.CourseAdapter;

/**
 * Sends the course captured at creation to the adapter's clickListener, so a rebound row needs a
 * new listener.
 */
public final class CourseClickListener implements View.OnClickListener {
    public final CourseAdapter adapter;
    public final Course course;

    public CourseClickListener(CourseAdapter courseAdapter, Course course) {
        this.adapter = courseAdapter;
        this.course = course;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        CourseAdapter courseAdapter = this.adapter;
        j7.j.f(courseAdapter, "this$0");
        Course course = this.course;
        j7.j.f(course, "$course");
        courseAdapter.clickListener.onCourseClicked(course);
    }
}
