/*
 * Click handler bound to one Course when it is created, which passes that course to the
 * CourseAdapter's clickListener on tap. The listener is read from the adapter at click time, so
 * whichever listener the adapter holds then receives the course.
 */
package app.home3;

import android.view.View;

import com.bellevik.techcareergrowth.models.Course;
import com.bellevik.techcareergrowth.profile.CourseAdapter;

public final class CourseClickListener implements View.OnClickListener {
    public final CourseAdapter adapter;
    public final Course course;

    public CourseClickListener(CourseAdapter courseAdapter, Course course) {
        this.adapter = courseAdapter;
        this.course = course;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.adapter.clickListener.onCourseSelected(this.course);
    }
}
