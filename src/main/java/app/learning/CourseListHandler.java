/*
 * Appends a delivered course list to the held list and makes that list LessonStore.courseList,
 * which findCourse searches. It then signals the callback that courses are ready.
 */
package app.learning;

import com.bellevik.techcareergrowth.models.Course;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class CourseListHandler extends Lambda implements Function1 {

    public final List<Course> courses;

    public final LessonStore.CourseCallback callback;

    public CourseListHandler(ArrayList courses, LessonStore.CourseCallback callback) {
        super(1);
        this.courses = courses;
        this.callback = callback;
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object result) {
        List list = (List) result;
        // A null list throws here, before anything is added or published.
        Intrinsics.checkNotNullParameter(list, "courses");

        this.courses.addAll((Collection) list);
        LessonStore.courseList = this.courses;
        this.callback.onCoursesReady();
        return Unit.INSTANCE;
    }
}
