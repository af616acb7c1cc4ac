/*
 * Opens CourseCurriculumActivity from the course details screen, passing the course id and the
 * host's isDownloadedCourse flag as extras. Because it uses startActivityForResult with request
 * code 1, the result comes back to the host's onActivityResult under that code.
 */
package app.course.click;

import android.content.Intent;
import android.view.View;

import com.bellevik.techcareergrowth.courses.CourseDetailsActivity;
import com.bellevik.techcareergrowth.courses.curriculum.CourseCurriculumActivity;
import com.bellevik.techcareergrowth.models.Course;


public final class CourseCurriculumClickListener implements View.OnClickListener {
    public CourseCurriculumClickListener(CourseDetailsActivity host, Course course) {
        super();
        this.host = host;
        this.course = course;
    }

    @Override
    public final void onClick(View view) {
        CourseDetailsActivity activity = this.host;
        Intent intent = new Intent(activity, CourseCurriculumActivity.class);
        intent.putExtra("courseId", course.getId());
        intent.putExtra("isDownloadedCourse", activity.isDownloadedCourse);
        activity.startActivityForResult(intent, 1);
    }

    public final CourseDetailsActivity host;
    public final Course course;

}
