package app.learning;

import com.google.android.gms.tasks.OnFailureListener;

import j7.s_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class CourseFailureListener implements OnFailureListener {

    public final List courses;
    public final s_2 coursesProcessed;
    public final LessonStore owner;

    public CourseFailureListener(s_2 coursesProcessed, ArrayList courses) {
        // owner is always LessonStore.INSTANCE, whichever caller builds this listener.
        LessonStore store = LessonStore.INSTANCE;
        this.coursesProcessed = coursesProcessed;
        this.courses = courses;
        this.owner = store;
    }

    @Override
    public final void onFailure(Exception exc) {
        s_2 coursesProcessed2 = this.coursesProcessed;
        j7.j.f(coursesProcessed2, "$coursesProcessed");
        List courses2 = this.courses;
        j7.j.f(courses2, "$courses");
        j7.j.f(this.owner, "this$0");
        j7.j.f(exc, "it");
        // A failure still counts as processed, so loading completes even when a course fails. For
        // example, with 3 courses and 2 already counted, this failure publishes the list.
        coursesProcessed2.a++;
        // The equality check fires only at the exact count. With an empty list it never fires from
        // here, because the count is at least 1.
        if (coursesProcessed2.a == courses2.size()) {
            LessonStore.courses = courses2;
            Iterator iterator = LessonStore.courseListeners.iterator();
            while (iterator.hasNext()) {
                ((LessonStore.CoursesListener) iterator.next()).onCoursesLoaded();
            }
        }
    }
}
