/*
 * Lets a tap on a lesson row flip its checkbox to the opposite of the course's recorded completion
 * status for that lesson.
 */
package app.course.click;

import android.view.View;

import com.bellevik.techcareergrowth.models.Course;
import com.bellevik.techcareergrowth.models.CourseLesson;

import com.bellevik.techcareergrowth.databinding.CourseLessonBinding;


public final class LessonCompletionToggleListener implements View.OnClickListener {
    public final CourseLessonBinding binding;
    public final Course course;
    public final CourseLesson courseLesson;

    public LessonCompletionToggleListener(CourseLessonBinding binding, Course course, CourseLesson courseLesson) {
        super();
        this.binding = binding;
        this.course = course;
        this.courseLesson = courseLesson;
    }

    @Override
    public final void onClick(View view) {
        // setChecked notifies an OnCheckedChangeListener on the box only if the checked state
        // actually changes.
        binding.checkBox.setChecked(!course.getCourseLessonCompletionStatus(courseLesson));
    }
}
