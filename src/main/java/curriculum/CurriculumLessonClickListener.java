/*
 * Click handler for one curriculum row. It holds the adapter and the row's holder, and passes the
 * holder's lesson field to the adapter's lessonClickListener.openLesson.
 */
package curriculum;

import android.view.View;

import com.bellevik.techcareergrowth.courses.curriculum.CurriculumAdapter;
import com.bellevik.techcareergrowth.courses.curriculum.CurriculumItem;
import com.bellevik.techcareergrowth.models.CourseLesson;

/**
 * Forwards a row click to the adapter's lesson listener. The lesson is read from the holder at
 * click time, so a rebound holder reports its current lesson.
 */
public final class CurriculumLessonClickListener implements View.OnClickListener {
    public final CurriculumAdapter adapter;
    public final CurriculumItem viewHolder;

    public CurriculumLessonClickListener(CurriculumAdapter curriculumAdapter, CurriculumItem curriculumItem) {
        this.adapter = curriculumAdapter;
        this.viewHolder = curriculumItem;
    }

    @Override
    public final void onClick(View view) {
        CourseLesson courseLesson = this.viewHolder.lesson;
        // adapter.lessonClickListener must be set before the first tap, or this call throws
        // NullPointerException. A null lesson is passed on unchecked.
        adapter.lessonClickListener.openLesson(courseLesson);
    }
}
