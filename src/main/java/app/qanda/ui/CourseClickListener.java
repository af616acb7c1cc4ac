package app.qanda.ui;

import android.view.View;

import com.bellevik.techcareergrowth.models.Course;
import com.bellevik.techcareergrowth.qanda.QandAThreadAdapter;
import com.bellevik.techcareergrowth.qanda.QandAThreadRow;

/**
 * Reports a course upsell click to the adapter's delegate.
 */
public final class CourseClickListener implements View.OnClickListener {
	public final QandAThreadAdapter owner;
	public final QandAThreadRow row;

	public CourseClickListener(QandAThreadAdapter qandAThreadAdapter, QandAThreadRow qandAThreadRow) {
		owner = qandAThreadAdapter;
		row = qandAThreadRow;
	}

	@Override
	public final void onClick(View view) {
		// The course is read from the row at click time, so the course reported is the row's
		// current one.
		Course course = row.course;
		owner.delegate.onCourseUpsellClicked(course);
	}
}
