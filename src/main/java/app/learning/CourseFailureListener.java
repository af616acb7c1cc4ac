/*
 * Counts a failed course load toward a shared total, and once the count reaches the number of
 * courses, publishes the course list and notifies each course listener.
 */
package app.learning;

import com.google.android.gms.tasks.OnFailureListener;

import kotlin.jvm.internal.Ref;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class CourseFailureListener implements OnFailureListener {

    public final List courses;
    /**
     * A boxed counter, so that several callbacks holding the same reference increment one count.
     */
    public final Ref.IntRef coursesProcessed;
    public final LessonStore owner;

    public CourseFailureListener(Ref.IntRef coursesProcessed, ArrayList courses) {
        LessonStore store = LessonStore.INSTANCE;
        this.coursesProcessed = coursesProcessed;
        this.courses = courses;
        this.owner = store;
    }

    @Override
    public final void onFailure(Exception exc) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(exc, "it");
        coursesProcessed.element++;
        // Publishing happens on the report that brings the count to exactly the list size; for
        // example, with 3 courses, the third report publishes and the failed course stays in the
        // list.
        if (coursesProcessed.element == courses.size()) {
            LessonStore.courses = courses;
            Iterator iterator = LessonStore.courseListeners.iterator();
            while (iterator.hasNext()) {
                ((LessonStore.CoursesListener) iterator.next()).onCoursesLoaded();
            }
        }
    }
}
